/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, grouped by path segment such
 * as userinfo, txmsg, wxpay, liveroom, goods, videochat and match. A Retrofit instance implements
 * each method. Each call becomes a Call<ResponseBody> aimed at the annotated path, resolved
 * against that instance's base URL, or at the caller's own @Url. Most methods POST a RequestBody
 * the caller has already built. Those without @Body still POST, with an empty body, and a few add
 * a token header from an argument. Nothing is sent until the caller executes or enqueues the Call,
 * and the raw body comes back unparsed.
 */
package app.config2;

import com.draravia.corelib.annotation.Encrypt;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Only the annotations carry behaviour here: the methods have no bodies and every return type is
 * Call<ResponseBody>. Field names, JSON layout and media type all come from the RequestBody the
 * caller passes, so changing a request's content means changing callers, not this interface.
 */
public interface AppApi {

    @POST("/x/userinfo/AppWeChatCheck")
    @Encrypt
    public Call<ResponseBody> checkAppWeChat(@Body RequestBody body);

    //-----------设置--------------

    @POST("/s/userinfo/GetBlockGameInfo")
    public Call<ResponseBody> getBlockGameInfo();

    /**
     * 设置拉黑
     */
    @POST("/s/txmsg/DoBlack")
    public Call<ResponseBody> doBlack(@Body RequestBody body);

    @POST("/s/userinfo/CoinCashInfo")
    public Call<ResponseBody> getCoinCashInfo();

    /**
     * Like getCoinCashInfo, this path starts with a slash and so ignores any base-URL path,
     * whereas the phone-login calls below have no slash and append to it.
     */
    @POST("/s/txmsg/QinmiUserCount")
    public Call<ResponseBody> getQinmiUserCount();

    /**
     * 发送登录验证码
     */
    @POST("x/userinfo/SendVCode")
    @Encrypt
    public Call<ResponseBody> sendVerifyCode(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("x/userinfo/PhoneLogin4")
    @Encrypt
    public Call<ResponseBody> loginByPhone4(@Body RequestBody body);

    /**
     * This relative path has no leading slash, so it is appended to the base URL's path: a base
     * path of /api/ gives /api/x/userinfo/PhoneLogin3. Retrofit refuses a base URL that does not
     * end in '/', which keeps the join from fusing two segments into one.
     */
    @POST("x/userinfo/PhoneLogin3")
    @Encrypt
    public Call<ResponseBody> loginByPhone3(@Body RequestBody body);

    @POST("x/userinfo/PhoneLogin")
    public Call<ResponseBody> loginByPhone(@Body RequestBody body);

    /**
     * The token argument goes out as a request header named token, separate from the body; a null
     * token makes Retrofit omit the header rather than send it empty. The parameter order is body
     * then token, the reverse of bindPhone; the differing types stop the compiler from accepting a
     * swap.
     */
    @POST("s/userinfo/SendSMS")
    public Call<ResponseBody> sendSms(@Body RequestBody body, @Header("token") String token);

    /**
     * 绑定手机号
     */
    @POST("s/userinfo/PhoneBand")
    public Call<ResponseBody> bindPhone( @Header("token") String token, @Body RequestBody body);



    /**
     * 登录
     */
    @POST("/x/userinfo/MianLogin")
    public Call<ResponseBody> loginMian(@Body RequestBody body);


    /**
     * 设置用户信息
     */
    @POST("/xs/userinfo/SetUserInfo")
    @Encrypt
    public Call<ResponseBody> setUserInfo2(@Body RequestBody body);

    @POST("/xs/userinfo/SetUserDetail")
    @Encrypt
    public Call<ResponseBody> setUserDetail(@Body RequestBody body);

    @POST("s/userinfo/GetUserDetail")
    public Call<ResponseBody> getUserDetail();

    /**
     * 获取用户信息
     */
    @POST("/xs/userinfo/UserInfo2")
    @Encrypt
    public Call<ResponseBody> getUserInfo();

    /**
     * 更新推送token
     */
    @POST("s/userinfo/UpdatePushToken")
    public Call<ResponseBody> updatePushToken(@Body RequestBody body);

        /**
         * Returns the unparsed ResponseBody. As with every method here, the caller must read or
         * close it, or the underlying connection is not released back to OkHttp's pool.
         */
        @POST("s/userinfo/StsToken")
        public Call<ResponseBody> getStsToken();

        /**
         * /userinfo/MacCheck and /userinfo/IpGetEkey have no s/, x/ or xs/ segment before
         * userinfo, unlike their neighbours, and the leading slash puts them directly under the
         * host root.
         */
        @POST("/userinfo/MacCheck")
        public Call<ResponseBody> checkMac(@Body RequestBody body);

        @POST("/userinfo/IpGetEkey")
        public Call<ResponseBody> getIpEkey();

        /**
         * dict/GetDict is relative and outside the userinfo family, so it lands under whatever
         * path the base URL has.
         */
        @POST("dict/GetDict")
        public Call<ResponseBody> getDict(@Body RequestBody body);

        @POST("/s/userinfo/CheckText")
        public Call<ResponseBody> checkText(@Body RequestBody body);

        /**
         * 获取微信是否绑定
         */
        @POST("s/userinfo/GetWXBind")
        public Call<ResponseBody> getWxBind(@Body RequestBody body);

        /**
         * 微信解绑并重新绑定
         */
        @POST("/s/userinfo/WXRebind")
        public Call<ResponseBody> rebindWx(@Body RequestBody body);

        /**
         * Sends an empty POST, whereas rebindWx just above posts the caller's body to the
         * neighbouring WXRebind route.
         */
        @POST("/s/userinfo/WXRebindCheck")
        public Call<ResponseBody> checkWxRebind();

        /**
         * 微信绑定
         */
        @POST("s/userinfo/WXBind")
        public Call<ResponseBody> bindWx(@Body RequestBody body);

        @POST("/x/userinfo/AppQQCheck")
        @Encrypt
        public Call<ResponseBody> checkAppQq(@Body RequestBody body);

        @POST("/s/userinfo/RebindQQ")
        public Call<ResponseBody> rebindQq(@Body RequestBody body);

        @POST("/x/userinfo/AppWeChatLogin4")
        @Encrypt
        public Call<ResponseBody> loginAppWeChat4(@Body RequestBody body);

        /**
         * 密码的修改与设置
         */
        @POST("s/userinfo/SetPayPassword")
        public Call<ResponseBody> setPayPassword(@Body RequestBody body);

        /**
         * 密码的重置
         */
        @POST("s/userinfo/ResetPayPassword")
        public Call<ResponseBody> resetPayPassword(@Body RequestBody body);

        /**
         * 密码的验证
         */
        @POST("s/userinfo/VerifyPayPassword")
        public Call<ResponseBody> verifyPayPassword(@Body RequestBody body);

        @POST("/s/userinfo/UserBlance")
        public Call<ResponseBody> getUserBalance();

    //IM

        @POST("txmsg/TxMsgUserSig")
        public Call<ResponseBody> getTxMsgUserSig(@Body RequestBody body);

        /**
         * txmsg/QueryAccount and txmsg/TxMsgUserSig above have no s/ prefix, unlike the other
         * txmsg calls, and being relative they both follow the base URL path.
         */
        @POST("txmsg/QueryAccount")
        public Call<ResponseBody> queryAccount(@Body RequestBody body);


        /**
         * 发送自定义消息
         */
        @POST("s/txmsg/UserSendCustommsg")
        public Call<ResponseBody> sendCustomMsg(@Body RequestBody body);

        /**
         * 获取表情列表
         */
        @POST("s/txmsg/CustomFaceList")
        public Call<ResponseBody> getCustomFaceList(@Body RequestBody body);

        /**
         * 发送文本消息
         */
        @POST("s/txmsg/UserSendTextmsg")
        public Call<ResponseBody> sendTextMsg(@Body RequestBody body);


        @POST("/s/txmsg/WhoisKingGiveGifts")
        public Call<ResponseBody> whoisKingGiveGifts(@Body RequestBody body);

        /**
         * 解锁私聊
         */
        @POST("s/txmsg/UnLockChat")
        public Call<ResponseBody> unlockChat(@Body RequestBody body);

        /**
         * 获取私聊消息计费情况
         */
        @POST("/s/txmsg/MsgNeedFee")
        public Call<ResponseBody> getMsgNeedFee(@Body RequestBody body);
        /**
         * 添加文本到话术
         */
        @POST("/s/txmsg/AddSentence")
        public Call<ResponseBody> addSentence(@Body RequestBody body);

        /**
         * A bodyless POST. As with every Call here, one instance can be executed or enqueued only
         * once, so repeating the request needs a new call to this method or clone() on the old
         * Call.
         */
        @POST("/s/txmsg/GetCRed")
        public Call<ResponseBody> getCRed();

        @POST("/s/txmsg/InteractionLen")
        public Call<ResponseBody> getInteractionLen();

        /**
         * 锁定聊天
         */
        @POST("s/txmsg/ChatLock")
        public Call<ResponseBody> lockChat(@Body RequestBody body);

        /**
         * 赠送玩家礼物
         */
        @POST("s/txmsg/GiveGifts")
        public Call<ResponseBody> giveGifts(@Body RequestBody body);

        /**
         * 赠送玩家礼物
         */
        @POST("/s/txmsg/GiveGifts3")
        public Call<ResponseBody> giveGifts3(@Body RequestBody body);

        /**
         * 收取礼物
         */
        @POST("s/txmsg/ReceiveGifts")
        public Call<ResponseBody> receiveGifts(@Body RequestBody body);

        /**
         * This path has a leading slash but no s/ segment, so it resolves to the host root
         * followed by txmsg/GiftList, whatever path the base URL carries.
         */
        @POST("/txmsg/GiftList")
        public Call<ResponseBody> getGiftList(@Body RequestBody body);

        @POST("/s/txmsg/SendXiaomeng")
        public Call<ResponseBody> sendXiaomeng(@Body RequestBody body);

        @POST("/s/txmsg/SendGameVoice")
        public Call<ResponseBody> sendGameVoice(@Body RequestBody body);

        /**
         * Listed among the txmsg calls, but it posts to the /s/userinfo/ family with an absolute
         * path.
         */
        @POST("/s/userinfo/LevelInfo")
        public Call<ResponseBody> getLevelInfo(@Body RequestBody body);

        /**
         * 撤回消息
         */
        @POST("/s/txmsg/WithdrawMsg")
        public Call<ResponseBody> withdrawMsg(@Body RequestBody body);

        /**
         * The wxpay routes fix only the path. Every field of the order, and the body's media type,
         * come from the RequestBody the caller builds, so nothing here checks or formats them.
         */
        @POST("/s/wxpay/BeginVoiceCardPay")
        public Call<ResponseBody> beginVoiceCardPay(@Body RequestBody body);

        /**
         * The route's last segment is MengTuiPay, without the Begin prefix its neighbours use, so
         * search by the annotation string rather than the method name to find it.
         */
        @POST("/s/wxpay/MengTuiPay")
        public Call<ResponseBody> beginMengTuiPay(@Body RequestBody body);

        @POST("/s/wxpay/BeginMengPay")
        public Call<ResponseBody> beginMengPay(@Body RequestBody body);

        /**
         *购买商品
         */
        @POST("s/wxpay/BeginGoodsPay")
        public Call<ResponseBody> beginGoodsPay(@Body RequestBody body);

        /**
         * 购买vip
         */
        @POST("/s/wxpay/BeginVipPay")
        public Call<ResponseBody> beginVipPay(@Body RequestBody body);

    //直播
        @POST("s/liveroom/CreateLive")
        public Call<ResponseBody> createLive(@Body RequestBody body);

        /**
         * 直播连麦
         */
        @POST("s/liveroom/JoinMixStream")
        public Call<ResponseBody> joinMixStream(@Body RequestBody body);

        /**
         * With joinMixStream, mixStream and cancelMixStream this forms the s/liveroom mix-stream
         * group. Each is a separate request and the interface enforces no order, so any
         * join-before-mix sequence must be kept by callers and the server.
         */
        @POST("s/liveroom/JoinCancelMixStream")
        public Call<ResponseBody> joinCancelMixStream(@Body RequestBody body);

        @POST("s/liveroom/MixStream")
        public Call<ResponseBody> mixStream(@Body RequestBody body);


        /**
         * 解除直播连麦
         */
        @POST("s/liveroom/CancelMixStream")
        public Call<ResponseBody> cancelMixStream(@Body RequestBody body);

        /**
         * 用户进入直播间
         */
        @POST("s/liveroom/JoinLiveroom")
        public Call<ResponseBody> joinLiveroom(@Body RequestBody body);

        /**
         * Starts with a slash, unlike joinLiveroom and getLiveroomInfo beside it, so only this
         * liveroom read ignores a base-URL path.
         */
        @POST("/s/liveroom/ViewLiveroom")
        public Call<ResponseBody> viewLiveroom(@Body RequestBody body);

        @POST("s/liveroom/LiveroomInfo")
        public Call<ResponseBody> getLiveroomInfo(@Body RequestBody body);

        /**
         * Bodyless, while getLiveroomInfo above needs the caller's body; both are relative
         * s/liveroom paths.
         */
        @POST("s/liveroom/GetMyLive")
        public Call<ResponseBody> getMyLive();

        @POST("/s/liveroom/FeedBack")
        public Call<ResponseBody> liveroomFeedback(@Body RequestBody body);

        @POST("/s/liveroom/GetLiveInfo")
        public Call<ResponseBody> getLiveInfo();

        /**
         * 结束直播
         */
        @POST("s/liveroom/EndLive")
        public Call<ResponseBody> endLive(@Body RequestBody body);

        /**
         * endJoin and endPk are routes of their own beside endLive. The interface links none of
         * them, so a caller that must close all three issues each Call separately.
         */
        @POST("s/liveroom/EndJoin")
        public Call<ResponseBody> endJoin(@Body RequestBody body);

        @POST("s/liveroom/EndPk")
        public Call<ResponseBody> endPk(@Body RequestBody body);

        /**
         *  房间列表
         */
        @POST("s/liveroom/LiveList")
        public Call<ResponseBody> getLiveList(@Body RequestBody body);

        /**
         * 版本更新
         */
        @POST("common/CheckUpdate")
        public Call<ResponseBody> checkVersionUpdate(@Body RequestBody body);




    //info
        /**
         * 用户详细信息
         */
        @POST("s/userinfo/UserDetail")
        public Call<ResponseBody> getUserDetailInfo(@Body RequestBody body);

        /**
         * 我的相册
         */
        @POST("/s/userinfo/MyPhotoList")
        public Call<ResponseBody> getMyPhotoList();

        /**
         * 添加相册
         */
        @POST("/s/userinfo/AddUserPhoto")
        public Call<ResponseBody> addUserPhoto(@Body RequestBody body);

        /**
         * 删除相册
         */
        @POST("/s/userinfo/DelUserPhoto")
        public Call<ResponseBody> deleteUserPhoto(@Body RequestBody body);

        /**
         * 头像审核
         */
        @POST("/s/userinfo/CheckAvatar")
        public Call<ResponseBody> checkAvatar(@Body RequestBody body);

        /**
         * 头像审核
         */
        @POST("/s/userinfo/CheckAvatar2")
        public Call<ResponseBody> checkAvatar2(@Body RequestBody body);

        @POST("/s/userinfo/VerfyTrueFace")
        public Call<ResponseBody> verifyTrueFace(@Body RequestBody body);

        /**
         * addFollow and removeFollow are separate relative routes; the target is whatever the
         * caller puts in the body.
         */
        @POST("s/userinfo/AddFollow")
        public Call<ResponseBody> addFollow(@Body RequestBody body);

        @POST("s/userinfo/RemoveFollow")
        public Call<ResponseBody> removeFollow(@Body RequestBody body);

        @POST("/s/userinfo/FollowMeUsers")
        public Call<ResponseBody> getFollowMeUsers(@Body RequestBody body);

        @POST("/s/userinfo/UsersOnlineStat")
        public Call<ResponseBody> getUsersOnlineStat(@Body RequestBody body);

    //game
        /**
         * 邀请用户列表
         */
        @POST("/s/game/InviteUserList")
        public Call<ResponseBody> getInviteUserList(@Body RequestBody body);

        /**
         * 接受邀请
         */
        @POST("/s/game/AcceptInvite")
        public Call<ResponseBody> acceptGameInvite(@Body RequestBody body);

        @POST("/s/game/GameDateStatiscs")
        public Call<ResponseBody> getGameDateStatiscs(@Body RequestBody body);


        //商品相关

        /**
         *获取商品分享短地址
         */
        @POST("s/goods/GetShearShortUrl")
        public Call<ResponseBody> getShortUrl(@Body RequestBody body);

        /**
         * 修改跳转方式
         */
        @POST("s/goods/ChangeLinkTool")
        public Call<ResponseBody> changeLinkTool(@Body RequestBody body);

        /**
         * 推广链接
         */
        @POST("s/goods/PreShare")
        public Call<ResponseBody> preShareGoods(@Header("token") String token, @Body RequestBody body);

        // Has no HTTP method annotation, so Retrofit rejects calls to it.
        public Call<ResponseBody> postWithToken(@Header("token") String token, @Body RequestBody body);

        /**
         * 淘宝分享商品
         */
        @POST("s/goods/TbSheraGoods")
        public Call<ResponseBody> shareTaobaoGoods(@Body RequestBody body);

        /**
         * The yddgoods list and detail routes have no s/ prefix, while PreShare, cart deletion and
         * video complaint below use s/yddgoods/; all five are relative.
         */
        @POST("yddgoods/YddGoodsListV2")
        public Call<ResponseBody> getYddGoodsList(@Body RequestBody body);

        @POST("yddgoods/YddGoodDetailV2")
        public Call<ResponseBody> getYddGoodDetail(@Body RequestBody body);

        @POST("s/yddgoods/PreShare")
        public Call<ResponseBody> preShareYddGoods(@Body RequestBody body);

        @POST("s/yddgoods/YddMyCartDel")
        public Call<ResponseBody> deleteYddCartItem(@Body RequestBody body);

        @POST("s/yddgoods/YddVideoComplaint")
        public Call<ResponseBody> complainYddVideo(@Body RequestBody body);

        /**
         * Adding a comment uses the relative s/fruit/ path, while reading them below uses /fruit/
         * with a leading slash and no s/. With a base path of /api/, these become
         * /api/s/fruit/AddGoodsComment and /fruit/GoodsCommentList.
         */
        @POST("s/fruit/AddGoodsComment")
        public Call<ResponseBody> addGoodsComment(@Body RequestBody body);

        @POST("/fruit/GoodsCommentList")
        public Call<ResponseBody> getGoodsCommentList(@Body RequestBody body);

        @POST("/s/fruit/Goodsshareposter")
        public Call<ResponseBody> getGoodsSharePoster(@Body RequestBody body);

        @POST("/s/fruit/FruitShareComplete")
        public Call<ResponseBody> fruitShareComplete();

        //地址相关
        /**
         *获取地址列表
         */
        @POST("s/userinfo/AddrList")
        public Call<ResponseBody> getAddrList(@Body RequestBody body);

        /**
         * The only address call without a body; the list, add, set-active, delete and update calls
         * in this group each send the caller's RequestBody.
         */
        @POST("s/userinfo/ActiveAddr")
        public Call<ResponseBody> getActiveAddr();
        /**
         *新增地址
         */
        @POST("s/userinfo/AddAddr")
        public Call<ResponseBody> addAddr(@Body RequestBody body);

        /**
         *设为默认地址
         */
        @POST("s/userinfo/SetAddrActive")
        public Call<ResponseBody> setAddrActive(@Body RequestBody body);

        /**
         * 删除地址
         */
        @POST("s/userinfo/DelAddr")
        public Call<ResponseBody> deleteAddr(@Body RequestBody body);

        /**
         * 更改地址
         */
        @POST("s/userinfo/SetAddr")
        public Call<ResponseBody> setAddr(@Body RequestBody body);

        //视频相关
        @POST("s/discovery/UserVideoList")
        public Call<ResponseBody> getUserVideoList(@Body RequestBody body);

        /**
         * Under s/userinfo/, whereas getUserVideoList above posts to s/discovery/; both are
         * relative and both take a body.
         */
        @POST("s/userinfo/VideoList")
        public Call<ResponseBody> getVideoList(@Body RequestBody body);

        /**
         *查看视频
         */
        @POST("/s/userinfo/ViewUserVideo")
        public Call<ResponseBody> viewUserVideo(@Body RequestBody body);

        @POST("s/userinfo/AddUserVideo")
        public Call<ResponseBody> addUserVideo(@Body RequestBody body);

        /**
         * 抽视频红包
         */
        @POST("s/fruit/ReceiveVideoRed")
        public Call<ResponseBody> receiveVideoRed(@Body RequestBody body);

        @POST("/s/userinfo/VideoMengInfo")
        public Call<ResponseBody> getVideoMengInfo();

        //我的音视频配置
        /**
         *音视频接单配置
         */
        @POST("/s/userinfo/DarenConfigGet")
        public Call<ResponseBody> getDarenConfig();


        /**
         * 真人认证的订单信息
         */
        @POST("/s/userinfo/AddVerifyOrder")
        public Call<ResponseBody> addVerifyOrder();

        /**
         *获取音视频配置信息
         */
        @POST("/s/videochat/VideochatFee")
        public Call<ResponseBody> getVideochatFee(@Body RequestBody body);

        @POST("/s/videochat/VideochatInfo")
        public Call<ResponseBody> getVideochatInfo(@Body RequestBody body);

        /**
         * The invite, accept, reject, cancel, stop and snapshot calls are independent routes.
         * Nothing in this interface ties them to one session or prevents sending, say, a stop
         * before any invite.
         */
        @POST("s/videochat/InviteVideochat")
        public Call<ResponseBody> inviteVideochat(@Body RequestBody body);

        @POST("s/videochat/AcceptVCInvite")
        public Call<ResponseBody> acceptVideochatInvite(@Body RequestBody body);

        @POST("s/videochat/RejectVCInvite")
        public Call<ResponseBody> rejectVideochatInvite(@Body RequestBody body);

        @POST("s/videochat/CancelVCInvite")
        public Call<ResponseBody> cancelVideochatInvite(@Body RequestBody body);

        @POST("s/videochat/StopVC")
        public Call<ResponseBody> stopVideochat(@Body RequestBody body);

        @POST("s/videochat/VCSnapshot")
        public Call<ResponseBody> videochatSnapshot(@Body RequestBody body);

        @POST("s/videochat/QunList2")
        public Call<ResponseBody> getQunList2(@Body RequestBody body);

        /**
         *搜索群
         */
        @POST("/s/videochat/SelectQun")
        public Call<ResponseBody> selectQun(@Body RequestBody body);

        /**
         * 刷新音视频连线
         */
        @POST("s/videochat/RefVC")
        public Call<ResponseBody> refVideochat(@Body RequestBody body);

        /**
         * Same RefVC route as refVideochat, but with a leading slash. With a base path of /api/,
         * that one goes to /api/s/videochat/RefVC and this one to /s/videochat/RefVC; with a base
         * URL of just a host and '/', both reach the same place.
         */
        @POST("/s/videochat/RefVC")
        public Call<ResponseBody> refVideochat2(@Body RequestBody body);

        /**
         * 红包领取接口
         */
        @POST("/s/fruit/OpenRewardRed")
        public Call<ResponseBody> openRewardRed(@Body RequestBody body);

        @POST("s/lottery/RedMoneyCashWx")
        public Call<ResponseBody> cashRedMoneyToWx(@Body RequestBody body);

        @POST("/s/discovery/RedStopPush")
        public Call<ResponseBody> stopRedPush();

        @POST("/s/discovery/HelloUsers2")
        public Call<ResponseBody> getHelloUsers2(@Body RequestBody body);
        /**
         *搭讪
         */
        @POST("/s/discovery/SayHelloSend2")
        public Call<ResponseBody> sendSayHello(@Body RequestBody body);

        @POST("s/discovery/SayHello")
        public Call<ResponseBody> sayHello(@Body RequestBody body);

        @POST("/s/discovery/HelloGet")
        public Call<ResponseBody> getHello();

        @POST("/s/discovery/HelloSet")
        public Call<ResponseBody> setHello(@Body RequestBody body);

        /**
         * Takes no body, whereas getHelloUsers2 above posts the caller's body to the separate
         * HelloUsers2 route.
         */
        @POST("/s/discovery/HelloUsers")
        public Call<ResponseBody> getHelloUsers();

        @POST("/s/discovery/Daren4User")
        public Call<ResponseBody> darenForUser(@Body RequestBody body);

        /**
         * Location data travels only in the caller's body; nothing here checks it.
         */
        @POST("s/discovery/SetUserGps")
        public Call<ResponseBody> setUserGps(@Body RequestBody body);

        @POST("/s/fruit/VipTurn")
        public Call<ResponseBody> getVipTurn();

        @POST("/s/userinfo/BindOwner")
        public Call<ResponseBody> bindOwner(@Body RequestBody body);


        /**
         * 客户端访问接口
         */
        @POST("/common/QuickVisit")
        public Call<ResponseBody> quickVisit(@Body RequestBody body);

        @POST("/common//IpGetCity")
        public Call<ResponseBody> getIpCity();

        @POST("/s/match/JoinPkGame")
        public Call<ResponseBody> joinPkGame(@Body RequestBody body);

        @POST("/s/txmsg/RedTimeNearUsers")
        public Call<ResponseBody> getRedTimeNearUsers();

        @POST("/s/common/GetAction")
        public Call<ResponseBody> getAction(@Body RequestBody body);

        @POST("/s/push/PushInfo")
        public Call<ResponseBody> getPushInfo(@Body RequestBody body);

        @POST("/s/discovery/GiftDiscovery")
        public Call<ResponseBody> getGiftDiscovery();

        @POST("/s/discovery/GiftGive")
        public Call<ResponseBody> giveGift(@Body RequestBody body);

        @POST("/s/discovery/InteractionRandomUser")
        public Call<ResponseBody> getInteractionRandomUser();

        @POST("/s/wxgroup/TalentPicEkey")
        public Call<ResponseBody> getTalentPicEkey(@Body RequestBody body);

        @POST("s/square/Complaint")
        public Call<ResponseBody> squareComplaint(@Body RequestBody body);

        /**
         *  获取组局信息
         */
        @POST("/s/match/QunQuestInfo")
        public Call<ResponseBody> QunQuestInfo();

        /**
         *  获取组局信息
         */
        @POST("/s/match/QunQuestInfo2")
        public Call<ResponseBody> QunQuestInfo2();

        /**
         *  获取组局信息
         */
        @POST("/s/match/QunQuestInfo3")
        public Call<ResponseBody> QunQuestInfo3();

        /**
         * Together with the three QunQuestInfo variants and getPeiwanQuestInfo, these are bodyless
         * POSTs under /s/match/, differing only in the route name.
         */
        @POST("/s/match/MasterQuestInfo")
        public Call<ResponseBody> MasterQuestInfo();

        @POST("/s/match/PeiwanQuestInfo")
        public Call<ResponseBody> getPeiwanQuestInfo();

        @POST("/s/match/LeaveLantaRen")
        public Call<ResponseBody> leaveLantaRen(@Body RequestBody body);

        @POST("/s/match/LockingPkMatch")
        public Call<ResponseBody> lockPkMatch(@Body RequestBody body);

        @POST("/s/match/RefuseMatchRoom")
        public Call<ResponseBody> refuseMatchRoom(@Body RequestBody body);

        @POST("/s/match/QuestQunToUser")
        public Call<ResponseBody> questQunToUser(@Body RequestBody body);

        @POST("/s/match/MatchDescribeApp")
        public Call<ResponseBody> getMatchDescribe();

        @POST("/s/match/JoinBiWinerMatchRoom")
        public Call<ResponseBody> joinBiWinerMatchRoom(@Body RequestBody body);

        @POST("/s/match/LeaveWanbaRoom")
        public Call<ResponseBody> leaveWanbaRoom(@Body RequestBody body);

        @POST("/s/match/CreateIsVoice")
        public Call<ResponseBody> createIsVoice(@Body RequestBody body);

        /**
         * Posts an empty body, though most match routes here take one.
         */
        @POST("/s/match/JoinMatchList")
        public Call<ResponseBody> joinMatchList();



    @POST
    public Call<ResponseBody> postUrlOnly(@Url String url);

    @GET
    public Call<ResponseBody> getUrl(@Url String url);


    /**
     * Same annotations and parameter as postUrlOnly, so the two build identical requests for the
     * same url.
     */
    @POST
    public Call<ResponseBody> postToUrl(@Url String url);

    @Streaming
    @GET
    public Call<ResponseBody> download(@Url String url, @Header("ETag") String etag);

    /**
     * Same unbuffered download without the ETag header.
     */
    @Streaming
    @GET
    public Call<ResponseBody> downloadUrl(@Url String url);


    /**
     * First of thirty-six methods, postDynamicUrl1 to postDynamicUrl36, all with the same
     * annotations and parameters. Retrofit parses and caches each as a separate method, but for
     * the same url and body they build identical requests, so which one a caller uses does not
     * change what is sent.
     */
    @POST
    public Call<ResponseBody> postDynamicUrl1(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl2(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl3(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl4(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl5(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl6(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl7(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl8(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl9(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl10(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl11(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl12(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl13(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl14(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl15(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl16(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl17(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl18(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl19(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl20(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl21(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl22(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl23(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl24(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl25(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl26(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl27(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl28(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl29(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl30(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl31(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl32(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl33(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl34(@Url String url, @Body RequestBody body);
    @POST
    public Call<ResponseBody> postDynamicUrl35(@Url String url, @Body RequestBody body);
    /**
     * As with the rest of this series, a url with a leading slash drops any base-URL path when
     * resolved, and a full URL overrides the base host entirely.
     */
    @POST
    public Call<ResponseBody> postDynamicUrl36(@Url String url, @Body RequestBody body);

    @Deprecated
    @Multipart
    @POST("fs/userinfo/UploadFile")
    public Call<ResponseBody> uploadFile( @Part MultipartBody.Part file);

    /**
     * Same single-part upload as uploadFile, to the UploadImg route, and also deprecated.
     */
    @Deprecated
    @Multipart
    @POST("fs/userinfo/UploadImg")
    public Call<ResponseBody> uploadImg( @Part MultipartBody.Part file);

    /**
     * 接受邀请加入比赛场：play_site_id
     */
    @POST("/s/match/JoinPlaySite")
    public Call<ResponseBody> joinPlaySite(@Body RequestBody body);

    /**
     * 加入车队：fleet_id、password
     */
    @POST("/s/match/JoinFleet")
    public Call<ResponseBody> joinFleet(@Body RequestBody body);

    /**
     * 关闭群聊悬浮窗：qun_id
     */
    @POST("/s/videochat/CloseQunFloating")
    public Call<ResponseBody> closeGroupFloating(@Body RequestBody body);

    /**
     * 关闭直播间悬浮窗：live_id
     */
    @POST("/s/liveroom/CloseLiveFloating")
    public Call<ResponseBody> closeLiveFloating(@Body RequestBody body);

    /**
     * 随机用户列表（每日互动）
     */
    @POST("/s/userinfo/RandomList")
    public Call<ResponseBody> getRandomList();

    /**
     * 上报找TA页选中的用户：o_uid
     */
    @POST("/s/userinfo/SendUid")
    public Call<ResponseBody> sendUid(@Body RequestBody body);

    /**
     * 订单优惠计算：url 由调用方给出（baseUrl + order/discount），body 为商品、优惠券、配送、幸运豆、支付方式
     */
    @POST
    public Call<ResponseBody> orderDiscount(@Url String url, @Body RequestBody body);

    /**
     * 创建订单：url 由调用方给出（baseUrl + order/createOrder），body 为地址、商品、优惠券、支付方式
     */
    @POST
    public Call<ResponseBody> createOrder(@Url String url, @Body RequestBody body);

}
