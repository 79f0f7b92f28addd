/*
 * Shows a non-cancelable dialog whose single button either opens an already installed app or
 * downloads an APK from a fixed URL, then reports download progress in a bar and a percentage
 * label. setUiBeforShow builds one DownloadCallback per dialog. That callback goes with the
 * button's download request, and it also replaces the callback HttpUtils already holds for the
 * same URL, so a dialog reopened mid-download takes over the progress updates. A failed download
 * brings the button back and lets the user dismiss the dialog.
 */
package app.ui.dialog3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draravia.commlib.utils.SystemUtils;
import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;
import app.toast.ToastUtils;
import app.account.UiHelper;
import app.account.LoginHelper;
import app.net2.DownloadCallback;
import okhttp3.Headers;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.log2.LogDispatcher;

import java.util.Locale;

public class DownloadProgressDialog extends BaseDialog<DownloadProgressDialog> {

    private static final long DOWNLOAD_STAMP = System.currentTimeMillis();

    /**
     * The timestamp is fixed once per process and shared by all dialog instances. The
     * running-download lookup and the download both use this exact string.
     */
    public final String downloadUrl = app.config2.AppConfig.imageBaseUrl + "assets/apk/fruitgarden.v2.apk?t=" + DOWNLOAD_STAMP;
    /**
     * Created in setUiBeforShow, so it is null until the dialog is about to be shown.
     */
    public DownloadCallback downloadCallback;

    public TextView openButton;
    public ProgressBar progressBar;
    public TextView progressText;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.95f);
        View inflate = View.inflate(mContext, R.layout.dialog_version_info2, null);

        openButton = inflate.findViewById(R.id.tv_update_open_btn);
        progressBar = inflate.findViewById(R.id.progress_bar);
        progressText = inflate.findViewById(R.id.tv_progress);
        return inflate;
    }


    @Override
    public void setUiBeforShow() {

        // Cancellation stays off until onFailure turns it back on, so the user cannot back out of
        // a running download.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Each UI change is posted through runOnUiThread, which needs mContext to be an Activity;
        // any other Context makes the cast throw ClassCastException.
        downloadCallback = new DownloadCallback() {
            @Override
            public void onProgress(long current, long total, boolean isDone) {

                ((Activity) mContext).runOnUiThread(() ->
                {
                    // Integer percentage: 512 of 2048 bytes gives 25. A zero or unknown total
                    // shows 0 instead of dividing by zero.
                    int num = total > 0 ? (int) (current * 100 / total) : 0;
                    LogDispatcher.log("num  %s", num);
                    openButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);

                    progressBar.setProgress(num);
                    progressText.setText(String.format(
                            Locale.CHINA,
                            mContext.getString(R.string.download_progress_label),
                            num) + "%");

                });
            }

            @Override
            public void onFailure() {
                ((Activity) mContext).runOnUiThread(() -> {
                    // Brings the button back so the user can try again, and turns cancellation
                    // back on after setUiBeforShow switched it off.
                    openButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    progressText.setText(R.string.update_app_error_tips);
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                    ToastUtils.showCenterLongRes(R.string.update_app_error_tips);
                });
            }

            @Override
            public void onResponse(Headers headers) {
            }
        };

        openButton.setOnClickListener(it -> {
            // Called before either branch; it hands the login token to no other app.
            LoginHelper.syncLoginToken();
            // The check runs on every click, so installing the app between clicks switches the
            // button from downloading to launching.
            if (SystemUtils.isPackageInstalled(mContext, "com.mengyuan.android")) {
                UiHelper.launchApp(mContext, "com.mengyuan.android");
            } else {
                UserSession.downloadResource(mContext, downloadUrl, downloadCallback);
            }
        });

        // A download for this URL is already running: attach to it and show its progress
        if (!TextUtils.isEmpty(downloadUrl) && HttpUtils.getCallback(downloadUrl) != null) {
            // Replaces the stored callback so progress from the running download reaches this
            // dialog's views.
            HttpUtils.putCallback(downloadUrl, downloadCallback);
            openButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // This fixed value shows until the first onProgress call replaces it with the real
            // percentage.
            progressBar.setProgress(30);
        }
    }


}
