package com.draravia.fruit.im.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver;

import java.util.List;

import app.account.ChatNavigator;

/**
 * The conversations tab: the chat kit's conversation list, kept up to date from the IM
 * conversations; a tap opens the chat. The argument isHideTitleView hides the title (the list shown
 * inside a dialog).
 */
public class ConversationFragment extends Fragment implements DataObserver<ConversationInfo> {

    private final ConversationListAdapter adapter = new ConversationListAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText("消息");
        title.setTextSize(18);
        title.setPadding(32, 24, 32, 24);
        boolean hideTitle = getArguments() != null && getArguments().getBoolean("isHideTitleView");
        title.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        root.addView(title);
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
        kit.mProvider.addObserver(this);
        kit.loadConversationData(false);
    }

    @Override
    public void onDestroyView() {
        ConversationManagerKit.getInstance().mProvider.removeObserver(this);
        super.onDestroyView();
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
