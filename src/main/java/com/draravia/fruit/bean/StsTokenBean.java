package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * OSS 上传用的临时凭证
 */
public class StsTokenBean implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
