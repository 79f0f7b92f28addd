package app.ui.item;

import com.draravia.fruit.bean.DictBean;

/**
 * The personal center: the page (View2) shows the user's data and sends its clicks to the
 * presenter, which opens the screens.
 */
public interface PersonalCenterContract {

    interface View2 {
        void setPresenter(Presenter presenter);

        void onResume();

        void setIvAvatar(String url);

        void setNickName(String nickName);

        void setUid(String uid);

        void setAvatarAuth(boolean isAuth);

        void setGoldCoin(String num);

        void setAdorableGold(String num);

        void setYinCoin(String num);

        void setFruitGrain(String num);

        void setVIP(boolean oldVipStatus);

        void setMembershipLevel(int level);

        void setRankLevel(int rankLevel);

        void setFollowNum(int num);

        void setSeeMeNum(int num);

        void setHeaderVisible(boolean visible);

        void setVoiceMasterVisible(boolean visible);

        void setInteractVisible(boolean visible);

        void setFamilyVisible(boolean visible);

        void setFamilyUsersVisible(boolean visible);

        void setGroupVisible(boolean visible);

        void setHostTaskVisible(boolean visible);

        void setQunTaskVisible(boolean visible);

        void setPeiwanTaskVisible(boolean visible, boolean isGuaranteed);
    }

    /**
     * The open* methods open one screen each; the on*Click methods are the page's clicks, each
     * answered by the screen it stands for.
     */
    interface Presenter {
        void openStore();

        void openMineHomePage();

        void openSeeMe();

        void openCommonWebPage();

        void openWebPageWithTransition();

        void openMatchVip();

        void openEarnMenCoin();

        void openWebPageV();

        void openRealName();

        void openCustomService();

        void openCash(int type);

        void openGodCenter();

        void openWallet();

        void openGameOrder();

        void openSettings();

        void openGuide();

        void openMatchUser();

        void openEditInfo();

        void openDailyInteraction();

        void openEarnPage();

        void openOrderManagement();

        void openAnchorIncome();

        void openGroupHome();

        void openLookingForTA();

        void openFriendship();

        void openInviteMoney();

        void openIdCardAuth();

        void openPersonalMenu(DictBean.PersonalMenuBean personalMenuBean);

        void openH5Page(DictBean.ResBean.CommonH5PageBean h5PageBean);

        default void onMenuClick(DictBean.PersonalMenuBean item) {
            openPersonalMenu(item);
        }

        default void onH5PageClick(DictBean.ResBean.CommonH5PageBean page) {
            openH5Page(page);
        }

        default void onDailyInteractClick() {
            openDailyInteraction();
        }

        default void onFindTaClick() {
            openLookingForTA();
        }

        /** The guild home. */
        default void onSociatyClick() {
            openGroupHome();
        }

        /** The host's income. */
        default void onVoiceMasterClick() {
            openAnchorIncome();
        }

        default void onRealNameClick() {
            openRealName();
        }

        default void onCustomerServiceClick() {
            openCustomService();
        }

        default void onSettingsClick() {
            openSettings();
        }

        default void onAvatarClick() {
            openMineHomePage();
        }

        /** One asset's income page: gold 1, fruit 2, yin 3. */
        default void onAssetClick(int type) {
            openCash(type);
        }

        default void onWithdrawalClick() {
            openWallet();
        }

        default void onPetClick() {
            openGuide();
        }

        default void onVipClick() {
            openMatchVip();
        }

        default void onVipLevelClick() {
            openWebPageV();
        }

        default void onSeeMeClick() {
            openSeeMe();
        }

        default void onFollowClick() {
            openFriendship();
        }
    }
}
