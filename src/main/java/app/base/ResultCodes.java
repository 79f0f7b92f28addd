package app.base;

/**
 * Shared HTTP business result codes used by request handling.
 */
public class ResultCodes {

    /**
     * Login expired code returned by the backend.
     */
    public static final int LOGIN_EXPIRED_CODE = 2007;

    /**
     * RequestHelper does not check this code. It only checks LOGIN_EXPIRED_CODE.
     */
    public static final int ACCOUNT_BANNED_CODE = 4051;
}
