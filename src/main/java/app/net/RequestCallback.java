package app.net;

/**
 * RequestHelper calls one of these and passes back the caller's request code.
 */
public interface RequestCallback {

    /**
     * 网络正常,并且返回 http code 为 200
     * @param jsonData   响应数据
     * @param code       请求码
     */
    void httpSuccess(String jsonData, int code);

    /**
     * 请求失败
     */
    void httpFail(String error, int code);

}
