package app.lantaren.control

import com.draravia.fruit.lantaren.TRTCLantaRenDef.RoomInfo
import com.draravia.fruit.lantaren.TRTCLantaRenDef.SeatInfo
import com.draravia.fruit.lantaren.TRTCLantaRenDef.UserInfo

/**
 * What a voice room tells its screen: members coming and going, seats, messages, invitations,
 * volumes and errors.
 */
interface LantaRenListener {
    fun onError(code: Int, message: String?)
    fun onWarning(code: Int, message: String?)
    fun onDebugLog(message: String?)
    fun onRoomDestroy(roomId: String?)
    fun onRoomInfoChange(roomInfo: RoomInfo?)
    fun onSeatListChange(seatInfoList: List<SeatInfo>?)
    fun onAnchorEnterSeat(index: Int, user: UserInfo?)
    fun onAnchorLeaveSeat(index: Int, user: UserInfo?)
    fun onSeatMute(index: Int, isMute: Boolean)
    fun onSeatClose(index: Int, isClose: Boolean)
    fun onUserJoinedSeat(user: String?)
    fun onUserLeftSeat(user: String?)
    fun onUserEnter(info: UserInfo?)
    fun onUserExit(info: UserInfo?)
    fun onUserVolumeUpdate(userId: String?, volume: Int)
    fun onAnchorVolume(volume: Int)
    fun onRecvRoomTextMsg(message: String, info: UserInfo?)
    fun onRecvRoomCustomMsg(cmd: String?, message: String?, info: UserInfo?)
    fun onReceiveNewInvitation(id: String?, sender: String?, inviteeList: List<String>, cmd: String?, content: String?)
    fun onInviteeAccepted(id: String?, invitee: String?)
    fun onInviteeRejected(id: String?, invitee: String?)
    fun onInvitationCancelled(id: String?, inviter: String?)
}
