package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 免单活动入口
 */
public class FreeOrderBannerBean implements JsonInterface {

}
