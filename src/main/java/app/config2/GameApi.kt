/*
 * Declares the Retrofit service for game rooms, wait and play lists, matching, video chat,
 * payments, gifts, messaging and user data, with every endpoint sent as a POST from a suspend
 * function. Retrofit generates the implementation from these annotations. Callers pass a prebuilt
 * RequestBody and get back either a BaseResponse wrapping a typed payload or the response body as
 * a plain String. Calls must run inside a coroutine: a non-2xx status is thrown as HttpException,
 * and a network failure as IOException.
 */
package app.config2

import com.draravia.corelib.annotation.Encrypt
import com.draravia.corelib.bean.BaseResponse
import com.draravia.cute.main.bean.DbLocation
import com.draravia.fruit.bean.BlockGameInfoBean
import com.draravia.fruit.bean.CommonWordsBean
import com.draravia.fruit.bean.ConfigListBean
import com.draravia.fruit.bean.FamilyBarInfoBean
import com.draravia.fruit.bean.HelloUsersBean2
import com.draravia.fruit.bean.InvitationUserBean
import com.draravia.fruit.bean.InviteMengGameBean
import com.draravia.fruit.bean.JoinWinnerRoomBean
import com.draravia.fruit.bean.KtGoodsPayBean
import com.draravia.fruit.bean.OpenRoomBean
import com.draravia.fruit.bean.OtherDetailBean
import com.draravia.fruit.bean.VoiceCardGoods
import com.draravia.fruit.bean.LantaRenPlayerBean
import com.draravia.fruit.bean.WinnerRoomBean
import com.draravia.fruit.call.model.CallIdModel
import com.draravia.fruit.flutter.bean.ShareImageBean
import com.draravia.ydd.activity.game.bean.CreateIsVoiceBean
import com.draravia.ydd.bean.DarenConfigGetBean
import com.draravia.ydd.voice.bean.VideochatFeeKtBean
import com.tencent.qcloud.tim.uikit.bean.GiftNewList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Nothing here executes itself; an instance comes from Retrofit.create, and each method maps to
 * one endpoint path relative to the configured base URL.
 */
interface GameApi {

    /**
     * The RequestBody is passed through unchanged, so its media type and field encoding are
     * whatever the caller built.
     */
    @POST("/s/game/JoinWait")
    suspend fun joinWait(@Body request: RequestBody?): BaseResponse<Unit>

    /**
     * The payload type is Unit, so callers can only act on the wrapper's status fields, not on
     * returned data.
     */
    @POST("/s/game/ExitWait")
    suspend fun exitWait(@Body request: RequestBody?): BaseResponse<Unit>

    /**
     * The wait list and the live play list below share LantaRenPlayerBean, so one model parses
     * both lists.
     */
    @POST("/s/game/WaitList")
    suspend fun getWaitList(@Body request: RequestBody?): BaseResponse<LantaRenPlayerBean>

    @POST("/s/game/LivePlayList")
    suspend fun getLivePlayList(@Body request: RequestBody?): BaseResponse<LantaRenPlayerBean>

    /**
     * Unlike DenyPlay and ExitPlay, which return Unit, allowing play hands back a
     * LantaRenPlayerBean.
     */
    @POST("/s/game/AllowPlay")
    suspend fun allowPlay(@Body request: RequestBody?): BaseResponse<LantaRenPlayerBean>

    @POST("/s/game/DenyPlay")
    suspend fun denyPlay(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("/s/game/ExitPlay")
    suspend fun exitPlay(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("/s/game/ReBindHost")
    suspend fun reBindHost(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("/s/game/UnBindHost")
    suspend fun unbindHost(@Body request: RequestBody?): BaseResponse<Unit>

    /**
     * OpenMike and CloseMike form a pair with identical signatures, differing only in path.
     */
    @POST("/s/game/OpenMike")
    suspend fun openMike(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("/s/game/CloseMike")
    suspend fun closeMike(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("/s/match/CreateIsVoice")
    suspend fun createIsVoice(@Body request: RequestBody?): BaseResponse<CreateIsVoiceBean>

    @POST("/s/game/CloseRoom")
    suspend fun closeRoom(@Body request: RequestBody?): BaseResponse<Unit>

    /**
     * There is no leading slash, so Retrofit resolves this path under the base URL's path rather
     * than its host root. For example, with a base path of /api/ it becomes
     * /api/s/userinfo/RemoveFollow, while /s/game/JoinWait stays /s/game/JoinWait.
     */
    @POST("s/userinfo/RemoveFollow")
    suspend fun removeFollow(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("s/userinfo/AddFollow")
    suspend fun addFollow(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("/s/game/GetOpenRoom")
    suspend fun getOpenRoom(): BaseResponse<OpenRoomBean>

    @POST("/s/game/SetRoomInfo")
    suspend fun setRoomInfo(@Body request: RequestBody?): BaseResponse<Unit>

    /**
     * The payload is the nested DbLocation.ResBean type, not DbLocation itself.
     */
    @POST("/common/IpGetCity")
    suspend fun getIpCity(): BaseResponse<DbLocation.ResBean>

    /**
     * A payload typed Any leaves the caller to cast or inspect whatever the converter produced.
     */
    @POST("/s/match/RefuseMatchRoom")
    suspend fun refuseMatchRoom(@Body request: RequestBody?): BaseResponse<Any>

    @POST("/s/match/SearchBiWinerMatchRoom")
    suspend fun searchWinnerMatchRoom(@Body request: RequestBody?): BaseResponse<WinnerRoomBean>

    @POST("/s/match/JoinBiWinerMatchRoom")
    suspend fun joinWinnerMatchRoom(@Body request: RequestBody?): BaseResponse<JoinWinnerRoomBean>

    /**
     * The payload is an untyped String-keyed map, so callers look up fields by key and cast the
     * values.
     */
    @POST("/s/match/ReceiveBiWinerMatchRoom")
    suspend fun receiveWinnerMatchRoom(): BaseResponse<Map<String, Any>>

    @POST("/s/match/AcceptInviteCooperativeUsers")
    suspend fun acceptInviteCooperativeUsers(@Body request: RequestBody?): BaseResponse<Any>

    /**
     * This is also a relative path, resolved under the base URL's path.
     */
    @POST("game/invite/cancel")
    suspend fun cancelInvite(@Body request: RequestBody?): BaseResponse<Any>

    @POST("/game/invite/meng/game")
    suspend fun getInviteMengGame(@Body request: RequestBody?): BaseResponse<InviteMengGameBean>

    @POST("/s/videochat/VideochatFee")
    suspend fun getVideochatFee(@Body request: RequestBody?): BaseResponse<VideochatFeeKtBean>

    @POST("/s/videochat/InviteVideochat")
    suspend fun inviteVideochat(@Body request: RequestBody?): BaseResponse<CallIdModel.ResModel>

    @POST("/s/userinfo/GetBlockGameInfo")
    suspend fun getBlockGameInfo(): BaseResponse<BlockGameInfoBean>

    @POST("/s/videochat/BeginQunVC2")
    suspend fun beginQunVideochat(): BaseResponse<Any>

    @POST("/s/match/VoiceCardGoods")
    suspend fun getVoiceCardGoods(@Body request: RequestBody?): BaseResponse<VoiceCardGoods>

    /**
     * The pay result is parsed into KtGoodsPayBean.ResBean for the caller to continue the payment.
     */
    @POST("/s/wxpay/BeginVoiceCardPay")
    suspend fun beginVoiceCardPay(@Body request: RequestBody?): BaseResponse<KtGoodsPayBean.ResBean>

    @POST("/s/match/JoinPkGame")
    suspend fun joinPkGame(@Body request: RequestBody?): BaseResponse<Any>

    @POST("/s/match/LockingPkMatch")
    suspend fun lockPkMatch(@Body request: RequestBody?): BaseResponse<Any>

    @POST("/game/match/v2/match")
    suspend fun startMatch(@Body request: RequestBody?): BaseResponse<Any>

    /**
     * This relative path resolves under the base URL's path, unlike the slash-led snake callback
     * below.
     */
    @POST("game/ad/finish/notice")
    suspend fun reportAdFinish(@Body request: RequestBody?): BaseResponse<Any>

    /**
     * Returns the body as a String instead of a BaseResponse, so any parsing happens in the
     * caller. The following String-returning calls work the same way.
     */
    @POST("/game/match/v2/snake/ad/callback")
    suspend fun reportSnakeAdCallback(@Body request: RequestBody?): String

    @POST("/game/add/coin")
    suspend fun addCoin(@Body request: RequestBody?): String

    @POST("/xs/fruit/LookVideoDouble")
    suspend fun lookVideoDouble(@Body request: RequestBody?): String

    @POST("/s/wxpay/BeginMengPay")
    suspend fun beginMengPay(@Body request: RequestBody?): String

    @POST("/s/userinfo/MengGoodsList")
    suspend fun getMengGoodsList(@Body request: RequestBody?): String

    @POST("/s/fruit/DeleteItem")
    suspend fun deleteFruitItem(@Body request: RequestBody?): String

    @POST("/s/match/FamilyBarInfo")
    suspend fun getFamilyBarInfo(): BaseResponse<FamilyBarInfoBean>

    @POST("/s/txmsg/SendLiveWhoisKingMsg")
    suspend fun sendLiveWhoisKingMsg(@Body request: RequestBody?): BaseResponse<Unit>

    /**
     * The dictionary comes back as a raw String, while ConfigList further down returns a typed
     * ConfigListBean.
     */
    @POST("/dict/GetDict")
    suspend fun getDict(@Body request: RequestBody?): String

    @POST("/s/txmsg/GetCommonSentences")
    suspend fun getCommonSentences(): BaseResponse<CommonWordsBean>

    @POST("/s/txmsg/DeleteCommonSentence")
    suspend fun deleteCommonSentence(@Body request: RequestBody?): BaseResponse<Any>

    /**
     * This has no body and no leading slash, so an empty POST goes to a path under the base URL's
     * path.
     */
    @POST("s/txmsg/InteractionLen")
    suspend fun getInteractionLen(): BaseResponse<Any>

    /**
     * The blacklist check and the black and unblack toggles that follow all return raw Strings for
     * the caller to parse.
     */
    @POST("/s/txmsg/IsBlacklist")
    suspend fun isBlacklist(@Body request: RequestBody?): String

    @POST("/s/txmsg/DoBlack")
    suspend fun doBlack(@Body request: RequestBody?): String

    @POST("/s/txmsg/UndoBlack")
    suspend fun undoBlack(@Body request: RequestBody?): String

    @POST("/s/txmsg/GiftList")
    suspend fun getGiftList(@Body request: RequestBody?): String

    /**
     * This is the typed counterpart of GiftList above: the same area, but parsed into GiftNewList.
     */
    @POST("/s/txmsg/GiftList2")
    suspend fun getGiftList2(@Body request: RequestBody?): BaseResponse<GiftNewList>

    @POST("/s/txmsg/GiveGifts3")
    suspend fun giveGifts(@Body request: RequestBody?): BaseResponse<Any>

    @POST("/dict/ConfigList")
    suspend fun getConfigList(): BaseResponse<ConfigListBean>

    /**
     * This is the only method with a non-null RequestBody, so Kotlin rejects a null argument at
     * compile time.
     */
    @POST("/express/statistic")
    suspend fun reportStatistic(@Body request: RequestBody): String

    //同步用户信息
    @Encrypt
    @POST("/xs/userinfo/UserInfo2")
    suspend fun getUserInfo(): String

    @POST("/s/fruit/TreeRecyle")
    suspend fun recycleTree(@Body request: RequestBody?): String

    @POST("/common/HandleException")
    suspend fun handleException(@Body request: RequestBody?): String

    @POST("/s/discovery/HelloUsers2")
    suspend fun getHelloUsers(): BaseResponse<HelloUsersBean2>

    /**
     * The payload is declared as a String, so any structured result arrives as text inside the
     * wrapper.
     */
    @POST("/s/discovery/SayHelloSend2")
    suspend fun sendSayHello(@Body request: RequestBody?): BaseResponse<String>

    @POST("/s/discovery/HelloSet")
    suspend fun setHello(@Body request: RequestBody?): BaseResponse<String>

    @POST("/s/fruit/GetItem")
    suspend fun getItem(@Body request: RequestBody?): String

    @POST("/s/fruit/AssessmentSellFruit")
    suspend fun assessmentSellFruit(@Body request: RequestBody?): String

    /**
     * The nullable type argument lets the payload be absent, and callers must null-check it.
     */
    @POST("/s/wxgroup/TalentPicEkey")
    suspend fun getTalentPicKey(@Body request: RequestBody?): BaseResponse<ShareImageBean?>

    @POST("/s/userinfo/UserDetail")
    suspend fun getUserDetail(@Body request: RequestBody?): BaseResponse<OtherDetailBean.ResBean?>

    @POST("/s/userinfo/BindOwner")
    suspend fun bindOwner(@Body request: RequestBody?): BaseResponse<Unit>

    @POST("/s/userinfo/DarenConfigGet")
    suspend fun getDarenConfig(): BaseResponse<DarenConfigGetBean.ResBean>

    @POST("/s/game/InviteUserList")
    suspend fun getInviteUserList(@Body request: RequestBody?): BaseResponse<InvitationUserBean.ResBean>

    @Encrypt
    @POST("/x/match/GetShareKeyWithInvitationCode")
    suspend fun getShareKeyWithInvitationCode(@Body request: RequestBody?): BaseResponse<Map<String, Any>?>

    /**
     * Login selection returns a loosely typed, possibly null map, so field names and value types
     * are checked by the caller.
     */
    @Encrypt
    @POST("/x/userinfo/LoginSelect")
    suspend fun loginSelect(@Body request: RequestBody?): BaseResponse<Map<String, Any>?>
}
