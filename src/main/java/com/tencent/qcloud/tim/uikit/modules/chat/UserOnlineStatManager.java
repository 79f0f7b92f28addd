/*
 * Caches other users' online-status entries and the current user's city in a lazily created
 * singleton, and answers per-user lookups from that cache. Until setItemBeans and setSelfCity are
 * called, lookups return null.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.bean.UsersOnlineStat;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 用户在线状态
 */
public class UserOnlineStatManager {

    public static final String TAG = "UserOnlineStatManager";

    public static UserOnlineStatManager onlineStatManager;
    public List<UsersOnlineStat.ResBean.ItemBean> itemBeans = new ArrayList<>();
    public String selfCity; //自己所在的城市

    public static UserOnlineStatManager getInstance() {
        if(onlineStatManager == null)
            onlineStatManager = new UserOnlineStatManager();
        return onlineStatManager;
    }

    public UsersOnlineStat.ResBean.ItemBean getUsersOnlineStat(@NotNull String userId) {
        for (UsersOnlineStat.ResBean.ItemBean bean : itemBeans)
            if(userId.equals(bean.getUid()))
                return bean;
        return null;
    }

    /**
     * Returns the city only when selfCity, the user's entry and its city are all present and
     * equal. For example, Chengdu with Chengdu gives Chengdu, and every other case gives null.
     */
    public String isSameCity(@NotNull String userId) {
        if(TextUtils.isEmpty(selfCity)) return null;
        UsersOnlineStat.ResBean.ItemBean bean = getUsersOnlineStat(userId);
        if(bean != null && !TextUtils.isEmpty(bean.city) && selfCity.equals(bean.city)) {
            return bean.city;
        }
        return null;
    }

    public void setItemBeans(List<UsersOnlineStat.ResBean.ItemBean> list) {
        // Stores the given reference itself. It must not be null, because getUsersOnlineStat
        // iterates over it.
        itemBeans  = list;
    }

    public void setSelfCity(String city) {
        selfCity = city;
    }
}
