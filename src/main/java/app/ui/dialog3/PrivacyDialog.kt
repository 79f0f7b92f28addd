/*
 * Shows the licence page in a web view inside a dialog that cannot be cancelled, and asks the user
 * to agree or disagree. setUiBeforShow locks the dialog, starts the page load and wires both
 * buttons. The custom WebViewClient switches the agree button's label between an agree text and a
 * reload text, depending on whether the main page loaded. The agree click handler reads that label
 * to decide between retrying the load and reporting agreement.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import android.widget.Button
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.fruit.widget.base.CommonWebView
import com.draravia.ydd.R
import app.config2.AppConfig
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class PrivacyDialog(context: Context):BaseDialog<PrivacyDialog>(context){
    private lateinit var btnAgree: Button

    override fun onCreateView(): View {
        return layoutInflater.inflate(R.layout.dialog_privacy_agreement, null, false)
    }

    override fun setUiBeforShow() {
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        widthScale(0.85f)
        initWebView()
        findViewById<Button>(R.id.btn_agree).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The button label doubles as state. After a load error it holds the reload text,
                // and a click then retries the same URL instead of agreeing.
                if("重新加载" == btnAgree.text){
                    findViewById<CommonWebView>(R.id.web_content).loadUrl(AppConfig.pageUrl + "copyright/licence.html")
                }else {
                    listener?.onAgree()
                    dismiss()

                }
            }
        })
        findViewById<Button>(R.id.btn_disagree).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.onDisagree()
                dismiss()

            }

        })
    }

    private fun initWebView() {
        // The client is attached before loadUrl so that errors from this first load reach it.
        findViewById<CommonWebView>(R.id.web_content).webViewClient =webViewClient
        findViewById<CommonWebView>(R.id.web_content).loadUrl(AppConfig.pageUrl + "copyright/licence.html")
        // btnAgree is lateinit. The client callbacks and the agree click handler use it, and any
        // access before this assignment throws.
        btnAgree = findViewById<Button>(R.id.btn_agree)
    }

    interface AgreementListener {
        fun onAgree()
        fun onDisagree()
    }
    /**
     * Stays null until setClickListener is called. Without it, both buttons only dismiss the
     * dialog.
     */
    private var listener:AgreementListener? = null

    fun setClickListener(clickListener: AgreementListener) {
        listener = clickListener
    }

    private var webViewClient = object : WebViewClient() {
        // Set to false by any main-frame error. onPageFinished keeps the reload label while the
        // flag is false, then resets it to true so the next load starts clean. For example, an
        // error followed by a finish leaves the reload label; a later successful retry finishes
        // with the flag true and restores the agree text.
        var showAgree = true
        override fun onPageFinished(view: WebView?, url: String?) {
            if (showAgree) btnAgree.text = "同意"
            showAgree = true
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String,
        ) {
            showAgree = false
            btnAgree.text = "重新加载"
            super.onReceivedError(view, errorCode, description, failingUrl)
        }


        override fun onReceivedHttpError(
            view: WebView, request: WebResourceRequest,
            errorResponse: WebResourceResponse,
        ) {
            // Only failures of the top-level page switch the button to reload. Failing
            // subresources leave the agree label in place.
            if (request.isForMainFrame) {
                showAgree = false
                btnAgree.text = "重新加载"
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
            if (request.isForMainFrame) {
                showAgree = false
                btnAgree.text = "重新加载"
            }
            super.onReceivedError(view, request, error)
        }
    }
}
