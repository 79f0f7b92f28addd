/*
 * Drives one live room screen by calling the game HTTP API and publishing the results to LiveData
 * fields that the view observes. Most actions build a parameter map from LantaRenManager's current
 * room id, post it, and then run the optional success or fail callback. On success they may also
 * notify other users through LantaRenManager.sendInvitation and refresh a list. Because openRoom
 * and loadOpenRoom store the room in LantaRenManager, they must succeed before the id-based calls
 * have a room id to send. openMike starts a countdown whose end calls closeMike, and a successful
 * closeMike stops it.
 */
package com.draravia.fruit.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.account.GiftAnimLoader
import app.config2.AppConfig
import app.config2.GameApi
import app.floating.UserSession
import app.net2.HttpClientConfig
import app.json.JsonUtils
import app.lantaren.control.SeatButtonState
import app.lantaren.control.LantaRenManager
import com.draravia.corelib.BaseViewModel
import com.draravia.fruit.bean.AnimBean
import com.draravia.fruit.bean.ConfigListBean
import com.draravia.fruit.bean.OpenRoomBean
import com.draravia.fruit.bean.LantaRenPlayerBean
import com.draravia.fruit.lantaren.InvitationType
import com.draravia.fruit.lantaren.TRTCLantaRenDef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends BaseViewModel, which provides scope, loadingTips, launchOnUITryCatchDefault and the
 * request body helpers used throughout.
 */
class LantaRenViewModel : BaseViewModel() {


    /**
     * Built lazily on first use, so the Retrofit-style service is only created once a request is
     * actually made.
     */
    private val apiService: GameApi by lazy {
        HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
    }


    /**
     * Holds the last room returned by getOpenRoom; methods that need the host uid read host_uid
     * from here and send an empty string if no room has loaded yet.
     */
    val openRoom: MutableLiveData<OpenRoomBean> by lazy { MutableLiveData<OpenRoomBean>() }
    /**
     * Starts as NOTHING; this class only reads it, in setPush, to decide which extra request to
     * send first.
     */
    val state: MutableLiveData<SeatButtonState> by lazy {
        MutableLiveData<SeatButtonState>().apply { value = SeatButtonState.NOTHING() }
    }
    val playerList: MutableLiveData<LantaRenPlayerBean> by lazy {
        MutableLiveData<LantaRenPlayerBean>().apply {
            value = LantaRenPlayerBean(ArrayList<TRTCLantaRenDef.SeatInfo>())
        }
    }
    val seatList: MutableLiveData<List<TRTCLantaRenDef.SeatInfo>> by lazy {
        MutableLiveData<List<TRTCLantaRenDef.SeatInfo>>().apply { value = ArrayList() }
    }
    /**
     * Length of a mike turn in seconds; startCountdown reads it at launch and again on every tick,
     * falling back to 30 when it is null.
     */
    val totalSeconds: MutableLiveData<Int> by lazy { MutableLiveData<Int>().apply { value = 30 } }
    val follow: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    val remainingSeconds: MutableLiveData<Int> by lazy { MutableLiveData<Int>().apply { value = 0 } }
    val duration: MutableLiveData<Long> by lazy { MutableLiveData<Long>().apply { value = 0L } }
    val inviteCount: MutableLiveData<Long> by lazy { MutableLiveData<Long>().apply { value = 0L } }
    val anchorVolume: MutableLiveData<Int> by lazy { MutableLiveData<Int>().apply { value = 0 } }

    /**
     * Kept so that a new countdown or stopCountdown can cancel the running one; at most one
     * countdown is meant to be live.
     */
    var countdownJob: Job? = null

    // Ticks once per second; when the time is up the countdown stops and the user's mike is closed.
    fun startCountdown(userId: String? = null) {
        // Cancels any earlier countdown so that two loops never decrement remainingSeconds at
        // once.
        countdownJob?.cancel()
        countdownJob = scope.launch {
            remainingSeconds.value = totalSeconds.value
            val total = totalSeconds.value ?: 30
            // The upper bound is fixed at launch, but the end test below reads totalSeconds again
            // each tick, so lowering it mid-run ends the turn sooner.
            for (x in 1..total) {
                withContext(Dispatchers.Main) {
                    delay(1000)
                }
                // With a total of 30, ticks 1 to 29 take remainingSeconds from 30 down to 1, and
                // tick 30 calls stopCountdown, which sets it to 0.
                if (x >= (totalSeconds.value ?: 30)) {
                    // This cancels countdownJob, which is this same coroutine; closeMike below
                    // still runs because nothing suspends in between, and the loop then ends at
                    // its next suspending call.
                    stopCountdown()
                    userId?.let { closeMike(it)}
                } else {
                    remainingSeconds.value = remainingSeconds.value?.minus(1)
                }
            }
        }
    }

    fun stopCountdown() {
        // The isActive check only skips cancelling a job that has already finished;
        // remainingSeconds is reset to 0 either way.
        if (countdownJob?.isActive == true) {
            countdownJob?.cancel()
        }
        remainingSeconds.value = 0
    }

    var config: ConfigListBean? = null

    /**
     * Saves the level configuration and queues download of one animation per level, pairing each
     * car_name with its car_animation.
     */
    fun loadLevelConfig() {
        launchOnUITryCatchDefault {
            val result = apiService.getConfigList()
            if (result.isSuccess()) {
                config = result.res
                // If config or leve_list is null, anims is null and that null is passed on to
                // downloadAnims.
                val anims = config?.leve_list?.map { item -> AnimBean(item.car_name, item.car_animation) }
                withContext(Dispatchers.Main) {
                    GiftAnimLoader.getInstance().downloadAnims(anims)
                }

            }
        }
    }

    /**
     * Fetches the room, records it, then creates the live room with its room_id; fail runs if
     * either the request or the room creation fails.
     */
    fun openRoom(success: (() -> Unit)? = null, fail: (() -> Unit)? = null) {
        launchOnUITryCatchDefault {
            // Tips state 1 is set before the request, and only a zero code from createRoom moves
            // it to state 2.
            loadingTips.value = BaseViewModel.LoadingTips(1)
            //开房
            val result = apiService.getOpenRoom()
            if (result.isSuccess()) {
                val room = result.res
                // Stored in LantaRenManager as well as the LiveData, because other calls read the
                // room id from LantaRenManager.getRoomId().
                LantaRenManager.setRoomInfo(room)
                openRoom.value = room

                //是否关注
                follow.value = room.if_follow == 1
                LantaRenManager.createRoom(room.room_id) { code, _ ->
                    if (code == 0) {
                        loadingTips.value = BaseViewModel.LoadingTips(2)
                        success?.run { this() }

                    } else {
                        fail?.run { this() }

                    }
                }
            } else {
                fail?.run { this() }
            }

        }
    }

    /**
     * Posts the room id to exitWait, then refreshes the wait list and tells the host with an
     * ApplyMike invitation; complete runs after either outcome.
     */
    fun applyMike(
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        // The room id is read when the method is called, before the coroutine starts, so a room
        // change after this call does not affect the request.
        params["room_id"] = LantaRenManager.getRoomId()
        launchOnUITryCatchDefault {
            val result = apiService.exitWait(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                // loadRoomInfo launches its own request, so the invitation and success callback
                // below do not wait for the wait list to refresh.
                loadRoomInfo()
                val hostUid = openRoom.value?.host_uid ?: ""
                LantaRenManager.sendInvitation(listOf(hostUid), InvitationType.ApplyMike)
                success?.run { this() }
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Posts the player uid to denyPlay; on success the seat list is refreshed through loadPlayers.
     */
    fun removePlayer(
        uid: String,
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        params["player_uid"] = uid
        launchOnUITryCatchDefault {
            val result = apiService.denyPlay(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
                loadPlayers()
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Posts to joinWait and sends the host the same ApplyMike invitation as applyMike, but does
     * not reload the wait list.
     */
    fun replyMike(
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        launchOnUITryCatchDefault {
            val result = apiService.joinWait(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                val hostUid = openRoom.value?.host_uid ?: ""
                LantaRenManager.sendInvitation(listOf(hostUid), InvitationType.ApplyMike)
                success?.run { this() }
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Posts a text message for the current room, with second_msg_type fixed at 1.
     */
    fun sendMessage(
        text: String,
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        params["content"] = text
        params["second_msg_type"] = 1
        launchOnUITryCatchDefault {
            val result = apiService.sendLiveWhoisKingMsg(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Only updates inviteCount, to the number of entries in the returned list; on failure the old
     * count stays.
     */
    fun loadInviteList() {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        params["online"] = 0
        launchOnUITryCatchDefault {
            val result = apiService.getInviteUserList(toJsonBody(params))
            Log.d("test1111", "getInviteList: $result")
            if (result.isSuccess()) {
                inviteCount.value = result.res.list.size.toLong()
            }
        }
    }

    /**
     * Calls unbindHost, then sends an AnchorChange invitation addressed to the current user's own
     * uid and reloads the room so host_uid is current.
     */
    fun changeAnchor(
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        launchOnUITryCatchDefault {
            val result = apiService.unbindHost(toJsonBody(params))
            if (result.isSuccess()) {
                success?.run { this() }
                LantaRenManager.sendInvitation(
                    listOf(UserSession.getUidString()),
                    InvitationType.AnchorChange
                )
                loadOpenRoom()
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Unlike openRoom, this only refreshes the stored room: it creates no live room, sets no
     * loading tips and leaves follow unchanged.
     */
    fun loadOpenRoom() {
        launchOnUITryCatchDefault {
            val result = apiService.getOpenRoom()
            if (result.isSuccess()) {
                val room = result.res
                LantaRenManager.setRoomInfo(room)
                openRoom.value = room
            }
        }
    }

    /**
     * Follows the current host by posting their uid as t_uid to addFollow, and sets follow to true
     * only on success.
     */
    fun checkFollow(
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        val hostUid = openRoom.value?.host_uid ?: ""
        params["t_uid"] = hostUid
        launchOnUITryCatchDefault {
            val result = apiService.addFollow(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
                follow.value = true
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /** Asks for the room's share picture key (the group form of the talent share call). */
    fun shareRoom(
        success: (() -> Unit)? = null,
        fail: (() -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["qun_id"] = LantaRenManager.getRoomId()
        launchOnUITryCatchDefault {
            // The response body is not read; only its success flag decides which callback runs.
            val result = apiService.getTalentPicKey(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
            } else {
                fail?.run { this() }
            }
            complete?.run { this() }
        }
    }

    /**
     * On success, refreshes seats, sends OpenMike to that user and starts a timed turn that calls
     * closeMike for the same uid when it runs out.
     */
    fun openMike(
        uid: String,
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        params["player_uid"] = uid
        launchOnUITryCatchDefault {
            val result = apiService.openMike(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
                loadPlayers()
                LantaRenManager.sendInvitation(listOf(uid), InvitationType.OpenMike)
                startCountdown(uid)
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Sends CloseMike to the user and stops the countdown; when called from the countdown's own
     * end, stopCountdown runs twice, and the second call only sets remainingSeconds to 0 again.
     */
    fun closeMike(
        uid: String,
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        params["player_uid"] = uid
        launchOnUITryCatchDefault {
            val result = apiService.closeMike(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
                loadPlayers()
                LantaRenManager.sendInvitation(listOf(uid), InvitationType.CloseMike)
                stopCountdown()
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Posts the player uid to allowPlay and, on success, refreshes the seat list.
     */
    fun leaveSeat(
        uid: String,
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        params["player_uid"] = uid
        launchOnUITryCatchDefault {
            val result = apiService.allowPlay(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
                loadPlayers()
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Posts the room id to exitPlay; callers such as setPush may pass no callbacks at all.
     */
    fun leaveRoom(
        success: (() -> Unit)? = null,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        launchOnUITryCatchDefault {
            val result = apiService.exitPlay(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                success?.run { this() }
                loadPlayers()
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }

    /**
     * Seat data reaches observers only through LantaRenManager, so screens that watch this class's
     * seatList do not see this result.
     */
    fun loadPlayers() {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        launchOnUITryCatchDefault {
            val result = apiService.getLivePlayList(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                // Writes the result through LantaRenManager.setSeatList, not to this model's
                // seatList LiveData.
                LantaRenManager.setSeatList(result.res.list)
            }
        }
    }

    /**
     * Replaces playerList with the wait list returned by getWaitList; a failed request leaves the
     * old list in place.
     */
    fun loadRoomInfo() {
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        launchOnUITryCatchDefault {
            val result = apiService.getWaitList(toRequestBody(JsonUtils.toJson(params)))
            if (result.isSuccess()) {
                playerList.value = result.res
            }
        }
    }

    /**
     * Sends reBindHost with is_push as 1 or 0, after first sending a seat request that depends on
     * the current seat state.
     */
    fun setPush(isPush: Boolean,
                success: (() -> Unit)? = null,
                fail: ((code: Int, msg: String) -> Unit)? = null,
                complete: (() -> Unit)? = null) {
        // OPEN or CLOSE sends leaveRoom and WAITING sends applyMike, each with no callbacks; every
        // other state, including the initial NOTHING, sends nothing extra.
        when (state.value) {
            is SeatButtonState.OPEN, is SeatButtonState.CLOSE  -> {
                leaveRoom()
            }
            is SeatButtonState.WAITING -> {
                applyMike()
            }
            else -> {}
        }
        // The seat request above launches on its own, so reBindHost is not held back until it
        // finishes and the two may complete in either order.
        val params = hashMapOf<String, Any>()
        params["room_id"] = LantaRenManager.getRoomId()
        params["is_push"] = if(isPush) 1 else 0
        launchOnUITryCatchDefault {
            val result = apiService.reBindHost(toJsonBody(params))
            if (result.isSuccess()) {
                success?.run { this() }
                LantaRenManager.sendInvitation(listOf(UserSession.getUidString()), InvitationType.AnchorChange)
                // Reloads the room after the rebind so that openRoom and LantaRenManager hold the
                // new host data.
                loadOpenRoom()
            } else {
                fail?.run { this(result.code, result.msg) }
            }
            complete?.run { this() }
        }
    }


}
