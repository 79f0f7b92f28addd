// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType), not served here.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
