/*
 * Builds the live video page on the root view cached by the base class. It binds the tab views,
 * fills the pager with the list page, and keeps the tab styling in step with the current page
 * through selectTab. The selected tab is drawn bold and white with its column marker shown, and
 * the other plain and grey with its marker gone. The upload button shows only while the first tab
 * is selected. Clicks on the two tabs take different routes: one pages the pager, the other leaves
 * this page for another activity.
 */
package com.draravia.fruit.live.ui.fragment;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.adapter.CommonTabFragmentPagerAdapter;
import com.draravia.ydd.R;

import app.log2.FileLogger;
import app.toast.ToastUtils;
import app.live.dialog.LiveMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Live video page. The recommend tab shows the list in the pager, the king tab opens
 * LantaRenActivity, and the upload button opens the live menu dialog.
 */
public class LiveVideoFragment extends LazyLoadBaseFragment {
    public TextView recommendTab;
    public TextView kingTab;
    public TextView recommendColumn;
    public TextView kingColumn;
    public ImageView uploadButton;
    public ViewPager viewPager;
    public List<Fragment> fragments;

    /**
     * Page 0 of the pager, created fresh each time initFragments runs.
     */
    public LiveVideoListFragment listFragment;
    /**
     *  初始化fragment
     *  视频列表
     *  谁是王者
     */
    private void initFragments(){
        listFragment=new LiveVideoListFragment();
        new WhoKingFragment();
        // initView runs on every onCreateView while the root view is cached, so the list is
        // cleared and refilled rather than appended, leaving one copy of each page.
        if(fragments==null){fragments=new ArrayList<>();}else{fragments.clear();}
        fragments.add(listFragment);
    }
    private void setupPager(){

        viewPager.setAdapter(new CommonTabFragmentPagerAdapter(getChildFragmentManager(),fragments));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // Styles the tabs for page 0 at start, since the page listener only reports later changes.
        selectTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the change came from selectTab, the setCurrentItem inside it targets the
                // page already current, so ViewPager reports nothing more and the round stops.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void openUpload(){
        new LiveMenuDialog(uploadButton,getActivity());
    }

    private void selectTab(int position){
        // Tab clicks reach the pager through this call; when it is reached from the page listener,
        // it targets the current page and changes nothing.
        viewPager.setCurrentItem(position);

         if(position==0){
            SpannableString ss = new SpannableString("推荐");

            StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
            // 附加属性到文本
            ss.setSpan(styleSpan, 0, ss.length(), Spanned.SPAN_COMPOSING);
            recommendTab.setText(ss);
            kingTab.setText("谁是王者");

             recommendTab.setTextColor(getActivity().getResources().getColor(R.color.white));
            kingTab.setTextColor(getActivity().getResources().getColor(R.color.color_aaa));
             recommendColumn.setVisibility(View.VISIBLE);
             kingColumn.setVisibility(View.GONE);
             // Only this branch shows the upload button; the other hides it.
             uploadButton.setVisibility(View.VISIBLE);
        }else{
             SpannableString ss = new SpannableString("谁是王者");
             StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
             // 附加属性到文本
             ss.setSpan(styleSpan, 0, ss.length(), Spanned.SPAN_COMPOSING);
             kingTab.setText(ss);             recommendTab.setText("推荐");
             kingTab.setTextColor(getActivity().getResources().getColor(R.color.white));
             // The inactive grey differs between the branches: color_8C8C8C here and color_aaa in
             // the first branch.
             recommendTab.setTextColor(getActivity().getResources().getColor(R.color.color_8C8C8C));

             kingColumn.setVisibility(View.VISIBLE);
             recommendColumn.setVisibility(View.GONE);
             uploadButton.setVisibility(View.GONE);
        }
    }
    private void bindViews(View view){
        recommendTab=view.findViewById(R.id.tv_tab_title1);
        kingTab=view.findViewById(R.id.tv_tab_title2);
        recommendColumn=view.findViewById(R.id.tv_tab_column1);
        kingColumn=view.findViewById(R.id.tv_tab_column2);
        uploadButton=view.findViewById(R.id.iv_up_live_video);
        viewPager=view.findViewById(R.id.vp_live_video);


        recommendTab.setOnClickListener((v)->{
            selectTab(0);
        });
        kingTab.setOnClickListener((v)->{
            // Uses the base class helper, so the launch gets the slide-in transition and the pager
            // is not moved.
            this.openActivity(LantaRenActivity.class);
        });
        uploadButton.setOnClickListener((v)->{
            openUpload();

        });
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_video;
    }

    @Override
    public void onFirstUserVisible() {
        FileLogger.log(  LiveVideoFragment.class.getSimpleName() + "  ");
    }

    @Override
    public void onUserInvisible() {
        FileLogger.log(  LiveVideoFragment.class.getSimpleName() + "  对用户不可见");
        if(listFragment==null){return;}

    }

    @Override
    public void onUserVisible() {
        FileLogger.log(  LiveVideoFragment.class.getSimpleName() + "  对用户可见");
    }
    @Override
    public void initView(View view) {
        bindViews(view);
        // The fragment list must be filled before setupPager builds the adapter from it.
        initFragments();

        setupPager();
    }



}
