/*
 * Explains the snake game coin rules in HTML-formatted text and offers a start button that opens
 * SnakeGameActivity in a specific mode, plus a close icon.
 */
package app.ui.dialog3

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.draravia.fruit.activity.SnakeGameActivity
import com.draravia.ydd.R

import com.flyco.dialog.widget.base.BaseDialog

class SnakeCoinRulesDialog(activity: Activity) : BaseDialog<SnakeCoinRulesDialog>(activity)  {

    override fun onCreateView(): View {
        val view = View.inflate(context, R.layout.dialog_snake_coin_rules, null)

        val tvTips = view.findViewById<TextView>(R.id.tvTips)
        // The rules string resource is parsed as HTML, so any markup inside it is rendered rather
        // than shown literally.
        tvTips.text = Html.fromHtml(context.resources.getString(R.string.game_snake_coin_tip))

        view.findViewById<ConstraintLayout>(R.id.btnStart).setOnClickListener {
            // Starts the game with the game_mode extra set to 2 for the activity to read, then
            // closes the rules dialog.
            context.startActivity(Intent(context, SnakeGameActivity::class.java).also { it.putExtra("game_mode",2) })
            dismiss()
            
        }
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.9f)
    }

}
