/*
 * Shows a collapsible panel listing recommended users, hidden until setDarenFourUser receives a
 * non-empty list. When data arrives, the panel opens expanded, and the collapsed title bar takes
 * its label and avatar from the first user. The switch and the title bar each toggle between the
 * expanded info block and the collapsed title, so exactly one of the two is visible. A tap on a
 * row is passed to the listener set with setClickListener, if there is one.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.INoticeTaskLayout;
import com.tencent.qcloud.tim.uikit.bean.DarenFourUserTmpBean;
import com.tencent.qcloud.tim.uikit.component.adapter.TalaentRecommendAdapter;

import app.floating.UserSession;
import app.util.ImageLoader;

import java.util.List;

/**
 * The INoticeTaskLayout contract is met only nominally, because getDescView supplies no view.
 */
public class TalentRecommendLayout extends LinearLayout implements INoticeTaskLayout {

    public RadiusLinearLayout mTalentRecommendTitle;
    public ImageView mTalentRecommendTitleIv;
    public TextView mTalentRecommendTitleName;
    public LinearLayout mTalentRecommendInfo;
    public RadiusLinearLayout mTalentRecommendSwitch;
    public RecyclerView mTalentRecommendRv;
    public TalaentRecommendAdapter recommendAdapter;
    /**
     * Stays null until setClickListener is called; row taps before then are dropped.
     */
    public OnItemClickListener clickListener;
    public boolean isShow = true;

    public TalentRecommendLayout(Context context) {
        super(context);
        init();
    }

    public TalentRecommendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TalentRecommendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.chat_talent_recommend_layout, this);
        // The panel starts GONE so that an empty recommendation area takes no space until
        // setDarenFourUser supplies users.
        setVisibility(View.GONE);
        mTalentRecommendTitle = findViewById(R.id.chat_talent_recommend_title);
        mTalentRecommendTitleIv = findViewById(R.id.chat_talent_recommend_title_iv);
        mTalentRecommendTitleName = findViewById(R.id.chat_talent_recommend_title_tv);
        mTalentRecommendInfo = findViewById(R.id.chat_talent_recommend_info);
        mTalentRecommendSwitch = findViewById(R.id.chat_talent_recommend_switch);
        mTalentRecommendRv = findViewById(R.id.chat_talent_recommend_rv);
        // The manager is created with only a context, so the list lays out vertically.
        mTalentRecommendRv.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new TalaentRecommendAdapter();
        mTalentRecommendRv.setAdapter(recommendAdapter);
        // Collapse or expand the recommendation list
        mTalentRecommendSwitch.setOnClickListener(v -> {
            if (mTalentRecommendInfo.getVisibility() == View.VISIBLE) {
                mTalentRecommendInfo.setVisibility(View.GONE);
                mTalentRecommendTitle.setVisibility(View.VISIBLE);
            } else {
                mTalentRecommendInfo.setVisibility(View.VISIBLE);
                mTalentRecommendTitle.setVisibility(View.GONE);
            }
        });
        // Tapping the visible collapsed title expands the list, mirroring the switch.
        mTalentRecommendTitle.setOnClickListener(v -> {
            if (mTalentRecommendTitle.getVisibility() == View.VISIBLE) {
                mTalentRecommendInfo.setVisibility(View.VISIBLE);
                mTalentRecommendTitle.setVisibility(View.GONE);
            } else {
                mTalentRecommendInfo.setVisibility(View.GONE);
                mTalentRecommendTitle.setVisibility(View.VISIBLE);
            }
        });
        // The adapter position is turned back into the bean at that index of the current data, so
        // the listener receives the user rather than an index.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (clickListener != null) {
                clickListener.onItemClick(recommendAdapter.getItem(position));
            }
        });
    }

    @Override
    public TextView getDescView() {
        // This layout has no description text view.
        return null;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDarenFourUser(List<DarenFourUserTmpBean> darenUserTmpBeans) {
        // A null or empty list changes nothing, so an already shown panel keeps its old users; for
        // example, a call with three users followed by an empty call still shows the three.
        if (darenUserTmpBeans != null && darenUserTmpBeans.size() > 0) {
            recommendAdapter.setNewData(darenUserTmpBeans);
            setVisibility(View.VISIBLE);
            // Each non-empty update re-expands the panel, even if the user had collapsed it.
            mTalentRecommendInfo.setVisibility(View.VISIBLE);
            mTalentRecommendTitle.setVisibility(View.GONE);

            DarenFourUserTmpBean darenFourUserTmpBean = darenUserTmpBeans.get(0);
            // Only the first user's gender picks the title text: the female constant selects one
            // label, and any other value selects the other.
            mTalentRecommendTitleName.setText(darenFourUserTmpBean.gender == UserSession.GENDER_FEMALE ? "小姐姐推荐" : "小哥哥推荐");
            ImageLoader.load(mTalentRecommendTitleIv, darenUserTmpBeans.get(0).avatar, R.drawable.head_portrait, -1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DarenFourUserTmpBean darenFourUserTmpBean);
    }
}
