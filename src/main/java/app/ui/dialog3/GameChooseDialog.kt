/*
 * Shows a bottom-sheet picker of games in a ViewPager and reports the tapped game to the caller.
 * onCreateView builds a fixed game list and hands it to AdapterGamePager together with a click
 * callback. That callback forwards the chosen ChatLayoutGameBean to the GameSelectListener and
 * then closes the dialog, so each selection both notifies and dismisses.
 */
package app.ui.dialog3

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import com.draravia.fruit.adapter.AdapterGamePager
import com.draravia.fruit.bean.ChatLayoutGameBean
import com.draravia.ydd.R

class GameChooseDialog(context: Context, private val uid: String, listener: GameSelectListener) :
    com.flyco.dialog.widget.base.BottomBaseDialog<GameChooseDialog>(context) {

    /**
     * Nullable copy of the constructor listener. The adapter callback in onCreateView reads it
     * with a safe call.
     */
    private var listener: GameSelectListener? = listener

    // 使用 lazy 初始化 apiService，只有在第一次访问时才会创建
    private val apiService: GameApi by lazy {
        HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)

    }

    interface GameSelectListener {
        fun onGameSelected(gameType: ChatLayoutGameBean)
    }

    private var context = context

    companion object {
        /**
         * Builds and immediately shows the dialog in a single call.
         */
        fun show(context: Context, uid: String, listener: GameSelectListener) {
            GameChooseDialog(context, uid, listener).show()
        }
    }

    override fun onCreateView(): View {
        // In landscape the sheet is limited to half the screen width. In portrait the base
        // dialog's default width is kept.
        if (getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthScale(0.5f)
        }
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_game_choose, null)
        // Three fixed entries are added, and this is the order in which they are handed to the
        // adapter. Each entry's leading number travels inside the bean that the listener receives.
        val gameBeans: MutableList<ChatLayoutGameBean> = ArrayList()
        gameBeans.add(
            ChatLayoutGameBean(
                5, R.mipmap.chatlayout_game_landlords,
                "斗地主"
            )
        )
        gameBeans.add(
            ChatLayoutGameBean(
                4, R.mipmap.chatlayout_game_gobang,
                "五子棋"
            )
        )
        gameBeans.add(
            ChatLayoutGameBean(
                3, R.mipmap.chatlayout_game_answer,
                "萌呀答题"
            )
        )
        val adapterGamePager = AdapterGamePager(gameBeans, object : AdapterGamePager.OnGameClickListener {
            override fun onGameClick(gameType: ChatLayoutGameBean) {
                // The listener is notified before dismiss, so it gets the bean while the dialog is
                // still showing.
                listener?.onGameSelected(gameType)
                dismiss()
            }


        })
        val pager = inflate.findViewById<ViewPager>(R.id.game_choose_viewpager)
        pager.adapter = adapterGamePager
        return inflate
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
    }

}
