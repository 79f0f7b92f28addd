/*
 * Runs the pre-broadcast setup flow: onCreateView binds the views, starts the camera preview
 * through the host's live engine, wires the beauty panel and click handlers, then fills the room
 * name and cover from preferences before refreshing them from the server. User actions update
 * shared fields (liveRoomName, coverUrl, city, agreed and the beauty levels), which tryStartLive
 * checks and enterRoom sends in the create-live request. On a valid response the name and cover
 * are saved, the stream addresses go to ProfileManager, and openRtmpRoom swaps in RoomFragment
 * with the collected beauty levels. host must be set by onAttach before onCreateView, because
 * setupPushView calls into it.
 */
package app.live.setting;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draravia.fruit.live.bean.EnterLiveRoomBean;
import com.draravia.fruit.live.bean.LiveRoomInfoBean;
import com.draravia.fruit.live.config.ProfileManager;
import com.draravia.fruit.live.roomutil.commondef.RoomInfo;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.tencent.liteav.demo.beauty.model.BeautyInfo;
import com.tencent.liteav.demo.beauty.model.ItemInfo;
import com.tencent.liteav.demo.beauty.model.TabInfo;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.net.RequestCallback;
import app.json.JsonUtils;
import app.util.EmptyChecker;
import app.util.ImageLoader;
import app.util.SpUtils;
import app.account.UiHelper;
import app.live.dialog.LiveRoomNameDialog;
import app.live.dialog.CoverReplaceDialog;
import app.live.module.room.session.LiveSession;
import app.dialog2.LoadingDialog;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.account.OssUploader;
import app.net.RequestHelper;
import app.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Setup screen shown before going live. It runs the camera preview and beauty panel and collects
 * the room name, cover, location and protocol consent. On start it creates the room on the server
 * and replaces itself with RoomFragment. The host activity must implement LiveSession, or
 * onAttach throws ClassCastException.
 */
public class LiveRoomSettingFragment extends Fragment {

    /**
     * Kept from onAttach so openRtmpRoom can reach the activity's FragmentManager.
     */
    public Activity activity;
    public LiveSession host;
    /**
     * Starts false, so every new fragment needs the box ticked again; toggleProtocolAgreement
     * flips it and tryStartLive refuses to continue while it is false.
     */
    public boolean agreed = false;
    /**
     * Set by openCoverPicker; onActivityResult reads its photo file for request code 5 and reports
     * a failure if it is still null.
     */
    public CoverReplaceDialog photoPicker;
    public TextView protocolView;
    public TextView locationView;
    /**
     * protocolTitle must be the exact tail of this text, because setupProtocolText places the
     * clickable span by subtracting the two lengths.
     */
    public String protocolHint = "开直播即表示已阅读并同意《直播协议》";
    public String protocolTitle = "《直播协议》";
    public BeautyPanel beautyPanel;
    /**
     * Filled by loadRoomInfo, then replaced by the server value, the name dialog or a cover
     * upload; tryStartLive rejects an empty value for either field.
     */
    public String liveRoomName;
    public String coverUrl;
    public TextView roomNameView;
    public ImageView coverSmallView, coverView;
    /**
     * Beauty defaults handed to RoomFragment.newInstance. onLevelChanged overwrites them as
     * the user drags the panel.
     */
    public int smoothLevel = 5;
    public int whitenLevel = 3;
    public int ruddyLevel = 2;
    public int beautyType = 0;
    /**
     * Stays empty unless the user turns location on; enterRoom always sends it as live_city.
     */
    public String city ="";

    /**
     * Name and cover are shown from preferences first, then overwritten only by non-empty server
     * values that differ. The default name keeps at most four characters of the nickname: a
     * six-character nickname becomes its first four plus "...正在直播", while a three-character one is
     * used whole plus "正在直播".
     */
    private void loadRoomInfo() {
        coverUrl = (String) SpUtils.get(getActivity().getApplicationContext(), "liveCover", UserSession.getAvatarUrl());
        liveRoomName = (String) SpUtils.get(getActivity().getApplicationContext(), "liveRoomName", UserSession.getNickname().length() > 4 ? UserSession.getNickname().substring(0, 4) + "...正在直播" : UserSession.getNickname() + "正在直播");
        roomNameView.setText(liveRoomName);
        ImageLoader.load(coverSmallView, coverUrl, android.R.color.transparent, 0);
        //liveRoomInfo
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getLiveInfo(), new RequestCallback() {
            @Override
            public void httpSuccess(String result, int code) {
                LiveRoomInfoBean model = JsonUtils.parseString(result, LiveRoomInfoBean.class);
                // Any non-ok status or failure leaves the preference values on screen unchanged.
                if (null != model && "ok".equals(model.getStatus())) {
                    if (null == model.getRes()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(model.getRes().getLive_name()) && !liveRoomName.equals(model.getRes().getLive_name())) {
                        liveRoomName = model.getRes().getLive_name();
                        roomNameView.setText(liveRoomName);
                    }
                    if (!TextUtils.isEmpty(model.getRes().getLive_cover()) && !coverUrl.equals(model.getRes().getLive_cover())) {
                        coverUrl = model.getRes().getLive_cover();
                        ImageLoader.load(coverSmallView, coverUrl, android.R.color.transparent, 0);
                    }
                }

            }

            @Override
            public void httpFail(String error, int errCode) {
            }
        }, 0);

    }

    private void bindClickListeners(View contentView) {
        contentView.findViewById(R.id.iv_live_close).setOnClickListener(v -> closeActivity());
        contentView.findViewById(R.id.con_replace_cover).setOnClickListener(v -> openCoverPicker());
        contentView.findViewById(R.id.con_live_flip).setOnClickListener(v -> toggleCamera());
        contentView.findViewById(R.id.con_live_beauty).setOnClickListener(v -> showBeautyPanel());
        contentView.findViewById(R.id.con_live_props).setOnClickListener(v -> showProps());
        contentView.findViewById(R.id.con_live_bring_goods).setOnClickListener(v -> showBringGoods());
        contentView.findViewById(R.id.tv_start_live).setOnClickListener(v -> tryStartLive());
        // The tap target is a separate view; the checkbox image is looked up at click time and
        // passed in so its icon can be swapped.
        contentView.findViewById(R.id.iv_select_broadcast_protocol_click).setOnClickListener(v -> toggleProtocolAgreement(contentView.findViewById(R.id.iv_select_broadcast_protocol)));
        contentView.findViewById(R.id.con_show_location).setOnClickListener(v -> toggleLocation());
        contentView.findViewById(R.id.con_live_room_name).setOnClickListener(v -> showRoomNameDialog());
    }

    /**
     * The new name only updates the field and label; it reaches preferences only after enterRoom
     * succeeds.
     */
    private void showRoomNameDialog() {
        new LiveRoomNameDialog(getActivity(), liveRoomName).setCallback(name -> {
            liveRoomName = name;
            roomNameView.setText(liveRoomName);
        });
    }

    public static LiveRoomSettingFragment newInstance() {
        Bundle args = new Bundle();
        LiveRoomSettingFragment fragment = new LiveRoomSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both onAttach overloads assign the same two fields, so host and activity are set whichever
     * overload the platform calls; the casts throw if the host does not implement LiveSession.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (LiveSession) context;
        activity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (LiveSession) activity;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before loadRoomInfo, which writes into roomNameView and
        // coverSmallView.
        View view = inflater.inflate(R.layout.fragment_live_room_setting, container, false);
        bindViews(view);
        loadRoomInfo();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns a list of paths under "result"; only the first is used.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> liveCoverPath = data.getStringArrayListExtra("result");
                if (EmptyChecker.isEmpty(liveCoverPath)) {
                    ToastUtils.showShort("封面获取失败");
                } else {
                    // This local shadows the field, so the field coverUrl is not changed here; it
                    // changes only when the upload callback calls saveCoverUrl.
                    String coverUrl = liveCoverPath.get(0);
                    // The upload runs asynchronously while both previews show the local file at
                    // once, so until it finishes tryStartLive still sees the previous cover URL.
                    OssUploader.uploadFile(OssUploader.personalLiveCoversPath, coverUrl, true, url -> saveCoverUrl(url));

                    ImageLoader.load(coverSmallView, coverUrl, android.R.color.transparent, 0);
                    ImageLoader.load(coverView, coverUrl, android.R.color.transparent, 0);
                }
            }
        }
        // Request code 5 takes the captured photo file from photoPicker and follows the same
        // upload-then-preview path as request code 1.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && null != photoPicker) {
            File file = photoPicker.getPhotoFile();
            OssUploader.uploadFile(OssUploader.personalLiveCoversPath, file.getAbsolutePath(), true, url -> saveCoverUrl(url));

            ImageLoader.load(coverSmallView, file.getAbsolutePath(), android.R.color.transparent, 0);
            ImageLoader.load(coverView, file.getAbsolutePath(), android.R.color.transparent, 0);
        } else {
            if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                ToastUtils.showShort("封面获取失败");
            }
        }
    }

    /**
     * Sends the file as a multipart "img" part with a loading dialog that both callbacks dismiss.
     * Success with a non-empty URL stores it in coverUrl and "live_cover_url"; any other outcome
     * clears both to "", which makes tryStartLive reject the start until a new cover is set.
     */
    public void uploadCover(Context context, String file) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showWithMessage("正在上传...");

        File coverFile = new File(file);
        RequestBody requestFile = RequestBody.create(coverFile, MediaType.parse("multipart/form-data"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", coverFile.getName(), requestFile);
        RequestHelper.enqueueCall(HttpUtils.getApiService().uploadImg(body), new RequestCallback() {
            @Override
            public void httpSuccess(String result, int code) {
                loadingDialog.dismiss();
                UploadCodeBean model = JsonUtils.parseString(result, UploadCodeBean.class);
                if (null != model && "ok".equals(model.getStatus()) && null != model.getRes() && !TextUtils.isEmpty(model.getRes().getUrl())) {
                    coverUrl = model.getRes().getUrl();
                    SpUtils.put(context, "live_cover_url", model.getRes().getUrl());
                } else {
                    coverUrl = "";
                    SpUtils.put(context, "live_cover_url", "");
                }
            }

            @Override
            public void httpFail(String error, int errCode) {
                loadingDialog.dismiss();
                coverUrl = "";
                SpUtils.put(context, "live_cover_url", "");
            }
        });
    }

    /**
     * Writes to the "live_cover_url" key; loadRoomInfo reads "liveCover", which is written only by
     * enterRoom after a room is created.
     */
    private void saveCoverUrl(String url) {
        coverUrl = url;
        SpUtils.put(getActivity().getApplicationContext(), "live_cover_url", coverUrl);
    }

    /**
     * Views are looked up first because setupPushView and the click handlers use them;
     * setupPushView also calls host, so onAttach must have run.
     */
    private void bindViews(View contentView) {
        protocolView = contentView.findViewById(R.id.tv_live_broadcast_protocol);
        coverSmallView = contentView.findViewById(R.id.iv_live_cover_small);
        coverView = contentView.findViewById(R.id.iv_live_cover);
        roomNameView = contentView.findViewById(R.id.tv_live_room_name);
        locationView = contentView.findViewById(R.id.tv_show_location);
        setupPushView(contentView);
        bindClickListeners(contentView);
        setupProtocolText();
    }

    private void setupPushView(View contentView) {
        FrameLayout mLiveInfoLayout = (FrameLayout) contentView.findViewById(R.id.setting_fl_push);
        TXCloudVideoView mLivePlayView = (TXCloudVideoView) contentView.findViewById(R.id.setting_video_view_full_screen);
        // The frame's bottom and right edges are tied to the same anchor as its top, and the
        // opposite-side constraints are cleared with -1 (unset), so the preview fills that anchor
        // on three sides.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLiveInfoLayout.getLayoutParams();
        params.bottomToBottom = params.topToTop;
        params.rightToRight = params.topToTop;
        params.rightToLeft = -1;
        params.bottomToTop = -1;
        mLivePlayView.setLogMargin(12, 12, 80, 60);
        mLiveInfoLayout.setLayoutParams(params);

        // The local preview starts as soon as the view is built, before any room exists on the
        // server.
        host.getLiveEngine().setLocalPreview(true, mLivePlayView);
        host.getLiveEngine().setBackground(BitmapFactory.decodeResource(getResources(), R.drawable.mlvb_pause_publish));
        host.getLiveEngine().setMirror(false);

        beautyPanel = (BeautyPanel) contentView.findViewById(R.id.setting_layout_face_beauty);
        BeautyInfo mBeautyInfo = beautyPanel.getDefaultBeautyInfo();
        mBeautyInfo.setBeautyBg("#CC000000");
        beautyPanel.setBeautyInfo(mBeautyInfo);
        beautyPanel.setBeautyKit(host.getBeautyKit());
        beautyPanel.setOnBeautyListener(new BeautyPanel.OnBeautyListener() {
            @Override
            public boolean onClose() {
                // Closing toggles visibility rather than always hiding, and returning true marks
                // the event as handled.
                beautyPanel.setVisibility(beautyPanel.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                return true;
            }

            @Override
            public boolean onLevelChanged(TabInfo mCurrentTab, int position, ItemInfo currentInfo, int id, int level) {
                Log.e("xxxx222222", mCurrentTab.getTabName() + "|" + position + "|" + currentInfo.toString() + "|" + id + "|" + level);
                // ids 0..2 select the beauty style and its level
                switch (id) {
                    case 0:
                    case 1:
                    case 2:
                        beautyType = id;
                        smoothLevel = level;
                        break;
                    // Ids 3 and 4 set whitening and ruddiness; any other id leaves every field as
                    // it was. For example id 1 at level 7 gives beautyType 1 and smoothLevel 7,
                    // and RoomFragment later receives these values.
                    case 3:
                        whitenLevel = level;
                        break;
                    case 4:
                        ruddyLevel = level;
                        break;
                }
                return false;
            }

            @Override
            public boolean onClick(TabInfo mCurrentTab, int position, ItemInfo currentInfo, int id) {
                Log.e("xxxx11111", mCurrentTab.getTabName() + "|" + position + "|" + currentInfo.toString() + "|" + id);
                return false;
            }

            @Override
            public void onTabChange(TabInfo mCurrentTab, int position) {
                Log.e("xxxx", "11111");
            }
        });
    }

    private void openCoverPicker() {
        photoPicker = new CoverReplaceDialog(this);
    }

    /**
     * Checks run in order (agreement, then name, then cover) and stop at the first failure with
     * its own toast.
     */
    private void tryStartLive() {
        if (!agreed) {
            ToastUtils.showShort("请勾选直播协议");
            return;
        }

        if (TextUtils.isEmpty(liveRoomName)) {
            ToastUtils.showShort("请输入直播间的名字");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showShort("请上传直播间的封面图片");
            return;
        }

        enterRoom(liveRoomName, coverUrl);
    }

    private void closeActivity() {
        getActivity().finish();
    }

    private void toggleCamera() {
        if (host != null) {
            host.getLiveEngine().switchCamera();
        }
    }

    private void showBeautyPanel() {
        beautyPanel.setVisibility(View.VISIBLE);
    }

    private void showProps() {
        ToastUtils.showShort("点击面具");
    }

    private void showBringGoods() {
        ToastUtils.showShort("点击带货");
    }

    private void setupProtocolText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(protocolHint);
        // With an 18-character hint ending in the 6-character title, start is 12 and the span
        // covers characters 12 to 18.
        int start = protocolHint.length() - protocolTitle.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openProtocolPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_FE5C5A));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, start, protocolHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the span is drawn but taps on it do nothing.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolView.setText(builder);
    }

    private void openProtocolPage() {
        UiHelper.startActivityWithAnim(getActivity(), CommonLocalWebviewAct.class, UserSession.getLiveAgreementBundle());
    }

    private void toggleProtocolAgreement(View view) {
        // The icon shown is the state after the flip below: ticked becomes unticked and the other
        // way round.
        if (agreed) {
            ((ImageView) view).setImageResource(R.drawable.icon_live_no_agree);
        } else {
            ((ImageView) view).setImageResource(R.drawable.icon_live_agree);
        }
        agreed = !agreed;
    }

    private void toggleLocation() {
        // The label itself holds the state: while it reads "显示位置" location is off, so a tap stores
        // the city and shows it; any other text turns location off and restores the label.
        if ("显示位置".equals(locationView.getText().toString().trim())) {
            city = YddApp.location.getCity();
            String pro = YddApp.location.getProvince();
            String qu = YddApp.location.getDistrict();
            locationView.setText(city);
        } else {
            city = "" ;
            locationView.setText("显示位置");
        }
    }

    //创建房间
    private void enterRoom(String liveName, String liveCover) {
        // Both callbacks dismiss the dialog before doing anything else.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showWithMessage("正在进入...");
        Map<String, String> params = new HashMap<>();
        params.put("live_name", liveName);
        params.put("live_city",  city );
        params.put("live_cover", liveCover);
        String jsonStr = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().createLive(HttpUtils.requestJson(jsonStr)), new RequestCallback() {
            @Override
            public void httpSuccess(String result, int code) {
                loadingDialog.dismiss();
                EnterLiveRoomBean model = JsonUtils.parseString(result, EnterLiveRoomBean.class);
                if (null != model && "ok".equals(model.getStatus())) {
                    EnterLiveRoomBean.ResModel res = model.getRes();
                    // The room is accepted only with a push URL, a chat group id, a positive live
                    // id and an RTMP play URL; missing any of these counts as a failed creation.
                    if (null == res || TextUtils.isEmpty(res.getPush_url()) || TextUtils.isEmpty(res.getChat_group_id()) || res.getLive_id() <= 0 || null == res.getPlay_url() || TextUtils.isEmpty(res.getPlay_url().getRtmp())) {
                        ToastUtils.showLong("创建直播间失败！");
                        return;
                    }
                    // Persisted only after success, so the next visit pre-fills the name and cover
                    // of the last room actually created. This uses the values sent in the
                    // request.
                    SpUtils.put(getActivity().getApplicationContext(), "liveCover", liveCover);
                    SpUtils.put(getActivity().getApplicationContext(), "liveRoomName", liveName);
                    // Stores push URL, live id as text, chat group id and RTMP play URL for the
                    // room screen to use.
                    ProfileManager.getInstance().setLiveID(res.getPush_url(),String.valueOf(res.getLive_id()),res.getChat_group_id(),res.getPlay_url().getRtmp()); //设置直播房间号
                    openRtmpRoom();
                } else {
                    ToastUtils.showLong("创建直播间失败！");
                }
            }

            @Override
            public void httpFail(String error, int errCode) {
                loadingDialog.dismiss();
                ToastUtils.showLong("网络请求失败！");
            }

        });
    }

    /**
     * Uses the liveRoomName field, not the name passed to enterRoom; the transaction is added to
     * the back stack, so pressing back returns to this setup screen.
     */
    private void openRtmpRoom() {
        RoomInfo room = new RoomInfo();
        room.live_name = liveRoomName;
        RoomFragment roomFragment = RoomFragment.newInstance(room, beautyType, smoothLevel, whitenLevel, ruddyLevel, true);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mlvb_rtmproom_fragment_container, roomFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
