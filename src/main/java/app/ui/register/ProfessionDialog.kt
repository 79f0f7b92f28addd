/*
 * Bottom sheet that shows a fixed list of seven professions in a four-column grid and passes the
 * chosen one to ProfessionListener. setUiBeforShow builds the adapter and records each tap in
 * selectedProfession. The confirm button created in onCreateView reads that field, so the two
 * methods share it.
 */
package app.ui.register

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.toast.CustomToast
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.cute.registerlogin.adapter.ChooseProfessionAdapter
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BottomBaseDialog

/**
 * 选择职业弹窗
 * @param activity Activity
 * @param listener 回调监听，确定
 */
class ProfessionDialog(private var activity: Activity, private var listener: ProfessionListener) : BottomBaseDialog<ProfessionDialog>(activity) {
    private val apiService: GameApi by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }
    /**
     * An empty string means nothing has been picked yet, and the confirm handler treats it as
     * missing.
     */
    private var selectedProfession = ""
    private lateinit var chooseProfessionAdapter: ChooseProfessionAdapter

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_choose_profession, null)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        view.findViewById<RadiusTextView>(R.id.choose_profession_confirm).setOnClickListener {
            // With no choice made, the dialog shows a toast and stays open instead of calling the
            // listener.
            if (TextUtils.isEmpty(selectedProfession)) {
                CustomToast.showToast(activity, "请选择职业")
                return@setOnClickListener
            }
            listener.onProfessionSelected(selectedProfession)
            dismiss()
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        chooseProfessionAdapter = ChooseProfessionAdapter()
        // Seven items over four columns lay out as one full row and a second row of three.
        findViewById<RecyclerView>(R.id.choose_profession_rv).layoutManager = GridLayoutManager(activity, 4)
        findViewById<RecyclerView>(R.id.choose_profession_rv).adapter = chooseProfessionAdapter
        chooseProfessionAdapter.setOnItemChildClickListener { adapter, view, position ->
            val profession = adapter.data[position] as String
            // Only taps on the choose_profession_item child change the selection, and the adapter
            // and the field read by confirm are both given the same string.
            if (view.id == R.id.choose_profession_item) {
                chooseProfessionAdapter.setSelectedProfession(profession)
                selectedProfession = profession
            }
        }
        val data = ArrayList<String>()
        data.add("销售")
        data.add("人事")
        data.add("服务业")
        data.add("个体")
        data.add("自由职业")
        data.add("IT")
        data.add("广告传媒")
        // setNewData replaces whatever the adapter held, so the order here is the grid order.
        chooseProfessionAdapter.setNewData(data)
    }

    interface ProfessionListener{
        fun onProfessionSelected(profession: String)
    }

    companion object {
        fun show(activity: Activity, listener: ProfessionListener) {
            ProfessionDialog(activity, listener).show()
        }
    }
}
