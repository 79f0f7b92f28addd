/*
 * Wraps QLog's static d, i, e, w and v calls so that every tag is prefixed with tagPrefix. mixTag
 * returns the same prefixed form, so "Chat" becomes "TUIKitDemo-Chat".
 */
package app.common;

import com.tencent.imsdk.log.QLog;

public class DemoLog extends QLog {
  public static final String tagPrefix = "TUIKitDemo-";

  public static void d(String tag, String msg) {
    QLog.d(tagPrefix + tag, msg);
  }

  public static void i(String tag, String msg) {
    QLog.i(tagPrefix + tag, msg);
  }

  public static void e(String tag, String msg) {
    QLog.e(tagPrefix + tag, msg);
  }

  public static void w(String tag, String msg) {
    QLog.w(tagPrefix + tag, msg);
  }

  public static void v(String tag, String msg) {
    QLog.v(tagPrefix + tag, msg);
  }

  public static String mixTag(String tag){
    return tagPrefix + tag;
  }

}
