package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;

/**
 * A panel shown under the chat input (game list, common words, ...).
 */
public class BaseInputFragment extends BaseFragment {
}
