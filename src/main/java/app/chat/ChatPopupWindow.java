/*
 * A PopupWindow subclass that adds nothing, so it behaves as a plain PopupWindow.
 */
package app.chat;

import android.widget.PopupWindow;

public class ChatPopupWindow extends PopupWindow{

}
