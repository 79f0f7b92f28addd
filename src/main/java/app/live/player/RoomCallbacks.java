/*
 * Declares the room-wide listener for anchor, stream URL, push, play and stop notices, plus nested
 * callback interfaces, most of which pair a success method with onError(errCode, errInfo).
 * Interfaces nested in an interface are implicitly public and static, so the explicit public on
 * CloseCallback changes nothing.
 */
package app.live.player;

import android.os.Bundle;

import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.draravia.fruit.live.roomutil.commondef.RoomInfo;

import java.util.ArrayList;

public interface RoomCallbacks {

    void onAnchorJoin(AnchorInfo anchorInfo);

    void onAnchorJoinWithUrl(AnchorInfo anchorInfo,String url);

    void onAnchorUpdate(AnchorInfo anchorInfo);

    void onAnchorLeave(AnchorInfo anchorInfo);

    void onRoomUpdate(String roomId);

    void onStreamUrl(String url);

    /**
     * onPushEvent and onPlayEvent carry the SDK event code, a message and the raw Bundle.
     */
    void onPushEvent(int event, String msg, Bundle bundle);

    void onAnchorRemove(AnchorInfo anchor);

    void onStop();

    void onPlayEvent(int playevent, String msg, Bundle param);

    public interface CloseCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    /**
     * JoinCallback and AnchorCallback each have several non-error outcomes, unlike the plain
     * success and error pairs.
     */
    interface JoinCallback {
        void onJoin();

        void onJoinWithUrl(String url);

        void onLeave();

        void onError(int errCode, String errInfo);
    }

    interface RoomListCallback {
        void onRoomsLoaded(ArrayList<RoomInfo> list);

        void onError(int errCode, String errInfo);
    }

    interface ResumeCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface PauseCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface StringCallback {
        void onSuccess(String value);

        void onError(int errCode, String errInfo);
    }

    interface UrlCallback {
        void onSuccess(String url);

        void onError(int errCode, String errInfo);
    }

    interface NameCallback {
        void onSuccess(String nameValue);

        void onError(int errCode, String errInfo);
    }

    interface StopCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface StartCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface TextCallback {
        void onSuccess(String textValue);

        void onError(int errCode, String errInfo);
    }

    interface AnchorCallback {
        void onStart();

        void onAnchorJoin(AnchorInfo anchorInfo);

        void onStreamUrl(String url);

        void onError(int errCode, String errInfo);
    }

    /**
     * The play listeners pass the strings "onBegin", "onEvent" and "onError" to
     * LivePlayer.invokeCallback, so these method names must stay in step with those strings, which
     * the compiler does not check.
     */
    interface PlayCallback {
        void onBegin();

        void onEvent(int evtId, Bundle params);

        void onError(int errCode, String errInfo);
    }

}
