/*
 * Shows the users returned by the server for one room and opens a one-to-one chat when one of them
 * is tapped. onCreate reads the room id and online flag from the arguments. onCreateView inflates
 * the layout, binds the adapter to the shared users list and then sends the request. The response
 * reports the total to an optional callback and switches between the list and the empty view.
 */
package com.draravia.fruit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.adapter.InvitationUserAdapter;
import com.draravia.fruit.bean.InvitationUserBean;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.ydd.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.core.model.ResultCallback;
import app.core.model.TimedRecord;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationUserFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    /**
     * The adapter is built on this exact list, so it must be changed in place and never replaced
     * by a new list.
     */
    private List<InvitationUserBean.ResBean.ListBean> users = new ArrayList<>();
    private InvitationUserAdapter adapter;
    /**
     * Stays 0 until a successful response arrives, and is updated only if a callback is set at
     * that moment.
     */
    private int count = 0;
    private int roomId;
    private int online;
    private ResultCallback<Integer> callback;

    /**
     * Must be set before the response arrives; a callback set later receives nothing until the
     * view is created again.
     */
    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, roomId and online stay 0 and are still sent to the server as 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getInt("roomId");
            online = bundle.getInt("online");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_rec, container, false);
        recyclerView = view.findViewById(R.id.rec_common);
        emptyView = view.findViewById(R.id.item_recycle_empty);

        // The adapter and views must exist before the request, because the response handler uses
        // them.
        setupRecyclerView();
        // Runs on every view creation, so a recreated view fetches the list again.
        loadInvitationUsers();

        return view;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InvitationUserAdapter(users, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this::openChat);
    }

    private void loadInvitationUsers() {
        String data = null;
        Map<String, Object> params = new HashMap<>();
        // The token, room id and online flag are sent as one JSON body.
        params.put("token", UserSession.getAuthToken());
        params.put("room_id", roomId);
        params.put("online", online);
        data = JsonUtils.toJson(params);

        RequestHelper.enqueueCallWithCode(
                HttpUtils.getApiService().getInviteUserList(HttpUtils.requestJson(data)),
                new RequestCallback() {

                    @Override
                    public void httpFail(String msg, int code) {
                        // A failed request only shows a toast and leaves both views as they were.
                        ToastUtils.showLong(msg);
                    }

                    @Override
                    public void httpSuccess(String json, int requestCode) {
                        InvitationUserBean invitationUserBean = JsonUtils.parseString(json, InvitationUserBean.class);

                        // A response that can't be parsed or has a status other than "ok" falls
                        // through to the empty view.
                        if (invitationUserBean != null && "ok".equals(invitationUserBean.getStatus())) {
                            if (callback != null) {
                                // getRes() is used without a null check once the status is "ok".
                                count = invitationUserBean.getRes().getCount();
                                callback.onResult(count);
                            }

                            if (invitationUserBean.getRes().getList() != null && !invitationUserBean.getRes().getList().isEmpty()) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // This refills the same list the adapter was built with, so
                                // notifying it is enough to redraw.
                                users.clear();
                                users.addAll(invitationUserBean.getRes().getList());
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                },
                0
        );
    }

    /**
     * Builds a one-to-one ChatInfo from the tapped record and opens the chat screen; a record with
     * code 1024 gives chat id "1024".
     */
    private void openChat(TimedRecord record) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(String.valueOf(record.getCode()));
        // These static fields are set before the activity starts, so code that reads them sees
        // this peer.
        UikitHttp.chatPartnerUid = record.getCode() + "";
        UikitHttp.cachedPeerId = record.getLabel();
        chatInfo.setChatName(record.getLabel());

        Intent intent = new Intent(getActivity(), DialogChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }
}
