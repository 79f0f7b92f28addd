/*
 * Models the label and icon of the seat button as a sealed class. Each subclass carries Chinese
 * default text (connect request, take the mic, queuing, mic closed, mic open) and a drawable
 * loaded from the application context when it is built. A caller picks a state by type and reads
 * text and drawable through the shared abstract properties.
 */
package app.lantaren.control

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.draravia.commlib.BaseApplication
import com.draravia.ydd.R

sealed class SeatButtonState {
    abstract val text: String
    abstract val drawable: Drawable?

    data class ANCHOR(
            override val text: String = "连线申请",
            override val drawable: Drawable? = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_voice_room_connect)
    ) : SeatButtonState()

    data class NOTHING(
            override val text: String = "我要上麦",
            override val drawable: Drawable? = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_voice_room_up)
    ) : SeatButtonState()

    /**
     * The waiting state has no icon, so drawable defaults to null.
     */
    data class WAITING(
            override val text: String = "正在排麦",
            override val drawable: Drawable? = null
    ) : SeatButtonState()

    data class CLOSE(
            override val text: String = "闭麦中",
            override val drawable: Drawable? = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_voice_room_user_close)
    ) : SeatButtonState()

    data class OPEN(
            override val text: String = "开麦中",
            override val drawable: Drawable? = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_voice_room_user_open)
    ) : SeatButtonState()
}
