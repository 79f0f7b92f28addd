/*
 * Holds the string keys under which values are stored and read back, such as user info, account,
 * password, room, login and logout flags, icon URL and chat data.
 */
package app.common;

/**
 * key值需一定保持唯一
 */
public class StorageKeys {

  public static final String userInfoKey = "userInfo";
  public static final String accountKey = "account";
  public static final String passwordKey = "password";
  public static final String roomKey = "room";

  public static final String autoLoginKey = "auto_login";
  public static final String logoutKey = "logout";


  public static final String iconUrlKey = "icon_url";
  public static final String chatInfoKey = "chatInfo";
  public static final String chatOrderInfoKey = "chatOrderInfo";

  public static final String chatOrderIdKey = "chatOrderId";

}
