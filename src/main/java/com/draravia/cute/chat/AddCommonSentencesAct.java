/*
 * Screen for adding a common phrase. The title-bar button checks the trimmed input, then posts it
 * to the API and hands the reply to AddSentenceCallback with this activity and the sentence. A
 * text watcher keeps a live character counter. The static helpers wrap toastShort and finish for a
 * passed-in instance.
 */
package com.draravia.cute.chat;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.ydd.R;

import app.chat.phrase.AddSentenceCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class AddCommonSentencesAct extends BaseActivity {

    public EditText sentenceEdit;
    public TextView countView;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_commonsentences;
    }

    @Override
    public void init() {
        initTitleBar("添加常用语句", true);
        // The handler reads sentenceEdit only when tapped, so assigning the views further down in
        // init is fine. Both checks use trimmed text: whitespace-only input counts as empty, and
        // 52 characters with two trailing spaces still pass the 50 limit.
        addRightTextView("添加", ContextCompat.getColor(this, R.color.color_FF526C), v -> {
            SystemUtils.hideSoftInput(this);
            String sentence = sentenceEdit.getText().toString().trim();
            if (TextUtils.isEmpty(sentence)) {
                CustomToast.showToast(this, "请输入要添加的常用语");
            } else if (sentence.length() > 50) {
                toastShort("常用语超出最大字数");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("sentence", sentence);
                // The body is a one-key map from sentence to the trimmed text, which HttpUtils
                // turns into a JSON request.
                RequestHelper.enqueueCall(HttpUtils.getApiService().addSentence(HttpUtils.requestJsonMap(map)),new AddSentenceCallback(this,sentence));
            }

        });

        sentenceEdit = findView(R.id.commonsentences_edit);
        countView = findView(R.id.commonsentences_edit_num);
    }

    @Override
    public void setListeners() {
        // Needs init to have assigned sentenceEdit and countView first. The counter counts trimmed
        // characters like the add check does, so typing "  hi " shows 2/50.
        sentenceEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                String sentence = sentenceEdit.getText().toString().trim();
                countView.setText(sentence.length() + "/" + 50);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });


    }

    /**
     * All four helpers do the same thing: a short toast on the given activity.
     */
    public static void showToast(AddCommonSentencesAct act, String msg) {
        act.toastShort(msg);
    }

    public static void showMessage(AddCommonSentencesAct act, String msg) {
        act.toastShort(msg);
    }

    public static void showNotice(AddCommonSentencesAct act, String msg) {
        act.toastShort(msg);
    }

    public static void showTip(AddCommonSentencesAct act, String msg) {
        act.toastShort(msg);
    }

    public static void finishAct(AddCommonSentencesAct act) {
        act.finish();
    }
}
