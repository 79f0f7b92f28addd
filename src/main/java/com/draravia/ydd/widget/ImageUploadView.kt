/*
 * Compound view that shows a title over a three-column grid of uploaded images, where the user
 * picks and uploads one image at a time. init reads the layout attributes, then initView inflates
 * the layout and hands imageList to the adapter. Tapping the add item opens the image picker from
 * the host Activity, whose result Intent must be passed to uploadPickedImage. That method posts
 * the file and, on success, puts the returned URL at the front of the list, and getUploadPath
 * reads those URLs back.
 */
package com.draravia.ydd.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draravia.ydd.R
import com.draravia.ydd.adapter.ImageUploadAdapter
import com.draravia.ydd.bean.mine.ComplainImageBean
import com.draravia.ydd.bean.mine.UploadCodeBean
import com.yuyh.library.imgsel.config.ISListConfig

import com.yuyh.library.imgsel.ISNav
import app.toast.CustomToast
import app.util.CommonUtils
import app.util.EmptyChecker
import app.dialog2.LoadingDialog
import app.net2.RetrofitClient
import app.config2.AppApi
import app.net.RequestHelper
import app.net.RequestCallback
import app.json.JsonUtils

import java.io.File

import kotlin.jvm.JvmOverloads

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ImageUploadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var title: String = ""
    private var showAddButton: Boolean = true
    private var addIconRes: Int = R.drawable.ic_upload_camera
    private var itemText: String = ""
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ImageUploadAdapter? = null
    /**
     * Handed to the adapter in initView and added to at index 0 by each successful upload.
     */
    private var imageList: MutableList<ComplainImageBean> = ArrayList()
    private var uploadDialog:LoadingDialog? = null
    private var backgroundDrawable: Drawable? = null
    /**
     * Used only when no background drawable is given; defaults to -1 when the tint attribute is
     * absent.
     */
    private var backgroundColor: Int? = null

    init {
        val type = context.obtainStyledAttributes(attrs,R.styleable.ImageUploadView)
        // The layout must set both iup_title and iup_item_text; if either is missing, getString
        // returns null and the !! throws.
        title = type.getString(R.styleable.ImageUploadView_iup_title)!!
        showAddButton = type.getBoolean(R.styleable.ImageUploadView_iup_show_add_button,true)
        addIconRes = type.getResourceId(R.styleable.ImageUploadView_iup_add_icon,R.drawable.ic_upload_camera)
        itemText = type.getString(R.styleable.ImageUploadView_iup_item_text)!!
        backgroundDrawable = type.getDrawable(R.styleable.ImageUploadView_android_background)
        backgroundColor = type.getColor(R.styleable.ImageUploadView_android_backgroundTint,-1)
        // Runs after every attribute is read because initView uses title, itemText, addIconRes and
        // both background values; recycle comes last.
        initView()
        type.recycle()
    }

    private fun initView(){
        val root = LayoutInflater.from(context).inflate(R.layout.view_image_upload,this)
        titleView = root.findViewById(R.id.tv_upload_title)
        val rootLayout:LinearLayout = root.findViewById(R.id.root_layout)

        recyclerView = root.findViewById(R.id.rv_upload)
        titleView?.text = title

        adapter =  ImageUploadAdapter(itemText,addIconRes)
        recyclerView?.layoutManager = GridLayoutManager(context,3)
        recyclerView?.adapter = adapter

        uploadDialog = LoadingDialog(context)

        // A background drawable wins; otherwise the tint colour is applied as a plain background
        // colour.
        if(backgroundDrawable != null) {
            rootLayout.background = backgroundDrawable
        }else {
            rootLayout.setBackgroundColor(backgroundColor!!)
        }

        // Later uploads add to imageList and then call notifyDataSetChanged, so the adapter is
        // expected to display this same list.
        adapter?.data = imageList

        adapter?.setOnItemAddListener(object :ImageUploadAdapter.ItemAddListener{
            override fun onAddClick() {
                val config: ISListConfig = CommonUtils.buildSimpleImageSelectConfig(true, 1)
                // The cast needs an Activity context; the picked image is uploaded only if that
                // Activity passes its result Intent for REQUEST_CODE on to uploadPickedImage.
                ISNav.getInstance().toListActivity(context as Activity, config, REQUEST_CODE)
            }
        })

    }

    /**
     * return key
     */
    fun getUploadPath():List<String>{
        // Collects each adapter item's url in adapter order, which puts the newest upload first;
        // returns an empty list when there is no adapter or no item.
        val fileList:MutableList<String> = ArrayList()
        if(adapter != null && adapter!!.data.size > 0){
            for(i in 0 until adapter!!.data.size){
                val bean = adapter!!.data[i]
                val fileKey = bean.url
                fileList.add(fileKey)
            }
        }
        return fileList
    }

    fun uploadPickedImage(data:Intent){
        // The "result" extra must be present or the !! throws; only the first path in the list is
        // uploaded.
        val list = data.getStringArrayListExtra("result")!!
        if(EmptyChecker.isEmpty(list)){
            CustomToast.showToast(context, "图片获取失败")
        }else {
            val imgFile = File(list[0])
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), imgFile)
            // Sent as the multipart part "img" under the file's own name.
            val body = MultipartBody.Part.createFormData("img",imgFile.name,requestFile)
            // Both the failure and the success callback dismiss this dialog before anything else
            // can leave it showing.
            uploadDialog?.showWithMessage("正在上传...")
            RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi::class.java).uploadImg(body),object :RequestCallback{
                override fun httpFail(data: String, code: Int) {
                    CustomToast.showToast(context,"上传失败")
                    uploadDialog?.dismiss()
                }

                override fun httpSuccess(data: String, code: Int) {
                    val bean = JsonUtils.parseString(data, UploadCodeBean::class.java)
                    uploadDialog?.dismiss()
                    // Accepts only a parsed bean with status "ok" and a non-empty res.url; every
                    // other outcome shows the failure toast.
                    if(bean != null && bean.status == "ok"){
                        if(!TextUtils.isEmpty(bean.res.url)){

                            val imgBean = ComplainImageBean()
                            imgBean.url = bean.res.url
                            imgBean.isAdd = false
                            // Inserting at 0 keeps the newest first: uploading A and then B gives
                            // the list [B, A].
                            imageList.add(0,imgBean)
                            adapter!!.notifyDataSetChanged()
                        }else {
                            CustomToast.showToast(context,"上传失败")
                        }
                    }else {
                        CustomToast.showToast(context,"上传失败")
                    }
                }

            })
        }
    }

    companion object {
        /**
         * Request code handed to the picker so that the host Activity can recognise its result.
         */
        const val REQUEST_CODE = 1
    }
}
