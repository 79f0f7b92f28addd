/*
 * Turns a video pick into the next editing step: one video opens the cut screen with its file
 * path, and several open the joiner screen with the whole list. Picks arrive from two picker
 * callbacks, a list listener and a single-file notice, and both go through onVideosSelected. The
 * single-file notice is wrapped into a one-element list first. An optional callback receives 0
 * once a screen has been started.
 */
package com.draravia.fruit.live.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.draravia.fruit.live.ui.TcVideoCutActivity;
import com.draravia.fruit.live.ui.TcVideoJoinerActivity;
import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.fruit.ugc.picture.CustomMenPicturePicker;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import app.core.model.ResultCallback;
import app.toast.ToastUtils;
import app.util.EmptyChecker;

import java.util.ArrayList;

public class CompositeVideoUploadFragment extends LazyLoadBaseFragment {
    public CustomMenPicturePicker pictureChooser;

    public ResultCallback<Integer> callback;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_composite_video;
    }

    @Override
    public void initView(View view) {
        pictureChooser = view.findViewById(R.id.custom_picture_choose);
        pictureChooser.setOnPickerListener(uriLists -> {onVideosSelected(uriLists);
        });
        // Wrapping the single file in a list sends it down the same size-1 path as a one-item list
        // pick, so it reaches openVideoCut.
        pictureChooser.setNoticeCallBack(videoFileInfo -> onVideosSelected(new ArrayList<>(java.util.Collections.singletonList(videoFileInfo))));
    }
    private void onVideosSelected(ArrayList<TCVideoFileInfo> videoFileInfos){
        // A null or empty pick is ignored, so no screen opens and no callback fires.
        if(EmptyChecker.isEmpty(videoFileInfos)){return;}
        if(videoFileInfos.size()==1){
            openVideoCut(videoFileInfos.get(0));
        }else{
            openVideoJoiner(videoFileInfos);
        }

        // On the single-video path openVideoCut reports the result itself, and only when the
        // cut screen opens, so this covers the joiner path only.
        if(callback!=null && videoFileInfos.size()!=1){
            callback.onResult(0);
        }
    }

    private void openVideoJoiner(ArrayList<TCVideoFileInfo> videoFileInfos) {
        Intent it=new Intent(getActivity(), TcVideoJoinerActivity.class);
        it.putExtra("multi_video",videoFileInfos);
        startActivity(it);
    }

    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * 单一视频选择后进行裁剪
     *
     */
    public void openVideoCut(TCVideoFileInfo videoFile) {
        String path = videoFile.getFilePath();
        // The video info is read before launching the cut screen; a null result shows a toast and
        // returns, so no screen opens and the callback is not told.
        TXVideoInfoReader mVideoInfoReader = TXVideoInfoReader.getInstance(YddApp.getYddApp());
        TXVideoEditConstants.TXVideoInfo mVideoInfo = mVideoInfoReader.getVideoFileInfo(path);
        if (mVideoInfo == null) {
            ToastUtils.showShort("暂不支持Android 4.3以下的系统");
            return;
        }
        Intent intent = new Intent(getActivity(), TcVideoCutActivity.class);
        // The cut screen always gets the plain file path under this key, whatever the Android
        // version, unlike the picture flow, which switches to URIs from Q onward.
        intent.putExtra("key_video_editer_path", path);

        startActivity(intent);
        if(callback!=null){
            callback.onResult(0);
        }
    }


}
