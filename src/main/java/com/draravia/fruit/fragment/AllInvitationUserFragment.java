/*
 * Fragment that inflates a shared refresh-list layout, tints its root view and immediately
 * requests the first page of invited users. The request body is JSON built from the session token,
 * a page number and a page limit, and it goes to getInviteUserList through RequestHelper. A
 * transport failure shows its message as a long toast. A parsed response whose status is not "ok"
 * shows the server's msg as a long toast.
 */
package com.draravia.fruit.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.net2.HttpUtils;
import app.floating.UserSession;

import java.util.HashMap;
import java.util.Map;

public class AllInvitationUserFragment extends BaseFragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view to
        // container itself.
        View view= inflater.inflate(R.layout.rec_common_smart_refresh, container, false);
        view.findViewById(R.id.rec_common_smart_refresh).setBackgroundResource(R.color.font_blue);
        // The request is made on every view creation, so each time the view is rebuilt another
        // first-page request goes out.
        loadInvitationUsers();
        return view;
    }


    /**
     * Always asks for page 1 with a limit of 10. Later pages are never requested from here.
     */
    private void loadInvitationUsers() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserSession.getAuthToken());
        params.put("page", 1);
        params.put("limit", 10);
        String data=JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getInviteUserList(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong(msg);
            }

            @Override
            public void httpSuccess(String body, int code) {
                // If the body fails to parse, baseReseponseBean is null and neither branch runs,
                // so no toast is shown.
                BaseReseponseBean baseReseponseBean= JsonUtils.parseString(body, BaseReseponseBean.class);
                Log.e("getData  -----tt1111---",body);
                if (baseReseponseBean != null && "ok".equals(baseReseponseBean.getStatus())) {
                }else if (baseReseponseBean != null) {
                    ToastUtils.showLong(baseReseponseBean.getMsg());
                }
            }
        }, 0);
    }

}
