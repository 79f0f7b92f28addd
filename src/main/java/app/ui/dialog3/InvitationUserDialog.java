/*
 * Shows a bottom dialog with two tabs, online and all invited users, each backed by an
 * InvitationUserFragment in a ViewPager. The constructor builds both fragments first, then the
 * dialog layer, which wires the tab views when its content initializes and is shown right away.
 * The tab headers restyle both on header clicks and on page changes through PagerSelectListener.
 * User counts come from fragment callbacks, or at initialization from counts the fragments already
 * hold.
 */
package app.ui.dialog3;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mengyuan.android.R;
import com.draravia.fruit.adapter.CommonTabFragmentPagerAdapter;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.fragment.InvitationUserFragment;

import app.ui.stack.ActivityStackManager;
import com.draravia.fruit.anylayer.DialogAnimation;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请用户管理页
 */
public class InvitationUserDialog {
    //属性和fragment均有Tab写死两项的前提
    public FragmentActivity activity;
    public DialogLayer dialog;
    /**
     * Index 0 is the online fragment and index 1 is the all fragment. updateCount, the tab clicks
     * and the pager pages all depend on this order.
     */
    public List<Fragment> fragments;
    public TextView tvOnlineTitle;
    public TextView tvAllTitle;
    public TextView tvOnlineCount;
    public TextView tvOnlineColumn;
    public TextView tvAllCount;
    public TextView tvAllColumn;
    public ViewPager viewPager;

    /**
     * tabSelect goes into both fragments' arguments under the key roomId. The pager itself always
     * starts at tab 0.
     */
    public InvitationUserDialog(int tabSelect) {
        this.activity = (FragmentActivity) ActivityStackManager.getInstance().getTopActivity();
        createFragments(tabSelect);
        createDialog();
    }

    public int selectedTab;

    //选中指定的tab
    public static void selectTab(InvitationUserDialog invitationUserDialog, int tab) {
        invitationUserDialog.updateTabStyle(tab);
    }

    private void createDialog() {
        if (dialog == null) {
            dialog = AnyLayer.dialog(activity)
                    .contentView(com.draravia.ydd.R.layout.dialog_examine_invitation_user)
                    .fullWidth()
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(new DialogAnimation())
                    .swipeDismiss(0);

            dialog.onClickToDismiss(R.id.iv_close_dialog);

            dialog.onInitialize((Layer.OnInitialize) viewHolder -> {

                tvOnlineTitle = viewHolder.findViewById(com.draravia.ydd.R.id.tv_tab_title1);
                tvAllTitle = viewHolder.findViewById(com.draravia.ydd.R.id.tv_tab_title2);
                tvOnlineCount = viewHolder.findViewById(com.draravia.ydd.R.id.tv_tab_number1);
                tvAllCount = viewHolder.findViewById(com.draravia.ydd.R.id.tv_tab_number2);
                // Fills in counts the fragments already hold; later changes arrive through the
                // callbacks set in createFragments.
                updateCount(tvOnlineCount, 0);
                updateCount(tvAllCount, 1);
                tvOnlineColumn = viewHolder.findViewById(com.draravia.ydd.R.id.tv_tab_column1);
                tvAllColumn = viewHolder.findViewById(com.draravia.ydd.R.id.tv_tab_column2);
                viewPager = viewHolder.findViewById(com.draravia.ydd.R.id.vp_all_user);
                CommonTabFragmentPagerAdapter adapter = new CommonTabFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                // A limit of 2 keeps both pages alive offscreen, so neither fragment is rebuilt
                // when switching tabs.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setCurrentItem(0);
                updateTabStyle(0);
                viewPager.addOnPageChangeListener(new PagerSelectListener(this));

            });
            // Only con_tab1 and con_tab2 are registered, so any click that is not tab 1 is treated
            // as tab 2.
            dialog.onClick((layer, v) -> {
                if (v.getId() == com.draravia.ydd.R.id.con_tab1) {
                    updateTabStyle(0);
                    viewPager.setCurrentItem(0);
                } else {
                    updateTabStyle(1);
                    viewPager.setCurrentItem(1);
                }
            }, com.draravia.ydd.R.id.con_tab1, com.draravia.ydd.R.id.con_tab2);
        }
        dialog.show();
    }

    /**
     * The online fragment gets online=1 and the all fragment gets online=0. A count callback can
     * fire before the dialog has found its TextViews. In that case setCountText ignores the null
     * view, and updateCount picks the count up at initialization.
     */
    private void createFragments(int tabSelect) {
        InvitationUserFragment fragment_online = new InvitationUserFragment();
        InvitationUserFragment fragment_all = new InvitationUserFragment();
        fragment_online.setArguments(buildArgs(tabSelect, 1));
        fragment_all.setArguments(buildArgs(tabSelect, 0));
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment_online);
        fragments.add(fragment_all);
        //加载人数之后再更新UI
        fragment_online.setCallback(count -> setCountText(tvOnlineCount, count));
        fragment_all.setCallback(count -> setCountText(tvAllCount, count));
    }

    /**
     * Bolds and darkens the chosen title, greys the other, and shows only the chosen tab's column
     * view. Any value other than 0 selects the all tab. It needs the views that are found at
     * initialization.
     */
    private void updateTabStyle(int tabPosition) {
        if (tabPosition == 0) {
            SpannableString spannableString = new SpannableString("正在线上");
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    0, spannableString.length(),
                    Spanned.SPAN_COMPOSING);
            tvOnlineTitle.setText(spannableString);
            tvAllTitle.setText("全部邀请");
            tvOnlineTitle.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_1B1B1B));
            tvAllTitle.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_9F9F9F));
            tvOnlineColumn.setVisibility(View.VISIBLE);
            tvAllColumn.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString("全部邀请");
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    0, spannableString.length(),
                    Spanned.SPAN_COMPOSING);
            tvAllTitle.setText(spannableString);
            tvOnlineTitle.setText("正在线上");
            tvAllTitle.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_1B1B1B));
            tvOnlineTitle.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_9F9F9F));

            tvAllColumn.setVisibility(View.VISIBLE);
            tvOnlineColumn.setVisibility(View.GONE);
        }
    }

    /**
     * A count of zero or less hides the label but keeps its space (INVISIBLE); a count of 3 shows
     * "3人".
     */
    private void setCountText(TextView tv, Integer count) {
        if (tv == null) {
            return;
        }
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(count + "人");
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }


    private Bundle buildArgs(int roomId, int type) {
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putInt("online", type); //1 在线 0 全部
        return args;
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * index must be 0 or 1, matching the fragment order in fragments.
     */
    private void updateCount(TextView tv, int index) {
        //只设置初始数量 后续修改在回调 callback 中 这里忽略所有0
        if (tv.getVisibility() == View.VISIBLE) {
            return;
        }
        InvitationUserFragment fragment;
        fragment = (InvitationUserFragment) fragments.get(index);
        int count = fragment.getCount();
        // 忽略 0 不设置
        if (count == 0) {
            return;
        }
        tv.setVisibility(View.VISIBLE);
        tv.setText(count + "人");
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
