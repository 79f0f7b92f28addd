/*
 * Gathers the integer codes the IM layer uses to tell custom messages apart. These cover top-level
 * message types, sub-type tag ids for chat, games, orders, live rooms, gifts, video calls and
 * notices, and a few status and error codes. Numbers repeat across these groups: 1 alone names
 * unlock success, picture, chat tag, live-room text, chat gift and nearby. So the group a value
 * came from must be known before comparing it. The only mutable field, mFromNearby, is static and
 * so shared by every reader in the process.
 */
package com.tencent.qcloud.tim.uikit.config;

public class CustomMsgConfig {

    /**
     * A plain static flag with no reset in this class, so once set to true it stays true for later
     * reads until some caller clears it.
     */
    public static boolean mFromNearby = false; //从附近界面通过

    //IM私信
    public static final int IM_MSG_TEXT = 0;  //文本消息
    /**
     * Shares 1 with IM_MSG_PIC, and 3, 4 and 5 are paired the same way below. Java rejects
     * duplicate case labels, so a switch over this group can name only one constant of each pair.
     */
    public static final int IM_MSG_UNLOCK_SUC = 1;  //解锁成功提示语
    public static final int IM_MSG_PIC = 1;  //图片消息
    public static final int IM_MSG_VIDEO = 2; //视频消息
    public static final int IM_MSG_VOICE = 3;  //语音消息
    public static final int IM_MSG_RED_PACKET = 3;  //红包消息
    public static final int IM_MSG_UNLOCK = 4;  //解锁消息
    public static final int IM_MSG_HTML_TEXT = 4;  //图文消息
    public static final int IM_MSG_GREET = 5;  //问候消息
    public static final int IM_MSG_GAME_VOICE = 5;  //游戏语音消息
    public static final int IM_MSG_GAME_BUSINESS = 6;  //游戏商务消息
    public static final int IM_MSG_PIC_GIF = 13;  //表情消息
    public static final int IM_MSG_VIP = 50;
    /**
     * 1000 is also IM_PLACE_ORDER and TX_MSG_GAME_CHAT_TEXT, so comparing against any of the three
     * matches the other two.
     */
    public static final int IM_MSG_GAME = 1000;  //游戏相关


    //私信的tag id
    public static final int IM_MSG_CHAT = 1;

    //游戏的tag id
    public static final int IM_MSG_GAME_INVITE = 1021;  //邀请消息
    public static final int IM_MSG_GAME_INVITE_ACCEPT = 1022;  //同意邀请
    public static final int IM_MSG_GAME_INVITE_REFUSE = 1023;  //拒绝邀请
    public static final int IM_MSG_GAME_INVITE_REFUSE_TIME_OUT = 1024;  //超时拒绝邀请
    public static final int IM_MSG_GAME_INVITE_ORDER_COMMENTED = 1026;  //下单管理界面接受邀请通知

    public static final int IM_MSG_GOBANG_START_GAME = 1034;    //五子棋开始对局，发起牌局者
    public static final int IM_MSG_GAME_REFUSE_ORDER_INVITE = 1037;   //游戏主动拒绝邀请
    public static final int IM_MSG_GAME_SEND_ORDER_INVITE = 1040;   //发送单个游戏的邀请
    /**
     * Values in this block are not sequential: 1031 comes after 1040, and 3232 follows it. Look
     * codes up by value, not by position.
     */
    public static final int IM_MSG_SNAKE_START_GAME = 1031;   //贪吃蛇开始对局，发起牌局者
    public static final int IM_MSG_SKILL_INVITE_ACCEPT = 3232;

    /**
     * Together with 2011 and 2012 in the notify block, these order tips run from 2011 to 2024. No
     * constant in this class uses 2021.
     */
    public static final int IM_MSG_GAME_ORDER_REWARD = 2013;  //订单打赏提示
    public static final int IM_MSG_GAME_ORDER_REPLACE = 2014;  //替玩下单
    public static final int IM_MSG_GAME_COMMON_TIPS = 2015;  //订单常规提示
    public static final int IM_MSG_CHAT_LOCK = 2016;  //检测是否触发IM风控
    public static final int IM_MSG_CHAT_LOCK_SUC = 2017;
    public static final int IM_MSG_RED_PACKET_GET = 2018; //您已经领取红包，不能重复领取
    public static final int IM_MSG_TIPS = 2019;  //对方已经接单
    public static final int IM_MSG_GAME_REFUSE_TIPS = 2020;  //对方已拒绝
    public static final int IM_FOLLOW_TIPS1 = 2022;  //关系建立
    public static final int IM_FOLLOW_TIPS2 = 2023;
    public static final int IM_FOLLOW_TIPS3 = 2024;

    //通知
    public static final int IM_MSG_NOTIFY = 510; //通知消息

    public static final int IM_ORDER_SURE_FINISH = 2011;  //追踪订单确认进入订单评价
    public static final int IM_ORDER_EVALUATE_FINISH = 2012;  //通知订单结束

    //游戏上线金主的通知tag ID
    public static final int IM_PLACE_ORDER = 1000;
    /**
     * Order lifecycle tags span 1000 to 1015. 1005, 1006 and 1007 are declared out of numeric
     * order.
     */
    public static final int IM_GOD_SERVICE_SOON = 1001;  //接单提醒金主
    public static final int IM_ORDER_CHARGE_FAIL = 1002;  //接单提醒金主扣费
    public static final int IM_REFUSE_ORDER = 1003; //拒绝提醒金主
    public static final int IM_SERVICE_SOON = 1004;  //接单提醒达人
    public static final int IM_START_ORDER = 1007; //订单开始，通知双方
    public static final int IM_CANCEL_ORDER = 1006;  //订单取消
    public static final int IM_REFUSE_SERVICE_SOON = 1005;  //拒绝接单提醒达人

    public static final int IM_DISAGREE_SERVICE_SOON = 1009;  //拒绝接单提醒达人
    public static final int IM_AGREE_ORDER = 1008; //接受订单接单
    public static final int IM_ORDER_FINISH = 1010; //订单完成需要双方确认
    public static final int IM_ORDER_REFUND = 1011; //订单实际退款
    public static final int IM_ORDER_WILL_REFUND = 1012; //订单即将退款

    public static final int IM_QUICK_START_ORDER = 1013; //开始下单

    public static final int IM_REGRET_REQUEST = 1014; //悔棋请求
    public static final int IM_REGRET_REJECT = 1015; //拒绝悔棋

    //TIM直播IM消息
    public final static int IM_MSG_VOICE_ROOM = 6; //直播消息
    public static final int IM_MSG_VOICE_ROOM_TEXT = 1; //直播文字消息
    public static final int IM_MSG_VOICE_ROOM_GIFT = 405; //直播礼物消息
    public static final int IM_MSG_VOICE_ROOM_UP_MIKE = 403; //直播上麦消息
    public static final int IM_MSG_VOICE_ROOM_DOWN_MIKE = 404; //直播下麦消息
    public static final int IM_MSG_VOICE_ROOM_OPEN_MIKE = 406; //直播打开麦消息
    public static final int IM_MSG_VOICE_ROOM_CLOSE_MIKE = 407; //直播关闭麦消息
    public static final int IM_MSG_VOICE_ROOM_INVITE = 408; //直播邀请消息
    public static final int IM_LIVE_RECRUIT_ANCHOR = 409; //招募主播

    //直播间的礼物
    public static final int IM_MSG_GIFT = 2; //礼物消息
    public static final int IM_MSG_GIFT_CHAT = 1; //私信礼物消息
    public static final int IM_MSG_GIFT_LIVE = 2; //直播礼物消息
    public static final int IM_MSG_GIFT_GAME = 3; //游戏礼物消息

    //礼物回执的tag id
    public static final int IM_MSG_GIFT_RECEIPT_CHAT = 11; //私信礼物消息
    /**
     * Receipt tags are 11, 12, 24 and 13 in declaration order. 11 also equals TX_MSG_VIDEO_CHAT.
     */
    public static final int IM_MSG_GIFT_RECEIPT_LIVE = 12; //直播礼物消息
    public static final int IM_MSG_GIFT_RECEIPT_BACK = 24;
    public static final int IM_MSG_GIFT_RECEIPT_RED = 13; //直播送礼物，只是送礼物不需要回执

    //公告消息tag ID
    public static final int IM_NOTICE_COMM_TEXT = 41; //公告文字

    //视频的会话
    public static final int TX_MSG_VIDEO_CHAT = 11;
    /**
     * Call codes run from 100 to 106, plus 110, while the invite failure uses 2036, far outside
     * that range.
     */
    public static final int TX_MSG_VIDEO_CHAT_INVITE = 100; //邀请
    public static final int TX_MSG_VIDEO_CHAT_INVITE_ERROR_CANCEL = 2036; //发起失败，双方有一个是VIP用户
    public static final int TX_MSG_VIDEO_CHAT_INVITE_CANCEL = 101; //取消
    public static final int TX_MSG_VIDEO_CHAT_INVITE_REJECT = 102; //拒绝
    public static final int TX_MSG_VIDEO_CHAT_INVITE_BEGIN = 103; //开始
    public static final int TX_MSG_VIDEO_CHAT_INVITE_END = 104; //结束
    public static final int TX_MSG_VIDEO_CHAT_INVITE_INFO = 105; //严重通知
    public static final int TX_MSG_VIDEO_CHAT_INVITE_NO_RESPONSE = 106; //无响应
    public static final int TX_MSG_VIDEO_CHAT_INVITE_QUN = 110;


    /**
     * Java treats final static and static final alike, so these three behave exactly like the
     * other constants.
     */
    public final static int TX_WHO_SEEN_ME = 83;//有人看过你
    public final static int TX_KING_BROADCAST = 84;//王者广播
    public final static int TX_LIVE_BROADCAST = 85;//直播广播
    public static final int TX_MSG_BLOCK_END = 87;

    public static final int TX_MSG_CHAT_SO_HI = 80; //SO Hi

    //通知tag id
    public static final int TX_SUB_NOTIFY_URL = 81;
    public static final int TX_SUB_NOTIFY_MATCH_FAMILY = 90;
    public static final int TX_SUB_NOTIFY_TEMPORARY_INVITATION = 112;
    public static final int TX_SUB_NOTIFY_CHATBAR = 113;
    public static final int TX_SUB_NOTIFY_ACTIVITY = 1101;
    public static final int IM_MSG_TX_SUB_MENG_RED = 125;
    public static final int IM_MSG_TX_SUB_QINMIDU = 126;

    /**
     * Error statuses in the 6000s (6005, 6010, 6011 and 6103) live in this class, apart from the
     * two codes held in TimErrorCode.
     */
    public static final int ERR_CHAT_TXMSG_MENG_INSUFFICIENY = 6103;

    /**
     * 10000 is the largest code in this class and matches no other constant here.
     */
    public static final int TX_MSG_COMMON_TIPS = 10000; //游戏中发送的通知消息 提到屏蔽词

    public static final int TX_MSG_BLACK_HALL_INVITE = 517;
    public static final int TX_MSG_KINIG_NOTICE_5FRONT = 540;
    public static final int TX_MSG_TEAM_INVITE_USER = 571;

    public static final int TX_MSG_UNLOCK_LIAO = 2;

    public static final int TX_MSG_AD_FINISH = 1038;
    public static final int TX_MSG_AD_QUIT = 1039;

    //礼物相关
    public static final int TX_MSG_GIFT = 300;  //送礼物
    public static final int TX_MSG_GIFT_MSG = 312;
    public static final int TX_SUB_WANBA_COLLECT = 130;  //碗豆收集
    //场地基石
    public static final int TX_SUB_BAND_QINMIDU = 127;  //场地亲密度
    public static final int TX_SUB_BAND_WEALTH = 128;  //场地财富值
    public static final int TX_SUB_BAND_CHARM = 129;  //场地魅力值

    public static final int TX_SUB_GLOBAL_GIFT = 131;  //全局礼物通知
    public static final int TX_SUB_GLOBAL_GIFT_LUCKY = 132;  //全局转盘通知
    public static final int TX_SUB_GLOBAL_CAR = 133;  //全局座驾通知

    public static final int TX_MSG_FARM_RED = 31; //种豆通知
    public static final int TX_MSG_KINIG_NOTICE_30FRONT = 532; //go活动抽奖广播

    public static final int IM_MSG_NEARBY = 1;

    public static final int TX_SUB_NOTIFY_INTERACTIVE_GOLD = 120;

    //button popwindow 游戏匹配消息 相关
    public static final int TX_MSG_GAME_CHAT = 10;    //游戏内聊天如果反回检测过了
    public static final int TX_MSG_GAME_CHAT_TEXT = 1000;   //文本检测

    /**
     * 900 covers the group, then 905 to 907 follow. No constant here uses 901 to 904.
     */
    public static final int TX_MSG_MATCH_MSG_INVITE_GROUP = 900;
    public static final int TX_MSG_MATCH_MSG_INVITE = 905;
    public static final int TX_MSG_MATCH_MSG_ADD_INVITE = 906;
    public static final int TX_MSG_MATCH_MSG_REFUSE_INVITE = 907;

    public static final int TX_MSG_CHAT_NOTICE = 8;  //大厅
    public static final int TX_MSG_MATCH = 9;      //普通群
    public static final int IM_MSG_SUB_DAREN_GIFT = 122;   //达人赠送礼物
    public static final int IM_MSG_SUB_STOP_RED = 124;   //达人停止红包
    public static final int TX_MSG_CHAT_FEMALE = 40;       //女生状态

    public static final int IM_MSG_SUB_DAREN_RED_HIDE = 1123;   //达人tag
    /**
     * None of these STATUS_ERR values coincides with any tag value in this class.
     */
    public final static int STATUS_ERR_CHAT_TXMSG_LOCK = 6005;//用户被风控了,不让发消息了
    public final static int STATUS_ERR_MSG_IMAGE_ILLEGAL = 6010; //私信内容(图片)包涵敏感内容
    public final static int STATUS_ERR_MSG_TEXT_ILLEGAL = 6011;

    /**
     * Numerically next to TX_MSG_FARM_RED (31), though declared apart from it.
     */
    public static final int IM_MSG_RED_PACKET_MSG = 32; //有新的红包通知
}
