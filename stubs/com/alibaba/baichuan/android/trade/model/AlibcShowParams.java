// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade.model.AlibcShowParams), not served here.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    private OpenType openType = OpenType.Auto;
    private String clientType;
    private String backUrl;
    private AlibcFailModeType nativeOpenFailedMode;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
        nativeOpenFailedMode = mode;
    }
}
