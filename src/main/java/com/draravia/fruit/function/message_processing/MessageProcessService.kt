/*
 * Android bound service whose onBind returns a new binder for each bind. The binder also
 * implements DataObserver for MessageInfo, so a bound client receives an object that can be handed
 * message notifications.
 */
package com.draravia.fruit.function.message_processing

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver

class MessageProcessService : Service() {

  inner class MessageObserverBinder : Binder(), DataObserver<MessageInfo> {
    override fun onObservedNotify(data: MessageInfo?) {
    }
  }

  override fun onBind(intent: Intent): IBinder {
    return MessageObserverBinder()
  }
}
