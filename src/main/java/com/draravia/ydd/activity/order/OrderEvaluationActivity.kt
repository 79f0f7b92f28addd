/*
 * Lets the user rate an order and its delivery, then submits the review. init reads the order id,
 * sets up a three-column tag grid and asks the server for comment options. Both responses arrive
 * in httpSuccess, which tells them apart by the request-type code. The load response fills the
 * star tip texts and two tag lists, one for satisfied and one for dissatisfied. The
 * satisfied/dissatisfied toggles switch which list the adapter shows, and submit sends the tags
 * selected in that list along with three star scores, the text and the picture paths. On success
 * the completion screen opens with request code 2, and its RESULT_OK closes this screen with
 * RESULT_OK too.
 */
package com.draravia.ydd.activity.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.json.JsonUtils
import app.net.RequestCallback
import app.net.RequestHelper
import app.config2.AppApi
import app.config2.AppConfig
import app.net2.RetrofitClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.commlib.base.BaseDataBingdingAdapter
import com.draravia.commlib.base.DataBingBaseActivity
import com.draravia.commlib.widget.StarBar
import com.draravia.ydd.R
import com.draravia.ydd.bean.CommentInfoBean
import com.draravia.corelib.bean.ApiResponse
import com.draravia.ydd.bean.OrderEvaluationBean
import com.draravia.ydd.databinding.ActivityOrderEvaluationBinding
import com.draravia.ydd.widget.ImageUploadView
import org.json.JSONException
import org.json.JSONObject

class OrderEvaluationActivity:DataBingBaseActivity<ActivityOrderEvaluationBinding>(),RequestCallback{

    /**
     * Created in init. The null-safe calls in setListeners do nothing if the adapter is still null
     * at that point.
     */
    var adapter:BaseDataBingdingAdapter<OrderEvaluationBean, ViewDataBinding>?=null
    private var commentInfo:CommentInfoBean?=null
    /**
     * These codes are passed to enqueueCallWithCode and come back as `type` in httpSuccess and
     * httpFail, which is how the submit and load responses are told apart.
     */
    private val submitRequestType = 2
    private val loadRequestType = 3

    /**
     * Each bean keeps its own isSelect flag, and the toggles hand these same list objects back to
     * the adapter. Selections in one list therefore survive switching to the other and back.
     */
    private var satisfiedList = ArrayList<OrderEvaluationBean>()
    private var dissatisfiedList = ArrayList<OrderEvaluationBean>()
    /**
     * Picks the active list. Item clicks and submit both read it, and it starts as true to match
     * the satisfied list shown after loading.
     */
    private var satisfied = true
    /**
     * This buffer is reused and cleared at the start of each submit.
     */
    private var selectedTags = StringBuffer()
    private var orderId = ""

    /**
     * Posts the order id as orderNumber. If building the JSON throws, the exception is only
     * printed and no request is sent.
     */
    private fun loadCommentInfo(){
        val json = JSONObject()
        try {
            json.put("orderNumber", orderId)
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi::class.java).postDynamicUrl29("${AppConfig.baseUrl}order/comment/start",
                    RetrofitClient.getInstance().buildJsonRequest(json.toString())), this, loadRequestType)
        } catch (e:JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * The dialog is dismissed for either request type, but only a failed submit shows a toast. A
     * failed load leaves the screen without tags or star tips.
     */
    override fun httpFail(data: String?, type: Int) {
        dismissDialog()
        if (type == submitRequestType){
            toastShort("提交失败")
        }
    }

    override fun httpSuccess(data: String?, type: Int) {
        if (type == submitRequestType){
            // Submit counts as successful only when status is "ok". Otherwise the server's msg is
            // shown, or a generic failure toast appears if parsing returned null.
            val bean = JsonUtils.parseString(data, ApiResponse::class.java)
            if (bean == null || bean.status != "ok"){
                if (bean == null){
                    toastShort("提交失败")
                }else{
                    toastShort(bean.msg)
                }
            }else{
                // Request code 2 matches the onActivityResult branch that finishes this screen.
                jumpActivityForResult(EvaluationCompletedActivity::class.java, 2)
            }
        }else if (type == loadRequestType){
            // Kept in a field because setStarTipText reads its star table later, whenever a star
            // bar changes.
            commentInfo = JsonUtils.parseString(data, CommentInfoBean::class.java)
            if (commentInfo != null && commentInfo?.status == "ok"){
                contentBinding.commentInfo = commentInfo?.res
                // Shows the tip for 5 stars under each bar before the user changes any rating.
                setStarTipText(5, contentBinding.starBarTitleTv)
                setStarTipText(5, contentBinding.starBarTitleTvSecond)
                setStarTipText(5, contentBinding.starBarTitleTvThird)
                // When the delivery user name is blank, the delivery section is hidden and both
                // tag lists stay empty. Submit then sends an empty deliverComment.
                if (commentInfo!!.res.deliverUserName.isNullOrBlank()){
                    contentBinding.layout.visibility = View.GONE
                }else{
                    contentBinding.layout.visibility = View.VISIBLE
                    // Each server tag string becomes an unselected bean. The lists are appended to
                    // and never cleared, and the only load call shown is the one in init.
                    commentInfo!!.res.goodsDeliverComments.forEach {
                        val orderEvaluationBean = OrderEvaluationBean()
                        orderEvaluationBean.name = it
                        orderEvaluationBean.isSelect = false
                        satisfiedList.add(orderEvaluationBean)
                    }
                    commentInfo!!.res.badDeliverComments.forEach {
                        val orderEvaluationBean = OrderEvaluationBean()
                        orderEvaluationBean.name = it
                        orderEvaluationBean.isSelect = false
                        dissatisfiedList.add(orderEvaluationBean)
                    }
                    adapter?.setNewData(satisfiedList)
                }
            }else{
                // If parsing returned null, the screen finishes without a toast.
                commentInfo?.let { toastShort(it.msg) }
                finish()
            }
        }
    }

    override fun init() {
        initTitleBar("评价配送员", true)

        orderId = intent.getStringExtra("orderId")
        // 14 is the data binding variable id of the tag item layout
        adapter = BaseDataBingdingAdapter<OrderEvaluationBean, ViewDataBinding>(R.layout.order_tag_item, 14)
        // Lays the tags out three per row.
        contentBinding.tagRecyclerView.layoutManager = GridLayoutManager(this, 3)
        contentBinding.tagRecyclerView.adapter = adapter
        loadCommentInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 hands the returned Intent to the upload view. Code 2 is the completion screen,
        // and its RESULT_OK is passed up so this screen's caller also sees success.
        when(requestCode){
            1 -> {
                if (resultCode == Activity.RESULT_OK){
                    val uploadView = findViewById<ImageUploadView>(R.id.uploadView)
                    uploadView.uploadPickedImage(data!!)
                }
            }
            2 -> {
                if (resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun setListeners() {
        adapter?.addSelectedIds(R.id.orderTagTv)
        // Swaps the highlight colours between the two toggles and shows the dissatisfied tags.
        // Selections made in the satisfied list are kept.
        contentBinding.dissatisfiedTv.setOnClickListener {
            satisfied = false
            contentBinding.dissatisfiedTv.setTextColor(ContextCompat.getColor(this, R.color.ve3a819))
            contentBinding.dissatisfiedTv.delegate.setBackgroundColor(ContextCompat.getColor(this, R.color.vfef9e6))
            contentBinding.satisfiedTv.setTextColor(ContextCompat.getColor(this, R.color.gray3))
            contentBinding.satisfiedTv.delegate.setBackgroundColor(ContextCompat.getColor(this, R.color.vf4f4f4))
            adapter?.setNewData(dissatisfiedList)
        }

        contentBinding.satisfiedTv.setOnClickListener {
            satisfied = true
            contentBinding.dissatisfiedTv.setTextColor(ContextCompat.getColor(this, R.color.gray3))
            contentBinding.dissatisfiedTv.delegate.setBackgroundColor(ContextCompat.getColor(this, R.color.vf4f4f4))
            contentBinding.satisfiedTv.setTextColor(ContextCompat.getColor(this, R.color.ve3a819))
            contentBinding.satisfiedTv.delegate.setBackgroundColor(ContextCompat.getColor(this, R.color.vfef9e6))
            adapter?.setNewData(satisfiedList)
        }

        // Joins the tags selected in the active list only. For example, selecting "A" and "C"
        // builds "A,C,", and the trailing comma is trimmed to give "A,C". With nothing selected
        // the result is an empty string.
        contentBinding.submitEvaluationTv.setOnClickListener {
            if (satisfied){
                selectedTags.delete(0, selectedTags.length)
                satisfiedList.forEach {
                    if (it.isSelect){
                        selectedTags.append(it.name + ",")
                    }
                }
            }else{
                selectedTags.delete(0, selectedTags.length)
                dissatisfiedList.forEach {
                    if (it.isSelect){
                        selectedTags.append(it.name + ",")
                    }
                }
            }
            if (selectedTags.length > 0){
                selectedTags.deleteCharAt(selectedTags.length - 1)
            }

            // Arguments in order: business-anonymous and rider-anonymous checkboxes as 1/0, the
            // satisfied flag as deliverScore (1/0), the tags, then starBar, starBarSecond and
            // starBarThird as storeScore, tasteScore and packageScore. Star marks are truncated by
            // toInt, so 3.5 becomes 3. The upload view's paths are sent as a JSON string.
            sendComment(if (contentBinding.businessAnonymousCheckBox.isChecked) 1 else 0, if (contentBinding.riderAnonymousCheckBox.isChecked) 1 else 0,
                    if (satisfied) 1 else 0, selectedTags.toString(), contentBinding.starBar.starMark.toInt(), contentBinding.starBarSecond.starMark.toInt(),
                    contentBinding.starBarThird.starMark.toInt(), contentBinding.evaluationEd.text?.trim().toString(), JsonUtils.toJson(findViewById<ImageUploadView>(R.id.uploadView).getUploadPath()))
        }

        // A mark that truncates to 0 is pushed back to 1, so ratings stay at one star or more. The
        // tip text is updated only for nonzero marks.
        contentBinding.starBar.setOnStarChangeListener(object : StarBar.OnStarChangeListener{
            override fun onStarChange(mark: Float) {
                if (mark.toInt() == 0){
                    contentBinding.starBar.setStarMark(1f)
                }else{
                    setStarTipText(mark.toInt(), contentBinding.starBarTitleTv)
                }
            }
        })

        contentBinding.starBarSecond.setOnStarChangeListener(object : StarBar.OnStarChangeListener{
            override fun onStarChange(mark: Float) {
                if (mark.toInt() == 0){
                    contentBinding.starBarSecond.setStarMark(1f)
                }else{
                    setStarTipText(mark.toInt(), contentBinding.starBarTitleTvSecond)
                }
            }
        })

        contentBinding.starBarThird.setOnStarChangeListener(object : StarBar.OnStarChangeListener{
            override fun onStarChange(mark: Float) {
                if (mark.toInt() == 0){
                    contentBinding.starBarThird.setStarMark(1f)
                }else{
                    setStarTipText(mark.toInt(), contentBinding.starBarTitleTvThird)
                }
            }
        })

        // `position` indexes whichever list the adapter currently shows, which `satisfied`
        // identifies. notifyDataSetChanged redraws the rows with the flipped isSelect.
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (satisfied){
                    satisfiedList[position].isSelect = !satisfiedList[position].isSelect
                }else{
                    dissatisfiedList[position].isSelect = !dissatisfiedList[position].isSelect
                }
                this@OrderEvaluationActivity.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Searches the server's star table for the first entry matching `star` and shows its tip. The
     * return inside the inline forEach leaves the whole method. If nothing matches, or commentInfo
     * is still null, the text is left unchanged.
     */
    private fun setStarTipText(star:Int, textView:TextView){
        commentInfo?.let { info ->
            info.res.stars.forEach {
                if (it.star == star){
                    textView.text = it.starTip
                    return
                }
            }
        }
    }

    /**
     * Sends the same order id as unionOrderId, while the load request calls it orderNumber. The
     * response comes back under submitRequestType. A JSON error is only printed and nothing is
     * sent.
     */
    private fun sendComment(anonymous:Int, deliverAnonymous:Int, deliverScore:Int, deliverComment:String, storeScore:Int,
                            tasteScore:Int, packageScore:Int, comment:String, pictures:String){
        val json = JSONObject()
        try {
            json.put("unionOrderId", orderId)
            json.put("anonymous", anonymous)
            json.put("deliverAnonymous", deliverAnonymous)
            json.put("deliverScore", deliverScore)
            json.put("deliverComment", deliverComment)
            json.put("storeScore", storeScore)
            json.put("tasteScore", tasteScore)
            json.put("packageScore", packageScore)
            json.put("comment", comment)
            json.put("pictures", pictures)
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi::class.java).postDynamicUrl19("${AppConfig.baseUrl}order/comment/add",
                    RetrofitClient.getInstance().buildJsonRequest(json.toString())), this, submitRequestType)
        } catch (e:JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Supplies the layout whose generated binding is contentBinding.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_order_evaluation
    }

}
