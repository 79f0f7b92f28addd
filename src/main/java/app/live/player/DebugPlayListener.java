/*
 * Handles play events the same way as the accelerating listener. Play begin may trigger
 * acceleration of the anchor's accelerateURL and then onBegin. Disconnect or play end becomes
 * onError, and every other event goes to onEvent. Each event, and the URL passed to accelerate, is
 * logged at error level.
 */
package app.live.player;

import android.os.Bundle;
import android.util.Log;

import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

public class DebugPlayListener implements ITXLivePlayListener {
    public final LivePlayer player;
    public final AnchorInfo anchorInfo;
    public final RoomCallbacks.PlayCallback playCallback;
    public DebugPlayListener(LivePlayer player,AnchorInfo anchor, RoomCallbacks.PlayCallback callback){
        this.player = player;
        anchorInfo = anchor;
        playCallback = callback;
    }
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        Log.e("onPlayEvent==",event+"|"+bundle.toString());
        // onBegin is sent only after the accelerator call has returned.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if(player.accelerateMode == 1) {
                if(player.accelerateType==1) {
                    Log.e("xxxxxx===",anchorInfo.accelerateURL);
                    player.accelerator.accelerate( anchorInfo.accelerateURL);
                }else{
                    player.accelerator.accelerateAlternate(anchorInfo.accelerateURL);
                }
            }
            LivePlayer.invokeCallback(player, playCallback, "onBegin", new Object[0]);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // If the bundle has no EVT_MSG, Bundle.getString gives null, which is concatenated
            // into the text as "null".
            LivePlayer.invokeCallback(player, playCallback, "onError", new Object[]{event,
                    "[LivePlayer] play error[" + bundle.getString(TXLiveConstants.EVT_MSG) + "]"});
        } else {
            LivePlayer.invokeCallback(player, playCallback, "onEvent", new Object[]{event, bundle});
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
