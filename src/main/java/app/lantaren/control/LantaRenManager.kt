/*
 * Holds one process-wide voice room session and forwards calls to a lazily built LantaRenClient,
 * the IM SDK group manager and the friendship manager. setContext must run before any method that
 * touches trtcRoom. The room id stays 0 until createRoom reports success, and from then on the
 * group attribute and group info calls use it as the group id. Group attributes are changed by
 * fetching the whole map, editing one key and writing the map back. Results come back through
 * small callback classes that adapt SDK callbacks to optional Kotlin lambdas.
 */
package app.lantaren.control

import android.content.Context
import app.json.JsonUtils
import app.common.module.voice.room.trtc.LantaRenService
import com.draravia.fruit.bean.OpenRoomBean
import com.draravia.fruit.live.config.ProfileManager
import com.draravia.fruit.lantaren.InvitationType
import com.draravia.fruit.lantaren.TRTCLantaRenDef
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

object LantaRenManager {
    const val SEAT_COUNT = 8
    // Tencent IM SDKAppID, to be filled in
    private const val IM_SDK_APP_ID = 0
    /**
     * Set only by RoomCreateCallback on success, and its decimal string is the group id, so room
     * 1234 maps to group "1234".
     */
    private var roomId = 0
    private lateinit var context: Context
    /**
     * Built on first use from context, so reaching it before setContext makes the lateinit read
     * throw.
     */
    private val trtcRoom by lazy { LantaRenClient.getInstance(context) }
    private var roomInfo: OpenRoomBean? = null

    fun getRoomInfo(): OpenRoomBean? {
        return roomInfo
    }

    fun exitRoom() {
        trtcRoom.exitRoom(null)
    }

    /**
     * Stops capture and disables audio but stays in the room; startPublish undoes both steps, and
     * only exitRoom leaves the room.
     */
    fun leaveRoom() {
        trtcRoom.stopLocalAudio()
        trtcRoom.enableAudio(false)
    }

    fun startRoomSession() {
        LantaRenService.getInstance().startSession()
    }

    fun stopRoomSession() {
        LantaRenService.getInstance().stopSession()
    }


    fun setContext(context: Context) {
        this.context = context
    }

    fun getRoomId() = roomId

    fun setRoomInfo(roomInfo: OpenRoomBean) {
        this.roomInfo = roomInfo
    }

    // Remembers the room id once the room was created successfully
    class RoomCreateCallback(
            private val roomId: Int,
            private val callback: ((Int, String) -> Unit)?
    ) : LantaRenCallbacks.Listener {
        /**
         * Only code 0 records the id, while the lambda is called for every result, success or not.
         */
        override fun onResult(code: Int, msg: String) {
            if (code == 0) {
                LantaRenManager.roomId = roomId
            }
            callback?.invoke(code, msg)
        }
    }

    class PkTimeCallback(private val pkTime: Int) : V2TIMValueCallback<MutableMap<String, String>> {
        override fun onSuccess(attributes: MutableMap<String, String>?) {
            // Overwrites only pk_time and keeps every other fetched attribute, because the whole
            // map is written back. roomId is read here, when the fetch returns, not when setPkTime
            // was called.
            attributes?.set("pk_time", pkTime.toString())
            V2TIMManager.getGroupManager().setGroupAttributes(roomId.toString(), attributes as HashMap<String, String>?, null)
        }

        override fun onError(code: Int, desc: String?) {

        }
    }

    fun setPkTime(pkTime : Int){
        // Passing null as the key list fetches all attributes, which PkTimeCallback then edits and
        // stores.
        V2TIMManager.getGroupManager().getGroupAttributes(roomId.toString(), null, PkTimeCallback(pkTime))
    }

    class SeatListCallback(private val seatList : List<TRTCLantaRenDef.SeatInfo>) : V2TIMValueCallback<MutableMap<String, String>> {
        override fun onSuccess(attributes: MutableMap<String, String>?) {
            // The whole seat list is stored as one JSON string under seat_list, replacing any
            // earlier value and keeping the other attributes.
            attributes?.set("seat_list", JsonUtils.toJson(seatList))
            V2TIMManager.getGroupManager().setGroupAttributes(roomId.toString(), attributes as HashMap<String, String>?, null)
        }

        override fun onError(code: Int, desc: String?) {

        }
    }


    fun setSeatList(seatList : List<TRTCLantaRenDef.SeatInfo>){
        V2TIMManager.getGroupManager().getGroupAttributes(roomId.toString(), null, SeatListCallback(seatList))
    }

    fun setRoomCallback(callback: ((Int, String) -> Unit)?) {
        // A null lambda is passed on as null rather than wrapped in an adapter.
        trtcRoom.setCallbacks(
                callback?.let {
                    object : CallbackAdapter(it) {}
                }
        )
    }

    fun createRoom(
            roomId: Int,
            callback: ((Int, String) -> Unit)?
    ) {
        trtcRoom.createRoom(roomId, RoomCreateCallback(roomId, callback))
    }

    fun login(userId: String, userSig: String, callback: ((Int, String) -> Unit)?) {
        trtcRoom.login(IM_SDK_APP_ID, userId,
                userSig,
                callback?.let {
                    object : CallbackAdapter(it) {}
                }
        )
    }

    fun setListener(listener: LantaRenListener?) {
        trtcRoom.setListener(listener)
    }

    fun sendInvitation(
            list: List<String>? = null,
            invitationType: InvitationType
    ): String {
        // The type's own type and discreption fields become the first and third arguments. The
        // last argument is always null, and the returned string comes straight from the client.
        return trtcRoom.sendInvitation(invitationType.type, list, invitationType.discreption, null)
    }

    fun startPublish() {
        trtcRoom.startLocalAudio()
        trtcRoom.enableAudio(true)
    }

    /**
     * Mutes or unmutes the local audio only; capture keeps running, unlike leaveRoom.
     */
    fun openMic() {
        trtcRoom.enableAudio(true)
    }

    fun closeMic() {
        trtcRoom.enableAudio(false)
    }

    class GroupInfoCallback(
            private val successCallback: ((V2TIMGroupInfo?) -> Unit)?,
            private val errorCallback: (() -> Unit)?
    ) : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
        override fun onSuccess(data: List<V2TIMGroupInfoResult>?) {
            // Only the first result's group info is passed on, and null data gives null.
            successCallback?.invoke(data?.get(0)?.groupInfo)
        }

        /**
         * The error code and message are dropped, so the error lambda takes no arguments.
         */
        override fun onError(code: Int, msg: String) {
            errorCallback?.invoke()
        }
    }

    class UserProfileCallback(
            private val successCallback: ((TIMUserProfile?) -> Unit)?,
            private val errorCallback: (() -> Unit)?
    ) : TIMValueCallBack<List<TIMUserProfile>> {
        override fun onSuccess(data: List<TIMUserProfile>?) {
            // Only one id is requested, so the first profile is the one for uid; null data gives
            // null.
            successCallback?.invoke(data?.get(0))
        }

        override fun onError(code: Int, desc: String?) {
            errorCallback?.invoke()
        }
    }

    class UserProfilesCallback(
            private val successCallback: ((List<TIMUserProfile>?) -> Unit)?,
            private val errorCallback: (() -> Unit)?
    ) : TIMValueCallBack<List<TIMUserProfile>> {
        override fun onSuccess(data: List<TIMUserProfile>?) {
            // Hands over the whole list without picking an entry.
            successCallback?.invoke(data)
        }

        override fun onError(code: Int, desc: String?) {
            errorCallback?.invoke()
        }
    }

    fun getGroupInfo(
            onSuccess: ((V2TIMGroupInfo?) -> Unit)? = null,
            onError: (() -> Unit)? = null
    ) {
        // Looks up only the current room's group, using roomId as a string.
        V2TIMManager.getGroupManager().getGroupsInfo(
                listOf(roomId.toString()),
                GroupInfoCallback(onSuccess, onError)
        )
    }

    fun getUserProfile(
            uid: String,
            onSuccess: ((TIMUserProfile?) -> Unit)?,
            onError: (() -> Unit)?
    ) {
        TIMFriendshipManager.getInstance().getUsersProfile(
                listOf(uid),
                false,
                UserProfileCallback(onSuccess, onError)
        )
    }

    fun getUserProfiles(
            users: MutableList<String>,
            onSuccess: ((List<TIMUserProfile>?) -> Unit)?,
            onError: (() -> Unit)?
    ) {
        TIMFriendshipManager.getInstance().getUsersProfile(
                users,
                false,
                UserProfilesCallback(onSuccess, onError)
        )
    }
}
