/*
 * Registers a data binding attribute "afterTextChanged" on EditText that forwards the current text
 * to a lambda on every edit.
 */
package app.binding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter

object TextBindings {
    @JvmStatic
    @BindingAdapter("afterTextChanged")
    fun addAfterTextChanged(view: EditText, action: (String) -> Unit) {
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The lambda fires from onTextChanged, not afterTextChanged, and a null sequence
            // reaches it as the string "null".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                action.invoke(s.toString())
            }
        })
    }
}
