/*
 * Keeps an in-memory copy of every stored red envelope message row, loaded when the shared
 * instance is first created, and answers lookups from that list. Rows are matched by the pair of
 * login account and peer account. Saving either inserts a new row and appends it to the list, or
 * adds the incoming count to the matched row. The total sums rows of the user currently logged in
 * through UserSession, and clearing zeroes one pair's count both here and in the chat module's
 * store.
 */
package app.db2;

import com.draravia.cute.chat.db.RedEnvelopeMsgBean;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.modules.chat.TimRedEnvelopeMsgDbManage;

import app.floating.UserSession;

import java.util.List;

/**
 * 红包数据
 */

public class RedEnvelopeCache {
    public static RedEnvelopeCache instance;
    public List<RedEnvelopeMsgBean> envelopes;

    public RedEnvelopeCache() {
        loadEnvelopes();
    }

    public static RedEnvelopeCache getInstance() {
        // Created lazily on the first call; after that, new rows reach the list only through
        // saveEnvelope, never by reloading.
        if (instance == null) {
            instance = new RedEnvelopeCache();
        }
        return instance;
    }

    /**
     * 查询所有的
     */
    private void loadEnvelopes() {
        envelopes = YddApp.getYddApp().getDaoSession().getRedEnvelopeMsgBeanDao().queryBuilder().list();
    }

    public List<RedEnvelopeMsgBean> getEnvelopes() {
        return envelopes;
    }


    /**
     * 查询对应的红包记录
     *
     * @param loginUid 登录人账号
     * @param uid      对方的账号
     */
    public RedEnvelopeMsgBean findEnvelope(String loginUid, String uid) {
        if (envelopes != null && envelopes.size() > 0) {
            for (RedEnvelopeMsgBean bean : envelopes) {
                if (bean.getLoginUid().equals(loginUid) && bean.getUid().equals(uid)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 保存到数据库
     *
     * @param envelope
     */
    public void saveEnvelope(RedEnvelopeMsgBean envelope) {
        RedEnvelopeMsgBean bean = findEnvelope(envelope.getLoginUid(), envelope.getUid());
        if (bean == null) {
            YddApp.getYddApp().getDaoSession().getRedEnvelopeMsgBeanDao().save(envelope);
            if (envelopes == null) {
                // If the list was never loaded, reloading from the database picks up the row just
                // saved.
                loadEnvelopes();
            } else {
                envelopes.add(envelope);
            }
        } else {
            // Counts accumulate: a stored num of 2 plus an incoming num of 3 gives 5, and the
            // incoming bean itself is not stored.
            int num = bean.getNum();
            num = num + envelope.getNum();
            bean.setNum(num);
            YddApp.getYddApp().getDaoSession().getRedEnvelopeMsgBeanDao().update(bean);
        }
    }


    /**
     * 获取未领取的总数
     */
    public int getTotalNum() {
        int total = 0;
        if (envelopes != null && envelopes.size() > 0) {
            for (RedEnvelopeMsgBean bean : envelopes) {
                // Only rows whose loginUid equals the current user's id are summed, so counts kept
                // for other accounts on the device are left out.
                if (bean.getLoginUid().equals(UserSession.getUidString())) {
                    total += bean.getNum();
                }
            }
        }
        return total;
    }

    /**
     * 清空未领取的数量
     *
     * @param loginUid 登录人账号
     * @param uid      对方的账号
     */
    public void clearEnvelopeNum(String loginUid, String uid) {
        // The chat module's record for the peer is cleared first, by uid alone; then only the
        // first cached row matching both accounts is zeroed and written back.
        TimRedEnvelopeMsgDbManage.getInstance().clearNumRedEnvelopeMsgBean(uid);
        if (envelopes != null && envelopes.size() > 0) {
            for (RedEnvelopeMsgBean bean : envelopes) {
                if (bean.getLoginUid().equals(loginUid) && bean.getUid().equals(uid)) {
                    bean.setNum(0);
                    YddApp.getYddApp().getDaoSession().getRedEnvelopeMsgBeanDao().update(bean);
                    break;
                }
            }
        }
    }
}
