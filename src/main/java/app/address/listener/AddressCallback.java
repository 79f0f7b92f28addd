package app.address.listener;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.ydd.activity.setting.AddressManagementActivity;

import app.json.JsonUtils;
import app.net.RequestCallback;
import app.toast.ToastUtils;

/**
 * 删除地址的回调：成功后重新加载地址列表，失败时提示服务器的说明
 */
public class AddressCallback implements RequestCallback {
    private final AddressManagementActivity activity;

    public AddressCallback(AddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        ApiResponse response = JsonUtils.parseString(json, ApiResponse.class);
        if (response != null && response.isSuccess()) {
            AddressManagementActivity.reloadAddresses(activity);
        } else {
            ToastUtils.showShort(response == null ? "删除失败" : response.getMsg());
        }
    }

    @Override
    public void httpFail(String json, int requestCode) {
        ToastUtils.showShort("删除失败");
    }
}
