package com.draravia.ydd.activity.mine;

import java.util.UUID;

/**
 * 下单请求的幂等键：每次提交生成一个新的随机键，服务端据此识别重复提交
 */
public class EkeyUtils {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
