/*
 * Bottom sheet that lets the user pick an age from 18 to 65 on an AutoLocateHorizontalView and
 * hands the number to AgeChooseListener on confirm. onCreateView fills the string list and wires
 * the confirm button. setUiBeforShow then attaches a horizontal layout manager, the adapter and a
 * position listener that keeps selectedAge in step with the selected item.
 */
package app.ui.register

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.cute.custom.AutoLocateHorizontalView
import com.draravia.cute.registerlogin.adapter.LoginAgeAdapter
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BottomBaseDialog
import kotlinx.android.synthetic.main.dialog_age_choose.*

/**
 * 选择年龄弹窗
 * @param context Context
 * @param listener 回调监听，确定
 */
class AgeChooseDialog(context: Context?, private var listener: AgeChooseListener) : BottomBaseDialog<AgeChooseDialog>(context) {
    private val apiService: GameApi by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }
    // Holds 0 until selectedPositionChanged has parsed a position, so confirming before that
    // reports 0.
    private var selectedAge = 0
    private var ageList: List<String> = ArrayList()

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_age_choose, null)
        // Yields 48 strings, with index 0 being "18" and index 47 being "65".
        for (i in 18..65){
            ageList = ageList + "$i"
        }
        view.findViewById<RadiusTextView>(R.id.age_choose_confirm).clickDelay {
            // The confirm button always passes a non-null Int, even though onAgeSelected declares
            // Int?.
            listener.onAgeSelected(selectedAge)
            dismiss()
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        val ageAdapter = LoginAgeAdapter(context, ageList)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        age_choose_view.layoutManager = layoutManager
        age_choose_view.setOnSelectedPositionChangedListener(object : AutoLocateHorizontalView.OnSelectedPositionChangedListener {
            override fun selectedPositionChanged(pos: Int) {
                // A position maps straight to the list, so pos 6 gives "24".
                val age = ageList[pos]
                if (!TextUtils.isEmpty(age)){
                    // Every entry is a plain number, and a parse failure would leave selectedAge
                    // at its previous value.
                    try {
                        selectedAge = Integer.parseInt(age)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        // Starts the selection at index 6, which is age 24.
        age_choose_view.setInitPos(6);
        age_choose_view.adapter = ageAdapter
    }

    interface AgeChooseListener{
        fun onAgeSelected(age: Int?)
    }

    companion object {
        fun show(context: Context, listener: AgeChooseListener) {
            AgeChooseDialog(context, listener).show()
        }
    }
}
