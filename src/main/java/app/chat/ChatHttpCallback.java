/*
 * Handles the reply to a chat HTTP request for a GameChatView. Failures are only logged. A success
 * body is parsed as an ApiResponse, and when its status is "ok" and the view's user list is
 * present, the view's say-hello action runs.
 */
package app.chat;

import android.util.Log;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.widget.GameChatView;

import app.net.RequestCallback;
import app.json.JsonUtils;

public class ChatHttpCallback implements RequestCallback {

    public final GameChatView chatView;

    public ChatHttpCallback(GameChatView chatView){
        this.chatView = chatView;
    }
    @Override
    public void httpFail(String result, int apiRequest) {
        Log.e("111111===eeee====",result);

    }

    @Override
    public void httpSuccess(String result, int apiRequest) {
        Log.e("111111=======",result);
        try {
            ApiResponse response = JsonUtils.parseString(result, ApiResponse.class);
            if (response != null && "ok".equals(response.getStatus())) {

                // A null list stops here without greeting; a null users bean or res throws
                // instead, and the catch below swallows it.
                if (GameChatView.getUsersBean(chatView).res.list == null) {
                    return;
                }
                    GameChatView.triggerSayHello(chatView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
