/*
 * Shows an available app version with its summary and an update button that downloads the APK from
 * the version's URL. Progress appears on the button label and a bar, and the dialog closes itself
 * when the download completes. When force is 1, the close button is hidden and back press cannot
 * cancel the dialog. The progress field keeps the last percentage between callbacks. A dialog
 * opened while HttpUtils already holds a callback for the same URL takes over that download's
 * updates.
 */
package app.ui.dialog3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.CheckUpdateBean;

import com.flyco.dialog.widget.base.BaseDialog;
import app.toast.ToastUtils;
import app.net2.DownloadCallback;
import okhttp3.Headers;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.log2.LogDispatcher;

public class VersionNewInfoDialog extends BaseDialog<VersionNewInfoDialog> {

    public DownloadCallback downloadCallback;
    /**
     * Last reported percentage for this instance. It is reset to 0 on completion and on failure,
     * so a retry starts from 0.
     */
    public int progress = 0;
    public CheckUpdateBean.ResBean versionInfo;

    public TextView versionText;
    public TextView contentText;
    public TextView updateButton;
    public TextView closeButton;
    public ProgressBar progressBar;

    public VersionNewInfoDialog(Context context, CheckUpdateBean.ResBean bean) {
        super(context);
        versionInfo = bean;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_version_new_info, null);


        versionText = inflate.findViewById(R.id.tv_version);
        contentText = inflate.findViewById(com.mengyuan.android.R.id.tv_content);
        updateButton = inflate.findViewById(R.id.tv_update);
        closeButton = inflate.findViewById(R.id.tv_close_dialog);
        progressBar = inflate.findViewById(R.id.progress_bar);
        return inflate;
    }





    @Override
    public void setUiBeforShow() {

        // Adds a leading "V" only when it is missing: "2.1.0" becomes "V2.1.0", and "V2.1.0" stays
        // as it is.
        versionText.setText(versionInfo.getVername().startsWith("V") ? versionInfo.getVername() : ("V" + versionInfo.getVername()));

        contentText.setText(versionInfo.getSummary());

        closeButton.setVisibility(versionInfo.getForce() == 1 ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(it -> dismiss());


        // Back press is blocked only for forced updates. Outside touches are ignored until a
        // failure enables them.
        setCancelable(versionInfo.getForce() != 1);
        setCanceledOnTouchOutside(false);

        downloadCallback = new DownloadCallback() {
            @Override
            public void onProgress(long current, long total, boolean isDone) {
                ((Activity) mContext).runOnUiThread(() ->
                {
                    // For example, 3 MB of 4 MB gives 75, and a non-positive total shows 0.
                    int num = total > 0 ? (int) (current * 100 / total) : 0;
                    LogDispatcher.log("num  %s", num);

                    closeButton.setVisibility(View.GONE);
                    VersionNewInfoDialog.this.progress = num;
                    progressBar.setProgress(num);
                    updateButton.setText(String.format(mContext.getString(R.string.up_progress_label), num) + "%");

                    // The final callback, with isDone true, updates the label first and then
                    // resets progress and dismisses the dialog.
                    if (isDone) {
                        VersionNewInfoDialog.this.progress = 0;
                        VersionNewInfoDialog.this.dismiss();
                    }
                });
            }

            @Override
            public void onFailure() {
                ((Activity) mContext).runOnUiThread(() -> {
                    VersionNewInfoDialog.this.progress = 0;
                    progressBar.setProgress(VersionNewInfoDialog.this.progress);

                    // A failure brings back the close button and cancellation even for a forced
                    // update, so the user can leave or press update again.
                    closeButton.setVisibility(View.VISIBLE);
                    updateButton.setText(R.string.update_app_error_tips);
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                    ToastUtils.showCenterLongRes(R.string.update_app_error_tips);
                });
            }

            @Override
            public void onResponse(Headers headers) {
            }
        };

        updateButton.setOnClickListener(it -> {
            startDownload();
        });

        // A download for this URL is already running: attach to it and show its progress
        if (!TextUtils.isEmpty(versionInfo.getUrl()) && HttpUtils.getCallback(versionInfo.getUrl()) != null) {
            HttpUtils.putCallback(versionInfo.getUrl(), downloadCallback);
            closeButton.setVisibility(View.GONE);
            // progress belongs to this new instance, so it shows 0 until the running download's
            // next callback arrives.
            updateButton.setText(String.format(mContext.getString(R.string.up_progress_label), progress) + "%");
            progressBar.setProgress(progress);
        }


    }

    /**
     * Shows the current progress on the button before the request is made, and hides the close
     * button while the download runs.
     */
    private void startDownload() {
        closeButton.setVisibility(View.GONE);
        updateButton.setText(String.format(mContext.getString(R.string.up_progress_label), progress) + "%");
        progressBar.setProgress(progress);
        UserSession.downloadResource(mContext, versionInfo.getUrl(), downloadCallback);
    }


}
