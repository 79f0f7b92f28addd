// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.biz.context.AlibcTradeResult), not served here.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
