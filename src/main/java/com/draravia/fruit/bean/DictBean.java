package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * The config dictionary the server hands out at start: status and res, where res holds the H5
 * pages the app opens (name, remote path, local path, bundle download URL and version) and a few
 * numbers. Only the entries the code reads are declared.
 */
public class DictBean implements JsonInterface {

    private String status;
    private ResBean res;
    private long tm;

    public String getStatus() {
        return status;
    }

    /**
     * The server's time of the reply; 0 when the stored dictionary carries none.
     */
    public long getTm() {
        return tm;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public CommonH5PageBean activityPage;
        public CommonH5PageBean anchorIncome;
        public CommonH5PageBean createPKMatch;
        public CommonH5PageBean ddzPage;
        public CommonH5PageBean ddzPkMatchPage;
        public CommonH5PageBean doingMatch;
        public CommonH5PageBean earnPage;
        public CommonH5PageBean gameStore;
        public CommonH5PageBean groupHome;
        public CommonH5PageBean inviteMoney;
        public CommonH5PageBean matchUser;
        public CommonH5PageBean matchVip;
        public CommonH5PageBean onlineSetting;
        public CommonH5PageBean pkMatchPage;
        public CommonH5PageBean playerPage;
        public CommonH5PageBean racingPage;
        public CommonH5PageBean sharePage;
        public CommonH5PageBean taskDetailPage;
        public CommonH5PageBean tribePage;
        public CommonH5PageBean winnerUser;
        public CommonH5PageBean gobangPage;
        public CommonH5PageBean snakePage;
        /** The game resource package: where its file is downloaded from. */
        public GameRecFileBean gameRecFile;
        public CommonH5PageBean baodiIncome;
        public CommonH5PageBean faceCustom;
        public CommonH5PageBean freelyChat;
        public CommonH5PageBean freelyChatSetting;
        public CommonH5PageBean lantaRen;
        public CommonH5PageBean myFriendsPage;
        public CommonH5PageBean inviteBinding;
        public CommonH5PageBean matchFamilyPage;
        public CommonH5PageBean matchPage;
        public CommonH5PageBean userPosterPage;
        public CommonH5PageBean userRankPage;
        public CommonH5PageBean gamePage;
        public CommonH5PageBean commonPage;
        public CommonH5PageBean blackHallPage;
        public CommonH5PageBean chargePage;
        public CommonH5PageBean groupChatPage;
        public CommonH5PageBean landingPage;
        public CommonH5PageBean liveAgreementPage;
        public CommonH5PageBean myVideoPage;
        public CommonH5PageBean nobilityPage;
        public CommonH5PageBean petPage;
        public CommonH5PageBean publishVideoPage;
        public CommonH5PageBean realCertificationPage;
        public CommonH5PageBean starPage;
        public CommonH5PageBean sharePosterPage;
        public CommonH5PageBean lantaRenH5Page;
        public CommonH5PageBean payAgreementPage;
        public CommonH5PageBean pwAgreementPage;
        public CommonH5PageBean cancellationPage;
        public CommonH5PageBean memberLevelPage;
        public FruitConfigBean fruitConfig;
        public List<CommonH5PageBean> tabBar;
        public List<PersonalMenuBean> appMeMatch;
        public List<PersonalMenuBean> groupMenu;
        public PersonalMenuBean familyUsers;
        /** Price in chat beans of unlocking a chat. */
        public long unlockLiaoBeans;
        public long storeId;
        public long goodsCategoryId;
        public VideoChatConfigBean videoChatConfig;
        /** The labels a complaint can be filed under, handed to the settings page as they come. */
        public String complaintLabel;
        /** The rule centre's pages (user agreement, behaviour rules, ...). */
        public List<RulePageBean> rulePage;
        public CommonH5PageBean familyPage;
        public CommonH5PageBean storePage;
        public CommonH5PageBean couponStorePage;
        /** The live room's H5 bundle. */
        public LivePageBean livePage;
        /** The customer service WeChat account. */
        public String wxService;
        /** The customer service WeChat accounts, one picked at random. */
        public List<String> appWechats;
        /** Where a withdrawal is taken care of. */
        public WithdrawalBean withdrawal;
        /** The reasons a skill order can be cancelled for. */
        public List<String> canelOrderReason;

        public CommonH5PageBean getActivityPage() {
            return activityPage;
        }

        public CommonH5PageBean getAnchorIncome() {
            return anchorIncome;
        }

        public CommonH5PageBean getCreatePKMatch() {
            return createPKMatch;
        }

        public CommonH5PageBean getDdzPage() {
            return ddzPage;
        }

        public CommonH5PageBean getDdzPkMatchPage() {
            return ddzPkMatchPage;
        }

        public CommonH5PageBean getDoingMatch() {
            return doingMatch;
        }

        public CommonH5PageBean getEarnPage() {
            return earnPage;
        }

        public CommonH5PageBean getGameStore() {
            return gameStore;
        }

        public CommonH5PageBean getGroupHome() {
            return groupHome;
        }

        public CommonH5PageBean getInviteMoney() {
            return inviteMoney;
        }

        public CommonH5PageBean getMatchUser() {
            return matchUser;
        }

        public CommonH5PageBean getMatchVip() {
            return matchVip;
        }

        public CommonH5PageBean getOnlineSetting() {
            return onlineSetting;
        }

        public CommonH5PageBean getPkMatchPage() {
            return pkMatchPage;
        }

        public CommonH5PageBean getPlayerPage() {
            return playerPage;
        }

        public CommonH5PageBean getRacingPage() {
            return racingPage;
        }

        public CommonH5PageBean getSharePage() {
            return sharePage;
        }

        public CommonH5PageBean getTaskDetailPage() {
            return taskDetailPage;
        }

        public CommonH5PageBean getTribePage() {
            return tribePage;
        }

        public CommonH5PageBean getWinnerUser() {
            return winnerUser;
        }

        public CommonH5PageBean getGobangPage() {
            return gobangPage;
        }

        public CommonH5PageBean getSnakePage() {
            return snakePage;
        }

        public GameRecFileBean getGameRecFile() {
            return gameRecFile;
        }

        public CommonH5PageBean getMemberLevelPage() {
            return memberLevelPage;
        }

        public FruitConfigBean getFruitConfig() {
            return fruitConfig;
        }

        public List<CommonH5PageBean> getTabBar() {
            return tabBar;
        }

        public List<PersonalMenuBean> getAppMeMatch() {
            return appMeMatch;
        }

        public List<PersonalMenuBean> getGroupMenu() {
            return groupMenu;
        }

        public PersonalMenuBean getFamilyUsers() {
            return familyUsers;
        }

        public List<RulePageBean> getRulePage() {
            return rulePage;
        }

        public CommonH5PageBean getFamilyPage() {
            return familyPage;
        }

        public LivePageBean getLivePage() {
            return livePage;
        }

        public List<String> getCanelOrderReason() {
            return canelOrderReason;
        }

        public static class WithdrawalBean implements JsonInterface {
            /** The WeChat account that answers withdrawal questions. */
            public String wechat;
        }

        /**
         * A page of the rule centre: its title, remote address and version.
         */
        public static class RulePageBean implements JsonInterface {
            public String name;
            public String path;
            public int version;

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }

            public int getVersion() {
                return version;
            }
        }

        /**
         * App switches and texts: the customer service account, the greeting texts for men and
         * women, and whether a voice room's notice may be edited.
         */
        public static class GameRecFileBean implements JsonInterface {
            public String src;

            public String getSrc() {
                return src;
            }
        }

        public static class FruitConfigBean implements JsonInterface {
            public String customerServiceUid;
            public List<String> sayHello;
            public List<String> sayHelloWomen;
            public boolean isEditChatRoomNotice;

            public String getCustomerServiceUid() {
                return customerServiceUid;
            }
        }

        /**
         * One H5 page: title, remote address, local address inside the downloaded bundle, the
         * bundle's download URL and its version.
         */
        public static class CommonH5PageBean implements JsonInterface {
            public String name;
            public String path;
            public String localPath;
            public String downUrl;
            public int version;
            public String icon;
            /** A page that is not open yet. */
            public boolean disabled;

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }

            public String getLocalPath() {
                return localPath;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public int getVersion() {
                return version;
            }
        }
    }

    /**
     * The live room's H5 page: remote address, local address inside the downloaded bundle, the
     * bundle's download URL and its version.
     */
    public static class LivePageBean implements JsonInterface {
        public String name;
        public String path;
        public String localPath;
        public String downUrl;
        public int version;

        public String getPath() {
            return path;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * An entry of the personal center's menus: an H5 page with its icon, which may be disabled.
     */
    public static class PersonalMenuBean implements JsonInterface {
        public String name;
        public String icon;
        public String path;
        public String localPath;
        public String downUrl;
        public int version;
        public boolean disabled;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPath() {
            return path;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public int getVersion() {
            return version;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }
}
