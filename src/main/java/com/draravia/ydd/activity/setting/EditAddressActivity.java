/*
 * A form for creating a new delivery address or editing the one passed in the "addressItme" extra,
 * where a null extra means add mode. When editing, fillForm fills the fields; the region comes
 * from the city picker into the province, city and county fields. The save button validates the
 * input, then saveAddress posts to setAddr (edit) or addAddr (add) with request code 1. On an "ok"
 * reply httpSuccess may also send a separate default-flag update, then finishes with
 * RESULT_CODE_EDIT, the code the address list screen reloads on.
 */
package com.draravia.ydd.activity.setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.bean.setting.EditAddressBean;
import com.draravia.ydd.databinding.ActivityEditAddressBinding;

import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.toast.CustomToast;
import app.util.CommonUtils;
import app.config2.AppApi;
import app.net2.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 编辑地址Activity
 */
public class EditAddressActivity extends DataBingBaseActivity<ActivityEditAddressBinding> implements RequestCallback {

    /**
     * Set only after an "ok" save or delete reply.
     */
    public static final int RESULT_CODE_EDIT = 1;
    public EditText userNameInput, phoneInput, detailInput;
    public TextView regionText, saveButton;
    public ImageView regionPickerButton;
    public CheckBox defaultCheckBox;
    /**
     * Address being edited, or null in add mode; each null check on it below decides add versus
     * edit.
     */
    public AddressManagementBean.ResBean.ListBean address;
    public CityPickerView cityPicker;
    /**
     * Values saveAddress sends; province, city and county come only from fillForm or the picker,
     * never from regionText.
     */
    public String userName, phoneNumber, province, city, county, detailInfo;
    /**
     * Nothing in this class assigns these, so saveAddress sends 0.0 for both.
     */
    public double latitude, longitude;

    @Override
    public void init() {
        address = (AddressManagementBean.ResBean.ListBean) getIntent().getSerializableExtra("addressItme");

        cityPicker = new CityPickerView();
        cityPicker.init(this);

        userNameInput = contentBinding.nameEd;
        phoneInput = contentBinding.phoneEd;
        regionText = contentBinding.addressText;
        regionPickerButton = contentBinding.addressImage;
        detailInput = contentBinding.detailedAddressEd;
        defaultCheckBox = contentBinding.defaultCheckBox;
        saveButton = contentBinding.saveButton;
        // fillForm must run after the views above are bound, since it writes into them.
        if (address != null) {
            fillForm();
            initLeftTitleBar("编辑地址", 30, true); 
        } else {
            initLeftTitleBar("添加地址", 30, true); 
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void setListeners() {
        regionPickerButton.setOnClickListener(v -> showCityPicker());

        regionText.setOnClickListener(v -> showCityPicker());

        saveButton.setOnClickListener(v -> {
            // Checks run in the order name, phone presence, phone format, region, detail, and the
            // first failure toasts and stops; only userName, phoneNumber and detailInfo are reread
            // from the inputs here.
            userName = userNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                toastShort("请输入联系人");
                return;
            }
            phoneNumber = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                toastShort("请输入手机号码");
                return;
            }
            if (!CommonUtils.isValidPhoneNumber(phoneNumber)) {
                toastShort("手机号码格式不对");
                return;
            }
            // Region is checked through the displayed text, not through the province, city and
            // county fields that are actually sent.
            if (TextUtils.isEmpty(regionText.getText().toString())) {
                toastShort("请选择地区");
                return;
            }
            detailInfo = detailInput.getText().toString().trim();
            if (TextUtils.isEmpty(detailInfo)) {
                toastShort("请输入详细地址");
                return;
            }
            saveAddress();
        });
    }

    /**
     * Sends request code 2, which httpSuccess reports as a deletion; it reads address without a
     * null check, so it needs edit mode.
     */
    private void deleteAddress() {

        showLoadingDialog("正在删除....");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addr_id", address.getAddr_id());
        } catch (Exception e) {
        }
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).deleteAddr(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, 2);
    }

    private void saveAddress() {
        showLoadingDialog("正在提交....");
        JSONObject jsonObject = new JSONObject();
        try {
            // addr_id is included only when editing, the same condition that picks setAddr over
            // addAddr below.
            if (address != null) {
                jsonObject.put("addr_id", address.getAddr_id());
            }
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("county", county);
            jsonObject.put("detailinfo", detailInfo);
            jsonObject.put("phone_number", phoneNumber);
            jsonObject.put("user_name", userName);
            // The checkbox maps to 1 (default) or 0.
            jsonObject.put("active", defaultCheckBox.isChecked() ? 1 : 0);
            Log.d("DataTaskListenerImpl", jsonObject.toString());
        } catch (Exception e) {
        }
        if (address != null) {
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).setAddr(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, 1);
        } else {
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).addAddr(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, 1);
        }
    }

    private void showCityPicker() {
        // 调用之前，先隐藏被系统自动弹起的软键盘
        SystemUtils.hideSoftInput(EditAddressActivity.this);
        //添加默认的配置，不需要自己定义，当然也可以自己定义。
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市").visibleItemsCount(5)
                .province("湖南省").city("长沙市").district("岳麓区")
                .provinceCyclic(false).cityCyclic(false).districtCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setShowGAT(true).confirTextColor("#666666").build();

        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //省份province
                //城市city
                //地区district
                super.onSelected(province, city, district);
                // A null part keeps whatever value its field already had from fillForm or an
                // earlier pick; the region text then joins the three fields with no separator,
                // e.g. 湖南省长沙市岳麓区, where fillForm shows 湖南省 长沙市 岳麓区.
                if (province != null)
                    setProvince(EditAddressActivity.this, province.getName());
                if (city != null)
                    setCity(EditAddressActivity.this, city.getName());
                if (district != null)
                    setCounty(EditAddressActivity.this, district.getName());

                //返回的省市区为空都有可能
                //拼装结果显示在控件上
                getRegionView(EditAddressActivity.this).setText(getProvince(EditAddressActivity.this) + getCity(EditAddressActivity.this) + getCounty(EditAddressActivity.this));
                // Same dark color fillForm uses for a loaded region.
                getRegionView(EditAddressActivity.this).setTextColor(Color.parseColor("#0A0A0A"));
            }
        });


        cityPicker.showCityPicker();

    }

    /**
     * Copies the edited address into both the sent fields and the views, so saving without changes
     * resends the original values; it needs address non-null and the views already bound.
     */
    private void fillForm() {
        province = address.getProvince();
        city = address.getCity();
        county = address.getCounty();
        detailInfo = address.getDetailInfo();
        phoneNumber = address.getPhone_number();
        userName = address.getUser_name();
        userNameInput.setText(address.getUser_name());
        // Places the cursor after the last character of the loaded name.
        userNameInput.setSelection(address.getUser_name().length());
        phoneInput.setText(address.getPhone_number());
        regionText.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty());
        regionText.setTextColor(Color.parseColor("#0A0A0A"));
        detailInput.setText(address.getDetailInfo());

        // The checkbox starts from the stored active flag; httpSuccess compares against that same
        // flag to decide whether a separate default update is needed.
        defaultCheckBox.setChecked(address.getActive() == 1);
    }

    @Override
    public void httpFail(String response, int requestCode) {
        // Shows the raw response text as the message for every request code.
        dismissDialog();
        CustomToast.showToast(EditAddressActivity.this, "" + response);
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        dismissDialog();
        EditAddressBean editAddressBean = JsonUtils.parseString(response, EditAddressBean.class);
        // With a non-null bean and status "ok", code 1 toasts a save and any other code a
        // deletion.
        if (editAddressBean != null && editAddressBean.getStatus().equals("ok")) {
            if (requestCode == 1) {
                toastShort("保存成功");
            } else {
                toastShort("删除成功");
            }
            // When editing and the checkbox differs from the stored flag, e.g. stored 0 and
            // checked 1, a setAddrActive call with active 1 is sent; its result is ignored and the
            // activity finishes right after without waiting for it.
            int active = defaultCheckBox.isChecked() ? 1 : 0;
            if (address != null && active != address.getActive()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("addr_id", address.getAddr_id());
                    jsonObject.put("active", active);
                    RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).setAddrActive(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), new RequestCallback() {
                        @Override
                        public void httpFail(String response, int requestCode) {

                        }

                        @Override
                        public void httpSuccess(String response, int requestCode) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            setResult(RESULT_CODE_EDIT);
            finish();
        } else if (editAddressBean != null) {
            if (requestCode == 1) {
                toastShort(editAddressBean.getMsg());
            } else {
                toastShort(editAddressBean.getMsg());
            }
        }
    }

    /**
     * These static accessors return the assigned value and give the picker's anonymous listener
     * access to the fields through the activity reference.
     */
    public static String setProvince(EditAddressActivity editAddressActivity, String province) {
        return editAddressActivity.province = province;
    }

    public static String getProvince(EditAddressActivity editAddressActivity) {
        return editAddressActivity.province;
    }

    public static String setCity(EditAddressActivity editAddressActivity, String city) {
        return editAddressActivity.city = city;
    }

    public static String getCity(EditAddressActivity editAddressActivity) {
        return editAddressActivity.city;
    }

    public static String setCounty(EditAddressActivity editAddressActivity, String county) {
        return editAddressActivity.county = county;
    }

    public static String getCounty(EditAddressActivity editAddressActivity) {
        return editAddressActivity.county;
    }

    /**
     * Returns the region TextView that the picker listener updates.
     */
    public static TextView getRegionView(EditAddressActivity addressActivity) {
        return addressActivity.regionText;
    }
}
