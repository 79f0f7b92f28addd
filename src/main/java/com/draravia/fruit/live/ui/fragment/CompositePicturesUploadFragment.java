/*
 * Lets the user pick pictures. When at least three are chosen, it opens the picture-join screen
 * with their locations and reports result 0 to an optional callback. The picker is started in
 * onResume and stopped in onPause, so it runs only while the fragment is resumed.
 */
package com.draravia.fruit.live.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.draravia.fruit.live.ui.TcPictureJoinActivity;
import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.fruit.ugc.picture.CustomMenPicturePicker;
import com.draravia.ydd.R;

import app.core.model.ResultCallback;
import app.toast.ToastUtils;

import java.util.ArrayList;

public class CompositePicturesUploadFragment extends LazyLoadBaseFragment{
    public CustomMenPicturePicker pictureChooser;
    public ResultCallback<Integer> callback;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_composite_pictures;
    }

    @Override
    public void initView(View view) {
        pictureChooser = view.findViewById(R.id.custom_picture_choose);
        pictureChooser.setShowContentInfoState(1);
        pictureChooser.setOnPickerListener(uriLists -> {onPicturesSelected(uriLists);
        });
    }

    private void onPicturesSelected(ArrayList<TCVideoFileInfo> uriLists) {
        // A null list or fewer than three pictures shows a toast and stops; for example, two picks
        // never reach launchPictureJoin.
        if(uriLists==null||uriLists.size()<3){ToastUtils.showShort("最少选三张图片合成视频");return;}
        launchPictureJoin(uriLists);
    }


    /*
      进入图片合成视频功能
     */
    private void launchPictureJoin(ArrayList<TCVideoFileInfo> uriLists){
        ArrayList<String> infoList=new ArrayList<>();
        for (TCVideoFileInfo info: uriLists
             ) {
            // From Android 10 (Q) onward the list holds content URI strings, and below it plain
            // file paths, all sent under the "pic_list" extra.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q) {
               infoList.add(info.getUri().toString());
            }else{
                infoList.add(info.getFilePath());
            }
        }
        Intent it=new Intent(getActivity(), TcPictureJoinActivity.class);
        it.putExtra("pic_list",infoList);
        this.startActivity(it);

        // The callback fires right after the join screen is started, not when it finishes.
        if(callback!=null){
            callback.onResult(0);
        }
    }
    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }
    @Override
    public void onPause() {
        super.onPause();
        pictureChooser.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        pictureChooser.start();
    }

}
