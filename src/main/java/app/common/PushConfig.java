/*
 * Declares only static final constants for push setup. There is an id and key pair, then groups
 * each headed by a long id with string id and secret values, plus zero and empty-string values.
 */
package app.common;

public class PushConfig {


  /**
   * 小米推送的参数
   */
  public static final String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
  public static final String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";

  /**
   * Being compile-time constants, these values are copied into any class that reads them, so
   * changing one means rebuilding those classes too.
   */
  public static final long firstLongId = 11846;
  public static final String firstAppId = "YOUR_FIRST_APP_ID";
  public static final String appSecretHex1 = "YOUR_FIRST_APP_SECRET";

  public static final long secondLongId = 12034;
  public static final String appKeyMd5 = "YOUR_SECOND_APP_KEY";
  public static final String uuidSecret = "YOUR_SECOND_APP_SECRET";

  public static final long thirdLongId = 11843;
  public static final String thirdAppId = "YOUR_THIRD_APP_ID";
  public static final String appSecretHex2 = "YOUR_THIRD_APP_SECRET";


  public static final long fourthLongId = 11844;
  public static final long zeroLongA = 0;
  public static final String fourthAppId = "YOUR_FOURTH_APP_ID";
  public static final String emptyValue1 = "";
  public static final String emptyValue2 = "";
  public static final String emptyValue3 = "";
  public static final long zeroLongB= 0;


}
