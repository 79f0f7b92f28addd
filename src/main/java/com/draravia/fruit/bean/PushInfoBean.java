package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 长连接服务地址
 */
public class PushInfoBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String host;
        public int port;

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }
    }
}
