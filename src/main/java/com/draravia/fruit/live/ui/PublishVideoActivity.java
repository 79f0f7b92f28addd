/*
 * Publishes a video whose local path and cover URL were saved earlier in SpUtils under "video_url"
 * and "video_cover_url". The location text starts from YddApp.location and can be replaced through
 * a CityPickerView. Publishing checks the title and location, then uploads the file with
 * OssUploader behind a loading dialog. It then sends url, title and location to addUserVideo. On
 * an "ok" status it posts a PublishVideoEventBus carrying the cover URL, and the screen finishes
 * after any server reply.
 */
package com.draravia.fruit.live.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.eventbus.PublishVideoEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import app.net.RequestHelper;
import app.net.RequestCallback;
import app.toast.ToastUtils;
import app.util.ImageLoader;
import app.util.SpUtils;
import app.account.OssUploader;
import app.dialog2.LoadingDialog;
import app.net2.HttpUtils;
import app.json.JsonUtils;
import app.floating.UserSession;

import java.util.HashMap;
import java.util.Map;

public class PublishVideoActivity extends BaseActivity {
    public EditText titleEdit;
    public LoadingDialog loadingDialog;
    /**
     * location is both the displayed place and the value submitted as "city". An empty string
     * means no place, which publishVideo rejects.
     */
    public String location = "", coverUrl;
    public TextView locationText;
    public CityPickerView mPicker;
    /**
     * These three names seed the picker's starting selection and are overwritten by each pick.
     */
    public String province, city, district;

    @Override
    public void init() {
        hideTitleBarView();
        // Falls back to the user's avatar URL when no cover URL was saved.
        coverUrl = (String) SpUtils.get(getApplicationContext(), "video_cover_url", UserSession.getAvatarUrl());
        ImageLoader.load((ImageView) findViewById(R.id.iv_video_cover), coverUrl, R.drawable.game_icon_default, 24);
        titleEdit = findViewById(R.id.ed_video_title);
        locationText = findViewById(R.id.tv_location);

        province = YddApp.location.getProvince();
        city = YddApp.location.getCity();
        district = YddApp.location.getDistrict();
        // When province and city are equal, province plus district is used, otherwise city plus
        // district. For example, province "A", city "A", district "D" gives "A D".
        if (province.equals(city)) {
            location = province + " " + district;
        } else {
            location = city + " " + district;
        }
        // Trimming drops the stray space left by an empty part. For example, city "C" with an
        // empty district becomes "C", and all parts empty gives "", which shows the placeholder.
        location = location.trim();
        locationText.setText(TextUtils.isEmpty(location) ? "请选择所在位置" : location);
        initData();
    }

    private void initData() {
        // Created once and reused, and showCityPicker replaces its config on every open.
        mPicker = new CityPickerView();
        mPicker.init(this);

    }

    private void showCityPicker() {
        //地址选择的参数设置
        SystemUtils.hideSoftInput(this);
        // Seeding province, city and district opens the wheels on the current or last picked
        // place.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择位置").visibleItemsCount(5)
                .province(province).city(city).district(district)
                .provinceCyclic(false).cityCyclic(false).districtCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setShowGAT(true)
                .confirTextColor("#666666")
                .build();

        mPicker.setConfig(cityConfig);

        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                super.onSelected(provinceBean, cityBean, districtBean);
                // A null bean keeps the earlier value. The new text is formatLocationPart of the
                // province (when city is 省直辖县级行政单位) or the city, plus formatLocationPart of the
                // district. City "C" and district "D" give " C D", with a leading space that is
                // not trimmed here.
                if (provinceBean != null) {
                    PublishVideoActivity.this.province = provinceBean.getName();
                }
                if (cityBean != null) {
                    PublishVideoActivity.this.city = cityBean.getName();
                }
                if (districtBean != null) {
                    PublishVideoActivity.this.district = districtBean.getName();
                }
                // 市为"省直辖县级行政单位"时改用省名
                location = formatLocationPart(isDirectUnit(PublishVideoActivity.this.city)
                        ? PublishVideoActivity.this.province : PublishVideoActivity.this.city)
                        + formatLocationPart(PublishVideoActivity.this.district);

                //这里显示选择后的地址
                locationText.setText(location);
            }
        });
        mPicker.showCityPicker();
    }

    /**
     * Exact match only, so null or any other name gives false.
     */
    private static boolean isDirectUnit(String acity) {
        return "省直辖县级行政单位".equals(acity);
    }

    /**
     * Null or empty gives "". Any other value gets one leading space, so parts join as " X Y".
     */
    private static String formatLocationPart(String value) {
        return TextUtils.isEmpty(value) ? "" : " " + value;
    }

    private void publishVideo() {
        // The title is trimmed first, so whitespace-only titles are rejected.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils.showShort("请输入视频标题");
            return;
        }

        if (TextUtils.isEmpty(location)) {
            ToastUtils.showShort("请选择位置");
            return;
        }

        uploadVideo();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_return).setOnClickListener(view -> {
            finishActivity();
        });

        findViewById(R.id.tv_pub_video).setOnClickListener(view -> {
            publishVideo();
        });

        findViewById(R.id.con_location).setOnClickListener(view -> {
            onLocationClick();
        });
    }

    private void onLocationClick() {
        showCityPicker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    private String normalizeUnit(String unit) {
        //"省直辖县级行政单位"转换为空串
        return "省直辖县级行政单位".equals(unit) ? "" : unit;
    }

    private void uploadVideo() {
        String videoUrl = (String) SpUtils.get(getApplicationContext(), "video_url", "");
        // The dialog is kept in a field because it is dismissed later, in onUploadResult or in the
        // addUserVideo callbacks.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showWithMessage("上传中...");
        // The progress callback does nothing. Only the final URL reaches onUploadResult, on the main
        // thread (the upload answers on its own thread).
        OssUploader.uploadFile(OssUploader.personalVideosPath, videoUrl, true, (w, cur, max) -> {
                }, url -> runOnUiThread(() -> onUploadResult(url))
        );
    }

    private void onUploadResult(String url) {
        // An empty or null URL means the upload failed. Only this branch closes the dialog, and
        // success leaves it open through submitVideo.
        if (TextUtils.isEmpty(url)) {
            loadingDialog.dismiss();
            ToastUtils.showShort("视频上传失败");
        } else {
            submitVideo(url);
        }
    }

    private void submitVideo(String url) {
        // The "city" field carries the whole location text, for example "C D", not only the city
        // name.
        String city = location;
        String info = titleEdit.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("info", info);
        map.put("city", city);
        String mRequestJson = JsonUtils.toJson(map);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addUserVideo(HttpUtils.requestJson(mRequestJson)), new RequestCallback() {
            @Override
            public void httpFail(String e, int code) {
                loadingDialog.dismiss();
                ToastUtils.showLong("网络请求失败");
                finish();
            }

            @Override
            public void httpSuccess(String result, int code) {
                loadingDialog.dismiss();
                ApiResponse apiResponse = JsonUtils.parseString(result, ApiResponse.class);
                // Success notifies listeners with the cover URL. A non-ok parsed reply shows the
                // server's msg, and an unparseable reply shows nothing. Every path then finishes.
                if (apiResponse != null && "ok".equals(apiResponse.getStatus())) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PublishVideoEventBus(coverUrl));
                } else if (apiResponse != null) {
                    ToastUtils.showLong(apiResponse.getMsg());
                }
                finish();
            }

        }, 0);
    }

    /**
     * Starts the screen with a plain intent and no extras, so init reads its data from SpUtils and
     * YddApp.
     */
    public static void start(Context context, String location, int requestCode){
        context.startActivity(new Intent(context, PublishVideoActivity.class));
    }
}
