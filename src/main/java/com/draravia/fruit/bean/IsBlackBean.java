package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * 是否拉黑：is_send 为 true 时还能给对方发消息（未拉黑）
 */
public class IsBlackBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public boolean is_send;

        public boolean isIs_send() {
            return is_send;
        }
    }
}
