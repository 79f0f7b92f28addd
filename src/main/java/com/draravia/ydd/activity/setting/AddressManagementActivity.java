/*
 * Shows the user's saved delivery addresses in a list where the user can pick one, set a default,
 * delete one, or open EditAddressActivity to add or edit. Fetching the list goes through
 * loadAddresses with request code 1, and setting a default uses code 2; httpSuccess and httpFail
 * both switch on that code. A successful default change, and an editor that finishes with
 * RESULT_CODE_EDIT, both start a fresh loadAddresses, and the adapter's data is only ever replaced
 * whole from a fetch. Leaving by the back key or the title bar returns RESULT_OK with a null
 * "addressItme" extra, while a row picked in select mode returns that row.
 */
package com.draravia.ydd.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.base.BaseDataBingdingAdapter;
import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.databinding.ActivityAddressManagementBinding;
import com.draravia.ydd.widget.TitleItemDecoration;

import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.util.DebouncedClickListener;
import app.address.listener.AddressCallback;
import app.config2.AppApi;
import app.net2.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 地址管理Activity
 */
public class AddressManagementActivity extends DataBingBaseActivity<ActivityAddressManagementBinding> implements RequestCallback {

    public RecyclerView recyclerView;
    public BaseDataBingdingAdapter adapter;
    public LoadingLayout loadingLayout;
    public TextView addAddressView;
    /**
     * Store id the fetch is filtered against; 0, the value when the extra is absent, means no
     * store_id is sent (see loadAddresses).
     */
    public long storeId;
    /**
     * When true, tapping a row returns that address to the caller; read from the "isSelectAddress"
     * intent extra.
     */
    public boolean isSelectMode = false;
    /**
     * Filled with one label per address by filterAvailable and filterUnavailable, in the order
     * those methods keep addresses.
     */
    public List<String> addressTips = new ArrayList<>();
    public TitleItemDecoration titleItemDecoration;
    public static final String STORE_ID_EXTRA = "extras.storeId";


    /**
     * Static entry used by the add button; it opens the target with no bundle, so the editor finds
     * no "addressItme" extra and starts in add mode.
     */
    public static void jumpToActivityForResult(AddressManagementActivity activity, Class toActivity, int requesstCode) {
        activity.jumpActivityForResult(toActivity, requesstCode);
    }

    /**
     * Lets code that holds a reference to this activity refetch the list without reaching the
     * private loadAddresses.
     */
    public static void reloadAddresses(AddressManagementActivity activity) {
        activity.loadAddresses();
    }

    @Override
    public void init() {
        initLeftTitleBar("地址管理", 30, true);
        storeId = getIntent().getLongExtra(STORE_ID_EXTRA, 0);
        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        addAddressView = (TextView) findView(R.id.addressTvAdd);
        isSelectMode = getIntent().getBooleanExtra("isSelectAddress", false);

        // The spinner runs until the code-1 response arrives: httpSuccess stops it and httpFail
        // replaces it with an empty view.
        loadingLayout.startLoading();

        recyclerView = contentBinding.recyclerView;
        adapter = new BaseDataBingdingAdapter(R.layout.adpter_address_management, 1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);

        // These three child ids are the ones the child-click listener in setListeners dispatches
        // on.
        adapter.addSelectedIds(R.id.edt_rtv);
        adapter.addSelectedIds(R.id.delete_rtv);
        adapter.addSelectedIds(R.id.default_rb);

        loadAddresses();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_management;
    }

    @Override
    public void setListeners() {
        // Title-bar back returns RESULT_OK with a null address, the same result the hardware back
        // key gives in onKeyDown.
        getLeftImageView().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressItme", null);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Outside select mode row taps do nothing; only the child buttons act.
            if (isSelectMode) {
                AddressManagementBean.ResBean.ListBean addressItme = (AddressManagementBean.ResBean.ListBean) this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItme", addressItme);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.default_rb) {
                // 直接设置默认地址
                AddressManagementBean.ResBean.ListBean addressItme = (AddressManagementBean.ResBean.ListBean) this.adapter.getData().get(position);
                // Tapping the radio of the address that is already default (active == 1) sends no
                // request.
                if (addressItme.getActive() == 1) {
                    return;
                }
                setActiveAddress(((AddressManagementBean.ResBean.ListBean) this.adapter.getData().get(position)).getAddr_id());
            } else if (id == R.id.delete_rtv) {
                // 调用删除接口，删除地址
                long addr_id = ((AddressManagementBean.ResBean.ListBean) this.adapter.getData().get(position)).getAddr_id();
                // Unlike the list and default requests, the delete result goes to an
                // AddressCallback wrapping this activity and carries no request code.
                showLoadingDialog("正在删除....");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("addr_id", addr_id);
                } catch (Exception e) {
                }
                RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).deleteAddr(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), new AddressCallback(this));
            } else if (id == R.id.edt_rtv) {
                // 跳转到编辑页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItme", (Serializable) this.adapter.getData().get(position));
                // Request code 1 is shared with the add button and the empty-state button, so
                // onActivityResult reloads after any of them.
                jumpActivityForResult(EditAddressActivity.class, bundle, 1);
            }
        });
        addAddressView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                AddressManagementActivity.jumpToActivityForResult(AddressManagementActivity.this, EditAddressActivity.class, 1);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key (returning true) keeps the default back handling from running, so
        // the caller gets RESULT_OK with a null address instead of a cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressItme", null);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 here is EditAddressActivity.RESULT_CODE_EDIT, not RESULT_OK. An editor
        // left with back or cancel does not cause a reload.
        if (requestCode == 1 && resultCode == EditAddressActivity.RESULT_CODE_EDIT) {
            // 在这个方法里面处理添加地址和编辑地址的回调
            loadAddresses();
        }
    }

    /**
     * Keeps addresses whose isAvailable() is true, in input order, and appends one "可选收货地址" tip
     * per kept address; an empty input returns an empty list and adds no tips.
     */
    private List<AddressManagementBean.ResBean.ListBean> filterAvailable(List<AddressManagementBean.ResBean.ListBean> cartBeans) {
        List<AddressManagementBean.ResBean.ListBean> availableList = new ArrayList<>();
        for (AddressManagementBean.ResBean.ListBean shopCartListBean : cartBeans) {
            if (shopCartListBean.isAvailable()) {
                addressTips.add("可选收货地址");
                availableList.add(shopCartListBean);
            }
        }
        return availableList;
    }

    /**
     * Counterpart of filterAvailable for addresses outside delivery range, appending "不在配送范围内" per
     * kept address; running both on one list splits it into two disjoint parts.
     */
    private List<AddressManagementBean.ResBean.ListBean> filterUnavailable(List<AddressManagementBean.ResBean.ListBean> cartBeans) {
        List<AddressManagementBean.ResBean.ListBean> availableList = new ArrayList<>();
        for (AddressManagementBean.ResBean.ListBean shopCartListBean : cartBeans) {
            if (!shopCartListBean.isAvailable()) {
                addressTips.add("不在配送范围内");
                availableList.add(shopCartListBean);
            }
        }
        return availableList;
    }

    @Override
    public void httpFail(String response, int requestCode) {
        // Dismissed for every request code, since a default change leaves its dialog up through
        // the reload that follows it.
        dismissDialog();
        // Code 1 (list fetch) swaps the loading layout for an empty-data view; code 2 (default
        // change) only toasts and leaves the current list as it is.
        if (requestCode == 1) {
            if (loadingLayout != null)
                showEmptyView(R.drawable.not_data_icon, loadingLayout, "获取数据失败");
        } else if (requestCode == 2) {
            toastShort("网络不给力");
        }

    }

    /**
     * 获取收货地址
     */
    private void loadAddresses() {
        JSONObject paramsObject = new JSONObject();
        try {
            // store_id is only sent for a positive id, so with the default 0 the request body is
            // just {}.
            if (storeId > 0)
                paramsObject.put("store_id", storeId);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).getAddrList(RetrofitClient.getInstance().buildJsonRequest(paramsObject.toString())), this, 1);
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        if (requestCode == 1) {
            // Also closes the dialog opened by setActiveAddress, whose success path ends here
            // through loadAddresses.
            dismissDialog();
            AddressManagementBean addressManagementBean = JsonUtils.parseString(response, AddressManagementBean.class);
            if (loadingLayout != null) {
                loadingLayout.stopLoading();
            }
            // A null parse or a non-"ok" status leaves the list unchanged, with the spinner
            // already stopped.
            if (addressManagementBean != null && ("ok").equals(addressManagementBean.getStatus())) {
                if (addressManagementBean.getRes().getList().isEmpty()) {
                    // The empty state's button opens the editor with request code 1, so saving an
                    // address there triggers the reload in onActivityResult.
                    showFailedLoadingWithButtonStyled(R.drawable.icon_empty, loadingLayout, v -> AddressManagementActivity.this.jumpActivityForResult(EditAddressActivity.class, 1), R.drawable.btn_corners, Color.parseColor("#FF1D38"), new String[] {"您还没有添加收货地址","添加收货地址"});
                } else {
                    // Replaces the whole adapter data set; rows are not merged with the previous
                    // list.
                    this.adapter.setNewData(addressManagementBean.getRes().getList());
                }
            }
        } else if (requestCode == 2) {
            // 重新加载地址
            BaseReseponseBean baseReseponseBean = JsonUtils.parseString(response, BaseReseponseBean.class);
            // On "ok" the dialog stays up until the following code-1 response or failure dismisses
            // it; a null parse toasts "未知错误" instead of a server message.
            if (baseReseponseBean != null && "ok".equals(baseReseponseBean.getStatus())) {
                loadAddresses();
            } else {
                dismissDialog();
                toastShort(baseReseponseBean == null ? "未知错误" : baseReseponseBean.getMsg());
            }
        }

    }

    private void setActiveAddress(long addrId) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("addr_id", addrId);
            // active is 1 on every call from this screen: the list only promotes an address to
            // default, it never clears one.
            paramsObject.put("active", 1);
            showLoadingDialog("操作中...");
            // Code 2 routes the answer to the requestCode == 2 branches of httpSuccess and
            // httpFail.
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).setAddrActive(RetrofitClient.getInstance().buildJsonRequest(paramsObject.toString())), this, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
