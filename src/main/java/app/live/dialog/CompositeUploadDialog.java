/*
 * Builds a bottom sheet dialog with two pages, a video upload fragment and a picture upload
 * fragment, which the user switches through a ViewPager and two text tabs. The constructor fills
 * the fragment list first and then builds and shows the dialog, so the pager adapter created in
 * the view binder gets both fragments. Page changes reach selectTab through TabPageChangeListener
 * and the static selectTabFromPager. selectTab restyles the two titles and shows one of the two
 * indicator views. Both fragments report back through callbacks that finish the host activity.
 */
package app.live.dialog;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.draravia.fruit.live.ui.fragment.CompositePicturesUploadFragment;
import com.draravia.fruit.live.ui.fragment.CompositeVideoUploadFragment;

import com.draravia.fruit.anylayer.DialogAnimation;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnyLayer;

import java.util.ArrayList;
import java.util.List;

public class CompositeUploadDialog {
    public FragmentActivity activity;//页面方法/Activity
    public DialogLayer dialog; //弹窗/DialogLayer
    public List<Fragment> fragments; //页面 /Fragment

    public TextView videoTab;
    public TextView pictureTab;
    public TextView videoIndicator;
    public TextView pictureIndicator;
    public ViewPager viewPager;

    public CompositeUploadDialog(Activity activity) {
        // The cast needs a FragmentActivity because the pager adapter uses its support fragment
        // manager; any other Activity fails here with a ClassCastException.
        this.activity = (FragmentActivity)activity;
        // Order matters: the fragments must be in the list before the dialog's view binder hands
        // that list to the pager adapter.
        addUploadFragment();
        openDialog();
    }
    //创建弹窗/buildDialog
    private void buildDialog(){
         // The layer is built only once per instance; later calls just show it again.
         if (dialog == null){
             DialogAnimation animator = new DialogAnimation();
             // onClickToDismiss takes an array of view ids; it holds only the close icon here, so
             // a tap on that icon dismisses the dialog.
             int[] id = new int[1];
             id[0] = R.id.iv_close_dialog;
             dialog = AnyLayer.dialog(activity)
                     .contentView(com.draravia.ydd.R.layout.dialog_composite_video)
                     .fullWidth()
                     .gravity(Gravity.BOTTOM)
                     .swipeDismiss(8)
                     .contentAnimator(animator);
             dialog.onClickToDismiss(id);

             //使用绑定视图监听完成布局加载时初始化的操作
             dialog
                     .bindView((Layer.ViewBinder) helper -> {
                         //获取菜单视图
                         videoTab= helper.findViewById(com.draravia.ydd.R.id.tv_tab_title1);
                         // These views are kept in fields because selectTab restyles them on every
                         // page change, so selectTab must not run before this binder has filled
                         // them.
                         pictureTab= helper.findViewById(com.draravia.ydd.R.id.tv_tab_title2);
                         videoIndicator= helper.findViewById(com.draravia.ydd.R.id.tv_tab_column1);
                         pictureIndicator= helper.findViewById(com.draravia.ydd.R.id.tv_tab_column2);

                         viewPager =   helper.findViewById(com.draravia.ydd.R.id.vp_all_video);
                         CommonTabFragmentPagerAdapter adapter = new CommonTabFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
                         viewPager.setAdapter(adapter);
                         // A limit of 2 covers both pages, so neither upload fragment's view is
                         // torn down when the user swipes to the other page.
                         viewPager.setOffscreenPageLimit(2);
                         viewPager.setCurrentItem(0);
                         // The page listener is added only after this call, so the initial styling
                         // for page 0 is applied by hand here.
                         selectTab(0);
                         // Inside this lambda, this is the enclosing CompositeUploadDialog, not
                         // the layer helper.
                         viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

                     });
         }
         dialog.show();
    }


    /**
     * Static entry point for TabPageChangeListener, because selectTab itself is private.
     */
    public static void selectTabFromPager(CompositeUploadDialog owner, int page) {
        owner.selectTab(page);
    }

    private void openDialog(){
        buildDialog();
    }

    private void addUploadFragment(){
        CompositeVideoUploadFragment fragment = new CompositeVideoUploadFragment();
        if (fragments == null){
            fragments = new ArrayList<>();
        }
        // The video fragment is added first and the pictures fragment second, so page 0 is video
        // and page 1 is pictures; selectTab's position check relies on this order.
        fragments.add(fragment);
        // Both fragments ignore the index they report and close the whole host activity.
        fragment.setCallback((index)->{
            finishActivity();
        });
        CompositePicturesUploadFragment pictures = new CompositePicturesUploadFragment();
        pictures.setCallback(index -> finishActivity());
        fragments.add(pictures);

    }

    /**
     * Reopens the dialog built by the constructor; if no dialog exists, it does nothing.
     */
    public void showDialog(){
        if (dialog != null){
            dialog.show();
        }
    }

    /**
     * Any position other than 0 is treated as the picture page. Example: position 1 makes the
     * picture title bold with color_1B1B1B, sets the video title to plain text in color_979999,
     * and shows only the picture indicator.
     */
    private void selectTab(int position) {
        if (position == 0) {
            SpannableString sb = new SpannableString("选择视频上传");
            StyleSpan fontSpan = new StyleSpan(Typeface.BOLD);
            // Only the selected tab gets a bold span; the other title is set to plain text, which
            // drops any span it had before.
            sb.setSpan(fontSpan, 0, sb.length(), Spanned.SPAN_COMPOSING);
            videoTab.setText(sb);
            pictureTab.setText("图片");
            videoTab.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_1B1B1B));
            pictureTab.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_979999));
            videoIndicator.setVisibility(View.VISIBLE);
            pictureIndicator.setVisibility(View.GONE);
        } else {
            SpannableString sb = new SpannableString("图片");
            StyleSpan fontSpan = new StyleSpan(Typeface.BOLD);
            sb.setSpan(fontSpan, 0, sb.length(), Spanned.SPAN_COMPOSING);
            pictureTab.setText(sb);
            videoTab.setText("视频");
            pictureTab.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_1B1B1B));
            videoTab.setTextColor(activity.getResources().getColor(com.draravia.ydd.R.color.color_979999));
            pictureIndicator.setVisibility(View.VISIBLE);
            videoIndicator.setVisibility(View.GONE);
        }
    }

    public void finishActivity(){
        if (activity != null){
            activity.finish();
        }
    }

}
