/*
 * Layout contract that hands callers its description TextView.
 */
package com.tencent.qcloud.tim.uikit.base;

import android.widget.TextView;

public interface INoticeTaskLayout {
    TextView getDescView();
}
