/*
 * Turns TXLivePlayer play events into calls on a RoomCallbacks.PlayCallback, handing the method
 * name to LivePlayer.invokeCallback. The player, anchor and callback are fixed at construction,
 * and at play begin it may first ask the player's accelerator to work on the anchor's
 * accelerateURL.
 */
package app.live.player;

import android.os.Bundle;
import android.util.Log;

import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

public class AccelerateListener implements ITXLivePlayListener {
    public final LivePlayer player;
    public final AnchorInfo anchorInfo;
    public final RoomCallbacks.PlayCallback playCallback;
    public AccelerateListener(LivePlayer player, AnchorInfo anchor, RoomCallbacks.PlayCallback callback){
        this.player = player;
        anchorInfo = anchor;
        playCallback = callback;
    }
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        Log.i("onPlayEvent==",event+"|"+bundle.toString());

        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Acceleration runs only when accelerateMode is 1; accelerateType 1 picks accelerate,
            // and any other value picks accelerateAlternate.
            if(player.accelerateMode == 1) {
                if(player.accelerateType==1) {
                    player.accelerator.accelerate( anchorInfo.accelerateURL);
                }else{
                    player.accelerator.accelerateAlternate(anchorInfo.accelerateURL);
                }
            }
            LivePlayer.invokeCallback(player, playCallback, "onBegin", new Object[0]);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // A network disconnect and a normal play end both become onError, with the SDK event
            // code as errCode and the bundle's EVT_MSG inside the text.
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
