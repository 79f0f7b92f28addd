/*
 * Holds one personal-center entry: a title, an optional drawable resource id or icon URL, and an
 * optional click listener, all exposed only through getters.
 */
package app.ui.item

import android.view.View
import androidx.annotation.DrawableRes

data class PersonalCenterItem(private val text: String,
                              @DrawableRes private val icon: Int?,
                              private val iconUrl: String?,
                              private val onClickListener: View.OnClickListener?
)
{
    fun getTitle(): String = text
    fun getIconRes() = icon
    fun getIconUrlText() = iconUrl
    fun getClickListener(): View.OnClickListener? = onClickListener
}
