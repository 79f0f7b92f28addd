/*
 * Keeps an in-memory list of per-uid red-envelope entries and answers three queries over it: find
 * by uid, total the counts, and zero one count. getInstance creates a single instance lazily and
 * holds it in a public static field. The constructor starts with an empty list, and entries arrive
 * through the live list that getEnvelopeMsgBeanList returns.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.bean.TimRedEnvelopeMsgBean;

import java.util.ArrayList;
import java.util.List;

public class TimRedEnvelopeMsgDbManage {

    public static TimRedEnvelopeMsgDbManage envelopeMsgDbManage;
    public List<TimRedEnvelopeMsgBean> envelopeMsgBeanList;

    public static TimRedEnvelopeMsgDbManage getInstance() {
        if(envelopeMsgDbManage == null)
            envelopeMsgDbManage = new TimRedEnvelopeMsgDbManage();
        return envelopeMsgDbManage;
    }

    public TimRedEnvelopeMsgDbManage() {
        envelopeMsgBeanList = new ArrayList<>();
        queryBuilder();
    }

    private void queryBuilder() {
    }

    public List<TimRedEnvelopeMsgBean> getEnvelopeMsgBeanList() {
        return envelopeMsgBeanList;
    }

    /**
     * Scans linearly and returns the first entry with an equal uid. It returns null when nothing
     * matches or the list is empty.
     */
    public TimRedEnvelopeMsgBean getRedEnvelopeMsgBean(String uid) {
        if(envelopeMsgBeanList != null && envelopeMsgBeanList.size() > 0) {
            for (TimRedEnvelopeMsgBean bean : envelopeMsgBeanList) {
                if(bean.uid.equals(uid))
                    return bean;
            }
        }
        return null;
    }

    /**
     * Sums num over all entries, so an empty list gives 0 and entries holding 2 and 3 give 5.
     */
    public int getRedEnvelopeMsgNum() {
        int num = 0;
        if(envelopeMsgBeanList != null && envelopeMsgBeanList.size() > 0) {
            for (TimRedEnvelopeMsgBean bean : envelopeMsgBeanList) {
                num += bean.num;
            }
        }
        return num;
    }

    /**
     * Zeroes only the first matching entry's num and leaves the entry in the list. With no match,
     * nothing changes.
     */
    public void clearNumRedEnvelopeMsgBean(String uid) {
        if(envelopeMsgBeanList != null && envelopeMsgBeanList.size() > 0) {
            for (TimRedEnvelopeMsgBean bean : envelopeMsgBeanList) {
                if(bean.uid.equals(uid)) {
                    bean.setNum(0);
                    return;
                }
            }
        }
    }
}
