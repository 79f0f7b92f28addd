package com.tencent.qcloud.tim.uikit.base;

import android.widget.TextView;

public interface INoticeLayout {
    TextView getContent();

    TextView getContentExtra();

    void alwaysShow(boolean show);
}
