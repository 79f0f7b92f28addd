/*
 * Screen for filing a complaint against either a video or a square post, chosen by the intent
 * extras. init fills a two-column grid of checkable reasons from a string array and a three-column
 * image grid that starts with a single "add" tile. Tapping that tile opens the image picker;
 * onActivityResult uploads the chosen file, and httpSuccess inserts the returned URL ahead of the
 * add tile. Submitting needs a login token, then sends the checked reasons, phone, uploaded URLs
 * and free text as JSON. Both the upload and the submit results come back through httpSuccess or
 * httpFail, told apart by their request id.
 */
package com.draravia.ydd.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.adapter.mine.ComplainContentAdapter;
import com.draravia.ydd.adapter.mine.ComplainImageAdapter;
import com.draravia.ydd.bean.BaseBean;
import com.draravia.ydd.bean.mine.ComplainContentBean;
import com.draravia.ydd.bean.mine.ComplainImageBean;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.widget.EditTextCount;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import app.config2.AppApi;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.util.DebouncedClickListener;
import app.util.EmptyChecker;
import app.util.CommonUtils;
import app.net2.RetrofitClient;
import app.floating.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ComplainActivity extends BaseActivity implements RequestCallback {

    // Request ids for the HTTP callbacks and the image picker
    public static final int UPLOAD_IMAGE_TASK = 1;
    public static final int SUBMIT_TASK = 2;
    /**
     * Passed to the picker and matched in onActivityResult, so only results carrying this code are
     * treated as a picked image.
     */
    public static final int PICK_IMAGE_REQUEST = 100;

    public EditText phoneEdit;
    public TextView submitButton;
    public ComplainImageAdapter imageAdapter;
    public ComplainContentAdapter contentAdapter;
    public EditTextCount suggestEdit;
    /**
     * Rebuilt on each submit from the non-add entries of imageItems, so it always matches the
     * images currently shown.
     */
    public List<String> evidenceUrls = new ArrayList<>();
    /**
     * Replaced in init by the list built from the complaint string array; the adapter's check
     * state is read back from these beans on submit.
     */
    public List<ComplainContentBean> contentItems = new ArrayList<>();
    /**
     * Holds the uploaded images followed by the add tile; uploads are inserted at index 0, so the
     * add tile stays last.
     */
    public List<ComplainImageBean> imageItems = new ArrayList<>();

    public static final String SQUARE_ID_KEY = "square_id";
    public long squareId;
    public static final String IS_VIDEO_KEY = "is_video";
    public static final String VIDEO_ID_KEY = "video_id";
    public long videoId;
    /**
     * Defaults to true, so an intent with no IS_VIDEO_KEY is treated as a video complaint and
     * sends video_id, which is 0 when VIDEO_ID_KEY is also absent.
     */
    public boolean isVideo = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void init() {
        initTitleBar("投诉", true);
        // Missing id extras fall back to 0; only the id matching isVideo is sent later.
        videoId = getIntent().getLongExtra(VIDEO_ID_KEY,0);
        isVideo = getIntent().getBooleanExtra(IS_VIDEO_KEY,true);
        squareId = getIntent().getLongExtra(SQUARE_ID_KEY,0);
        submitButton = findView(R.id.complain_submit);
        phoneEdit = findView(R.id.edit_count_et_phone);
        suggestEdit = findView(R.id.complain_et_suggest);
        RecyclerView contentRecyclerView = findView(R.id.complain_recycle_content);
        RecyclerView imageRecyclerView = findView(R.id.complain_recycle_image);
        // Every reason in the array starts unchecked; the user ticks them in the two-column grid.
        String[] contents = getResources().getStringArray(R.array.complain);
        contentItems = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            ComplainContentBean bean = new ComplainContentBean();
            bean.setCheck(false);
            bean.setContent(contents[i]);
            contentItems.add(bean);
        }
        contentAdapter = new ComplainContentAdapter();
        contentRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        contentRecyclerView.setAdapter(contentAdapter);
        contentAdapter.setNewData(contentItems);

        // The add tile goes in before any upload, so a fresh screen shows a single add button.
        ComplainImageBean imageBean = new ComplainImageBean();
        imageBean.setAdd(true);
        imageItems.add(imageBean);
        imageAdapter = new ComplainImageAdapter();
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setNewData(imageItems);
    }

    @Override
    public void setListeners() {

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.complain_image_iv_add) {
                // The count includes the add tile, so four uploaded images give a size of 5 and
                // block further picks. With three uploads the size is 4, the picker still opens,
                // and a fourth upload is allowed.
                if (imageItems.size() > 4) {
                    toastShort("最多允许提交4张图片截图");
                    return;
                }
                ISListConfig config = CommonUtils.buildDefaultImageSelectConfig();
                ISNav.getInstance().toListActivity(ComplainActivity.this, config, PICK_IMAGE_REQUEST);
            }
            if (view.getId() == R.id.complain_image_iv_del) {
                // Removes the entry at the clicked position from imageItems and refreshes the
                // grid; the URL then drops out of the next submit's evidence list.
                imageItems.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                // Without an auth token the user is sent to the login screen and nothing is
                // validated or sent.
                if (TextUtils.isEmpty(UserSession.getAuthToken())){
                    jumpActivity(LoginTypeActivity.class);
                    return;
                }
                submitReport();
            }
        });

    }

    private void submitReport() {
        StringBuilder reportInfoBuilder = new StringBuilder();
        // A comma separates the checked entries.
        for (int i = 0; i < contentItems.size(); i++) {
            if (contentItems.get(i).isCheck()){
                // The first checked reason is added without a leading comma. For example, checking
                // the first and third reasons "A" and "C" gives "A,C".
                if (reportInfoBuilder.length() == 0){
                    reportInfoBuilder.append(contentItems.get(i).getContent());
                }else {
                    reportInfoBuilder.append(",").append(contentItems.get(i).getContent());
                }
            }
        }
        // With no reason checked the string stays empty, so a reminder is shown and no request
        // goes out.
        if (EmptyChecker.isEmpty(reportInfoBuilder.toString())){
            toastShort(getString(R.string.complain_content_reminder));
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        if (EmptyChecker.isEmpty(phone)) {
            toastShort(getString(R.string.complain_phone_reminder));
            return;
        }

        // Entries flagged as the add tile carry no URL and are skipped. Because uploads are
        // inserted at the front, the newest image comes first.
        evidenceUrls = new ArrayList<>();
        for (ComplainImageBean bean : imageItems) {
            if (!bean.isAdd()){
                evidenceUrls.add(bean.getUrl());
            }
        }

        Map<String, Object> payload = new HashMap<>();
        payload.put("report_info",reportInfoBuilder.toString());
        payload.put("user_phone",phone);
        payload.put("report_evidence",evidenceUrls);
        payload.put("report_desc",suggestEdit.getTextContent());
        // Only one target id key is put in the payload, and the same flag picks the endpoint
        // below.
        if (isVideo){
            payload.put("video_id",videoId);
        }else {
            payload.put("square_id",squareId);
        }
        String jsonData = JsonUtils.toJson(payload);
        // The dialog is closed in httpSuccess or httpFail once SUBMIT_TASK returns.
        showLoadingDialog("正在提交...");
        // Video complaints return early here; otherwise the square-complaint endpoint is called
        // with the same JSON body.
        if (isVideo){
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).complainYddVideo(
                    RetrofitClient.getInstance().buildJsonRequest(jsonData)),this,SUBMIT_TASK);
            return;
        }
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).squareComplaint(
                RetrofitClient.getInstance().buildJsonRequest(jsonData)),this,SUBMIT_TASK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first returned path is uploaded, so each pick adds at most one image.
                List<String> paths = data.getStringArrayListExtra("result");
                if (EmptyChecker.isEmpty(paths)){
                    toastShort("图片获取失败");
                    return;
                }
                String filePath = paths.get(0);
                uploadImage(filePath);
            }
        }
    }

    public void uploadImage(String filePath) {
        showLoadingDialog("上传中...");
        File file = new File(filePath);
        // The file is sent as the multipart field "img"; the dialog opened above is closed by
        // whichever callback handles UPLOAD_IMAGE_TASK.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(), requestFile);
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).uploadImg(body), this, UPLOAD_IMAGE_TASK);
    }

    @Override
    public void httpFail(String url, final int requestId) {
        dismissDialog();
        // Both request ids close the loading dialog first, then show a failure message for the
        // task that failed.
        if (requestId == UPLOAD_IMAGE_TASK){
            toastShort("图片上传失败");
        }
        if (requestId == SUBMIT_TASK){
            toastShort("提交失败");
        }
    }

    @Override
    public void httpSuccess(final String strResult, final int requestId) {
        if (requestId == UPLOAD_IMAGE_TASK){
            dismissDialog();
            UploadCodeBean uploadBean = JsonUtils.parseString(strResult, UploadCodeBean.class);
            // An image is added only when the parse succeeds, the status is "ok" and the returned
            // URL is non-empty. Any other reply shows the upload-failure string and leaves the
            // grid unchanged.
            if (uploadBean != null && "ok".equals(uploadBean.getStatus())
                    && !TextUtils.isEmpty(uploadBean.getRes().getUrl())){
                ComplainImageBean imageBean = new ComplainImageBean();
                imageBean.setUrl(uploadBean.getRes().getUrl());
                imageBean.setAdd(false);
                // Inserting at index 0 keeps the add tile at the end of the grid.
                imageItems.add(0,imageBean);
                imageAdapter.notifyDataSetChanged();
            }else {
                toastShort(getString(R.string.image_upload_fail));
            }
        }
        if (requestId == SUBMIT_TASK){
            dismissDialog();
            BaseBean bean =JsonUtils.parseString(strResult,BaseBean.class);
            // The screen closes only on an "ok" status; any other reply keeps the form open so the
            // user can resubmit.
            if (bean != null && "ok".equals(bean.status)) {
                toastShort(getString(R.string.complain_submit_suc));
                finishActivity();
            }else {
                toastShort("提交失败");
            }
        }

    }
}
