/*
 * Reports the outcome of joining a live room. A failure shows an error through
 * RoomFragment.showError with the join-error string, the error code and the message, while success
 * only posts a create event for other subscribers to react to. The room reference is used only on
 * failure.
 */
package app.live.setting;

import com.draravia.fruit.live.evenbus.LiveEvenBusEnum;
import com.draravia.fruit.live.evenbus.LiveObjectEvenBus;
import com.draravia.ydd.R;

import app.live.player.RoomCallbacks;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入直播间的回调
 */
public class JoinRoomCallback implements RoomCallbacks.StartCallback {

    public final RoomFragment room;

    public JoinRoomCallback(RoomFragment room) {this.room = room;}

    @Override
    public void onError(int errCode, String msg) {
        RoomFragment.showError(room, room.getString(R.string.mlvb_join_live_room_error), errCode, msg);
    }

    @Override
    public void onSuccess() {
        // On success, a LiveObjectEvenBus carrying Live_EvenBus_Create is passed to EventBus.getDefault().post, and
        // nothing is shown here.
        EventBus.getDefault().post(new LiveObjectEvenBus( LiveEvenBusEnum.Live_EvenBus_Create));
    }
}
