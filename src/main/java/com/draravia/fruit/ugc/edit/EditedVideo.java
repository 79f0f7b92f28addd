package com.draravia.fruit.ugc.edit;

import android.app.Activity;

import com.draravia.fruit.live.ui.PublishVideoActivity;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoJoiner;

import java.io.File;

import app.toast.ToastUtils;
import app.util.SpUtils;

/**
 * 编辑、合成的结果：编辑器或合成器把视频生成到缓存目录的 edited.mp4 后，交给发布页上传（发布页上传 "video_url"
 * 下存的文件），本页关闭；失败时提示原因，停在本页
 */
public class EditedVideo implements TXVideoEditer.TXVideoGenerateListener, TXVideoJoiner.TXVideoJoinerListener {

    private final Activity step;
    private final String path;

    public EditedVideo(Activity step) {
        this.step = step;
        this.path = new File(step.getCacheDir(), "edited.mp4").getPath();
    }

    /** 编辑器生成视频 */
    public void generate(TXVideoEditer editer) {
        editer.setVideoGenerateListener(this);
        editer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, path);
    }

    /** 合成器把视频连成一个 */
    public void join(TXVideoJoiner joiner) {
        joiner.setVideoJoinerListener(this);
        joiner.joinVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, path);
    }

    @Override
    public void onGenerateProgress(float progress) {
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        done(result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK, result.descMsg);
    }

    @Override
    public void onJoinProgress(float progress) {
    }

    @Override
    public void onJoinComplete(TXVideoEditConstants.TXJoinerResult result) {
        done(result.retCode == TXVideoEditConstants.JOIN_RESULT_OK, result.descMsg);
    }

    private void done(boolean ok, String message) {
        if (!ok) {
            ToastUtils.showShort(message);
            return;
        }
        SpUtils.put(step.getApplicationContext(), "video_url", path);
        PublishVideoActivity.start(step, "", 0);
        step.finish();
    }
}
