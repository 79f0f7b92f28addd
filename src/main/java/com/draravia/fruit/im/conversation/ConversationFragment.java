package com.draravia.fruit.im.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draravia.fruit.activity.ChatSearchActivity;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver;

import java.util.List;

import app.account.ChatNavigator;
import app.im.popmenu.ConversationPopMenu;

/**
 * The conversations tab: the chat kit's conversation list, kept up to date from the IM
 * conversations; a tap opens the chat. The title row offers the search of the chats and the pop
 * menus (add a friend or a group; start a chat or a group). The argument isHideTitleView hides the
 * title row (the list shown inside a dialog).
 */
public class ConversationFragment extends Fragment implements DataObserver<ConversationInfo> {

    private final ConversationListAdapter adapter = new ConversationListAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleRow = new LinearLayout(inflater.getContext());
        TextView title = new TextView(inflater.getContext());
        title.setText("消息");
        title.setTextSize(18);
        title.setPadding(32, 24, 32, 24);
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleButton(titleRow, R.id.conversation_search, "搜索", v -> startActivity(new Intent(getActivity(), ChatSearchActivity.class)));
        titleButton(titleRow, R.id.conversation_add, "添加", v -> new ConversationPopMenu(getActivity(), v, ConversationPopMenu.MODE_ADD).show());
        titleButton(titleRow, R.id.conversation_more, "发起", v -> new ConversationPopMenu(getActivity(), v, ConversationPopMenu.MODE_CHAT).show());
        boolean hideTitle = getArguments() != null && getArguments().getBoolean("isHideTitleView");
        titleRow.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        root.addView(titleRow);
        ConversationListLayout list = new ConversationListLayout(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((view, info) -> ChatNavigator.startChat(info.getId(), info.getTitle()));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConversationManagerKit kit = ConversationManagerKit.getInstance();
        kit.provider().addObserver(this);
        kit.loadConversationData(false);
    }

    @Override
    public void onDestroyView() {
        ConversationManagerKit.getInstance().provider().removeObserver(this);
        super.onDestroyView();
    }

    private static void titleButton(LinearLayout row, int id, String text, View.OnClickListener listener) {
        TextView button = new TextView(row.getContext());
        button.setId(id);
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(listener);
        row.addView(button);
    }

    @Override
    public void onObservedNotify(ConversationInfo data) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSourceChanged(List<ConversationInfo> dataSource) {
        adapter.setDataSource(dataSource);
    }
}
