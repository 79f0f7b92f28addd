/*
 * Models a configuration reply that maps named app features to web page entries. The reply has a
 * top-level status and tm, an ActivityPageBean with four pages, and a ResBean that bundles many
 * more H5PageBean entries, dialog items, a free-order banner and two default service values. Every
 * type is a mutable holder with public fields and pass-through accessors. Any entry missing from
 * the data stays null, or zero for primitive fields, so callers must check before using it.
 * ActivityPageBean appears both at the top level and inside ResBean, so a page set can arrive in
 * two places.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * The root holder. activityPage and res are separate objects, and nothing here copies one into the
 * other.
 */
public class HtmlDataBean implements JsonInterface {

    public ActivityPageBean activityPage;
    public ResBean res;
    /**
     * status is kept as raw text and tm as a long, and both pass through unchanged. No method here
     * reads them to decide anything.
     */
    public String status;
    public long tm;

    /**
     * Returns the top-level activity set, which may be null even when res holds its own activity
     * set.
     */
    public ActivityPageBean getActivityPage() {
        return activityPage;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    /**
     * Replaces the reference outright. The previous ActivityPageBean is dropped from this holder,
     * not merged with the new one.
     */
    public void setActivityPage(ActivityPageBean activityPage) {
        this.activityPage = activityPage;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * Groups four page entries. Each getter returns the stored reference itself, so changes made
     * through a returned H5PageBean show up in this holder.
     */
    public static class ActivityPageBean implements JsonInterface {

        public H5PageBean inviteFriends;//邀请好友
        public H5PageBean signPage;//签到
        public H5PageBean taskPage;//任务
        public H5PageBean walkPage;//走跳

        public H5PageBean getInviteFriends() {
            return inviteFriends;
        }

        public H5PageBean getSignPage() {
            return signPage;
        }

        public H5PageBean getTaskPage() {
            return taskPage;
        }

        public H5PageBean getWalkPage() {
            return walkPage;
        }

        public void setInviteFriends(H5PageBean inviteFriends) {
            this.inviteFriends = inviteFriends;
        }

        public void setSignPage(H5PageBean signPage) {
            this.signPage = signPage;
        }

        public void setTaskPage(H5PageBean taskPage) {
            this.taskPage = taskPage;
        }

        public void setWalkPage(H5PageBean walkPage) {
            this.walkPage = walkPage;
        }

    }

    /**
     * Holds the bulk of the page configuration. Most members are single H5PageBean references. The
     * exceptions are the two lists dialogItem and rulePage, freeOrderBanner with its own type, and
     * the two default_service values, which are numbers rather than pages.
     */
    public static class ResBean implements JsonInterface {

        public ActivityPageBean activityPage;//活动页面集合
        public H5PageBean applyGroups;//申请群聊
        public H5PageBean changeLinkCourse;//更改专属课程链接
        public H5PageBean chargeProtocol;//充值协议
        public H5PageBean coursePage;//课程页面链接
        public H5PageBean dataCenter;//数据中心
        /**
         * Both list fields keep whatever list reference is handed in, and they stay null, not
         * empty, when never set.
         */
        public List<DialogItemBean> dialogItem;//对话框信息
        public H5PageBean freeBanner;//免费页面滚动图
        public H5PageBean freeSheet;
        public H5PageBean groupPage;//群聊主页
        public H5PageBean guanjiaProtocol;//管家协议
        public H5PageBean helpPage;//帮助页面
        public H5PageBean housekeeper;
        public H5PageBean incomePage;//收益页面
        public H5PageBean inviteFriendsNum;//邀请好友数量
        public H5PageBean memberCenter;//会员中心
        public H5PageBean popularizeDataChart;//推广数据图表
        public H5PageBean receiveProtocol;//奖励领取协议
        /**
         * Unlike the other page fields, rulePage can hold several entries, so callers iterate over
         * it rather than read a single page.
         */
        public List<H5PageBean> rulePage;//规则中心
        public H5PageBean taskBanner;
        public H5PageBean teamHelp;//我的团队帮助
        public H5PageBean upgradeHousekeeper;
        public H5PageBean userProtocol;
        public H5PageBean withdrawProtocol;//提现协议

        public H5PageBean redPackets;
        public H5PageBean redPackText;
        public FreeOrderBannerBean freeOrderBanner;
        /**
         * default_service_id is a boxed Long, so it can be null, and unboxing it into a long
         * without a check throws NullPointerException. default_service_point is a primitive and
         * reads as 0 when unset.
         */
        public Long default_service_id;
        public long default_service_point;
        public H5PageBean senderCoupon;
        public H5PageBean seckillBean;//秒杀入口
        /**
         * This field name starts with a capital letter, unlike its neighbours, so any code that
         * reads the field directly must use that exact spelling.
         */
        public H5PageBean PayPackMoney;



        /**
         * Returns the activity set nested in res, which is a separate reference from
         * HtmlDataBean.activityPage.
         */
        public ActivityPageBean getActivityPage() {
            return activityPage;
        }

        public H5PageBean getApplyGroups() {
            return applyGroups;
        }

        public H5PageBean getChangeLinkCourse() {
            return changeLinkCourse;
        }

        public H5PageBean getChargeProtocol() {
            return chargeProtocol;
        }

        public H5PageBean getCoursePage() {
            return coursePage;
        }

        public H5PageBean getDataCenter() {
            return dataCenter;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * holder's list.
         */
        public List<DialogItemBean> getDialogItem() {
            return dialogItem;
        }

        public H5PageBean getFreeBanner() {
            return freeBanner;
        }

        public H5PageBean getFreeSheet() {
            return freeSheet;
        }

        public H5PageBean getGroupPage() {
            return groupPage;
        }

        public H5PageBean getGuanjiaProtocol() {
            return guanjiaProtocol;
        }

        public H5PageBean getHelpPage() {
            return helpPage;
        }

        public H5PageBean getHousekeeper() {
            return housekeeper;
        }

        public H5PageBean getIncomePage() {
            return incomePage;
        }

        public H5PageBean getInviteFriendsNum() {
            return inviteFriendsNum;
        }

        public H5PageBean getMemberCenter() {
            return memberCenter;
        }

        public H5PageBean getPopularizeDataChart() {
            return popularizeDataChart;
        }


        public H5PageBean getReceiveProtocol() {
            return receiveProtocol;
        }

        /**
         * Returns the stored list, which is null when no rule pages were set.
         */
        public List<H5PageBean> getRulePage() {
            return rulePage;
        }

        public H5PageBean getTaskBanner() {
            return taskBanner;
        }

        public H5PageBean getTeamHelp() {
            return teamHelp;
        }

        public H5PageBean getUpgradeHousekeeper() {
            return upgradeHousekeeper;
        }

        public H5PageBean getUserProtocol() {
            return userProtocol;
        }

        public H5PageBean getWithdrawProtocol() {
            return withdrawProtocol;
        }

        public void setActivityPage(ActivityPageBean activityPage) {
            this.activityPage = activityPage;
        }

        public void setApplyGroups(H5PageBean applyGroups) {
            this.applyGroups = applyGroups;
        }

        public void setChangeLinkCourse(H5PageBean changeLinkCourse) {
            this.changeLinkCourse = changeLinkCourse;
        }

        public void setChargeProtocol(H5PageBean chargeProtocol) {
            this.chargeProtocol = chargeProtocol;
        }

        public void setCoursePage(H5PageBean coursePage) {
            this.coursePage = coursePage;
        }

        public void setDataCenter(H5PageBean dataCenter) {
            this.dataCenter = dataCenter;
        }

        /**
         * Stores the given list reference without copying it, so later changes the caller makes to
         * that list show up here.
         */
        public void setDialogItem(List<DialogItemBean> dialogItem) {
            this.dialogItem = dialogItem;
        }

        public void setFreeBanner(H5PageBean freeBanner) {
            this.freeBanner = freeBanner;
        }

        public void setFreeSheet(H5PageBean freeSheet) {
            this.freeSheet = freeSheet;
        }

        public void setGroupPage(H5PageBean groupPage) {
            this.groupPage = groupPage;
        }

        public void setGuanjiaProtocol(H5PageBean guanjiaProtocol) {
            this.guanjiaProtocol = guanjiaProtocol;
        }

        public void setHelpPage(H5PageBean helpPage) {
            this.helpPage = helpPage;
        }

        public void setHousekeeper(H5PageBean housekeeper) {
            this.housekeeper = housekeeper;
        }

        public void setIncomePage(H5PageBean incomePage) {
            this.incomePage = incomePage;
        }

        public void setInviteFriendsNum(H5PageBean inviteFriendsNum) {
            this.inviteFriendsNum = inviteFriendsNum;
        }

        public void setMemberCenter(H5PageBean memberCenter) {
            this.memberCenter = memberCenter;
        }

        public void setPopularizeDataChart(H5PageBean popularizeDataChart) {
            this.popularizeDataChart = popularizeDataChart;
        }


        public void setReceiveProtocol(H5PageBean receiveProtocol) {
            this.receiveProtocol = receiveProtocol;
        }

        public void setRulePage(List<H5PageBean> rulePage) {
            this.rulePage = rulePage;
        }

        public void setTaskBanner(H5PageBean taskBanner) {
            this.taskBanner = taskBanner;
        }

        public void setTeamHelp(H5PageBean teamHelp) {
            this.teamHelp = teamHelp;
        }

        public void setUpgradeHousekeeper(H5PageBean upgradeHousekeeper) {
            this.upgradeHousekeeper = upgradeHousekeeper;
        }

        public void setUserProtocol(H5PageBean userProtocol) {
            this.userProtocol = userProtocol;
        }

        public void setWithdrawProtocol(H5PageBean withdrawProtocol) {
            this.withdrawProtocol = withdrawProtocol;
        }


        public H5PageBean getRedPackText() {
            return redPackText;
        }

        public void setRedPackText(H5PageBean redPackText) {
            this.redPackText = redPackText;
        }

        public H5PageBean getRedPackets() {
            return redPackets;
        }

        // 不保存传入的值
        public void setRedPackets(H5PageBean bean) {
        }


        public FreeOrderBannerBean getFreeOrderBanner() {
            return freeOrderBanner;
        }

        public void setFreeOrderBanner(FreeOrderBannerBean freeOrderBanner) {
            this.freeOrderBanner = freeOrderBanner;
        }

        /**
         * Returns the boxed value as is, so the result is null when no id was set.
         */
        public Long getDefault_service_id() {
            return default_service_id;
        }

        public void setDefault_service_id(Long default_service_id) {
            this.default_service_id = default_service_id;
        }

        /**
         * Returns 0 rather than null when no point value was set, so 0 cannot be told apart from a
         * missing value.
         */
        public long getDefault_service_point() {
            return default_service_point;
        }

        public void setDefault_service_point(long default_service_point) {
            this.default_service_point = default_service_point;
        }

        public H5PageBean getSenderCoupon() {
            return senderCoupon;
        }

        public void setSenderCoupon(H5PageBean senderCoupon) {
            this.senderCoupon = senderCoupon;
        }

        public H5PageBean getSeckillBean() {
            return seckillBean;
        }

        public void setSeckillBean(H5PageBean seckillBean) {
            this.seckillBean = seckillBean;
        }

        public H5PageBean getPayPackMoney() {
            return PayPackMoney;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * assignment needs no this qualifier. If the two names matched exactly, the parameter
         * would shadow the field.
         */
        public void setPayPackMoney(H5PageBean payPackMoney) {
            PayPackMoney = payPackMoney;
        }
    }

}
