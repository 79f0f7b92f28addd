package com.draravia.ydd.test;

import com.draravia.corelib.bean.ApiResponse;

/**
 * 测试接口的返回
 */
public class TestBean extends ApiResponse {
}
