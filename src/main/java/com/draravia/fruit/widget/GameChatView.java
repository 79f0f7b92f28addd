package com.draravia.fruit.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.adapter.GameChatViewListAdapter;
import com.draravia.fruit.bean.HelloUsersTwoBean;
import com.draravia.ydd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ChatHttpCallback;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;

/**
 * 游戏页右侧的在线用户面板：拉取可打招呼的在线用户，打招呼开关打开时向他们打招呼；点游戏画面时收起或展开。
 */
public class GameChatView extends Fragment {
    public HelloUsersTwoBean usersBean;
    public View messageCard;
    public GameChatViewListAdapter adapter;

    public static HelloUsersTwoBean getUsersBean(GameChatView chatView) {
        return chatView.usersBean;
    }

    /**
     * 向面板里的用户打招呼
     */
    public static void triggerSayHello(GameChatView chatView) {
        List<Integer> uids = new ArrayList<>();
        for (HelloUsersTwoBean.ResBean.DatListBean user : chatView.usersBean.res.list) {
            uids.add(user.uid);
        }
        if (uids.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("to_uids", uids);
        RequestHelper.enqueueCall(HttpUtils.getApiService().sendSayHello(HttpUtils.requestJsonMap(map)), null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_chat, container, false);
        messageCard = view.findViewById(R.id.game_chat_card);
        RecyclerView userList = view.findViewById(R.id.game_chat_users);
        userList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GameChatViewListAdapter();
        userList.setAdapter(adapter);
        loadUsers();
        return view;
    }

    public void loadUsers() {
        RequestHelper.enqueueCall(HttpUtils.getApiService().getHelloUsers2(HttpUtils.requestJson("{}")), new RequestCallback() {
            @Override
            public void httpFail(String result, int apiRequest) {
            }

            @Override
            public void httpSuccess(String result, int apiRequest) {
                HelloUsersTwoBean bean = JsonUtils.parseString(result, HelloUsersTwoBean.class);
                if (bean == null || bean.res == null) {
                    return;
                }
                usersBean = bean;
                if (adapter != null) {
                    adapter.setNewData(bean.res.list);
                }
                // 打招呼开关打开时才打招呼
                if (bean.res.hello_stat == 1) {
                    RequestHelper.enqueueCall(HttpUtils.getApiService().getHello(), new ChatHttpCallback(GameChatView.this));
                }
            }
        });
    }

    public void toggleMessageCard() {
        if (messageCard == null) {
            return;
        }
        messageCard.setVisibility(messageCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 面板移除前清掉用户列表，下次显示重新拉取
     */
    public void clearChatFragment() {
        usersBean = null;
        if (adapter != null) {
            adapter.setNewData(new ArrayList<>());
        }
    }
}
