/*
 * Presents a bottom-anchored sheet where the user rates a product good or bad and types a comment,
 * then posts it to the goods-comment API. Tapping the praise or difference row sets rating and
 * restyles both rows so only the chosen one is highlighted; rating starts at 1, matching praise.
 * The confirm button validates the text and calls submitComment, which sends spu_id, rating and
 * content, and on an ok status broadcasts an order-detail event and dismisses.
 */
package app.ui.dialog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.eventbus.OrderDetailEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.PublishCommentBean;

import app.config2.AppApi;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.toast.CustomToast;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one switch in onClick handles close, confirm and both rating rows.
 */
public class CommentDialog extends BaseDialog<CommentDialog> implements View.OnClickListener{

    public String spuId;

    public LinearLayout praiseLayout, differenceLayout;
    public ImageView praiseIcon, differenceIcon;
    public TextView praiseText, differenceText;
    public EditText inputEdit;

    /**
     * 1 means praise and 2 means difference; sent as good_or_bad_state.
     */
    public int rating = 1;

    /**
     * spuId identifies the product being commented on and is sent as spu_id.
     */
    public CommentDialog(@NotNull Context context, @NotNull String spuId) {
        super(context, true);
        heightScale(1);
        this.spuId = spuId;
    }

    @Override
    public View onCreateView() {
        // Both inner containers and the window get bottom gravity so the content sits at the
        // screen's bottom edge.
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_commodity_comment, null);
        contentView.findViewById(R.id.commodity_comment_close).setOnClickListener(this);
        contentView.findViewById(R.id.commodity_comment_confirm).setOnClickListener(this);
        praiseLayout = contentView.findViewById(R.id.commodity_comment_praise);
        differenceLayout = contentView.findViewById(R.id.commodity_comment_difference);
        praiseLayout.setOnClickListener(this);
        differenceLayout.setOnClickListener(this);
        praiseIcon = contentView.findViewById(R.id.commodity_comment_praise_iv);
        differenceIcon = contentView.findViewById(R.id.commodity_comment_difference_iv);
        praiseText =  contentView.findViewById(R.id.commodity_comment_praise_txt);
        differenceText = contentView.findViewById(R.id.commodity_comment_difference_txt);
        inputEdit = contentView.findViewById(R.id.commodity_comment_input);

        return contentView;
    }

    /**
     * Nothing is prepared before showing; all views are wired in onCreateView.
     */
    @Override
    public void setUiBeforShow() {

    }

    /**
     * 提交
     */
    private void submitComment(String comment) {
        // A JSONException here is only printed; the request still goes out with whatever fields
        // were added.
        JSONObject object = new JSONObject();
        try {
            object.put("spu_id", spuId);
            object.put("good_or_bad_state", rating);
            object.put("content", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class)
                .addGoodsComment(HttpUtils.requestJson(object.toString())), new RequestCallback() {
            @Override
            public void httpSuccess(String json, int code) {
                // A null parse result shows nothing and leaves the dialog open; any status other
                // than ok shows the retry toast.
                PublishCommentBean publishCommentBean = JsonUtils.parseString(json, PublishCommentBean.class);
                if(publishCommentBean != null && publishCommentBean.getStatus().equals("ok")) {
                    // Notifies order-detail subscribers on the default EventBus before closing.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new OrderDetailEventBus());
                    CustomToast.showToast(getContext(), "评论成功!");
                    dismiss();
                }else if(publishCommentBean != null){
                    CustomToast.showToast(getContext(), "评论失败，请重试!");
                }
            }

            @Override
            public void httpFail(String errorMsg, int errorCode) {
                // Uses the server's message when present, otherwise a generic retry text.
                CustomToast.showToast(getContext(),
                        TextUtils.isEmpty(errorMsg) ? "评论失败，请重试!" : errorMsg);
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commodity_comment_close:
                dismiss();
                SystemUtils.hideSoftInput(inputEdit);
                break;
            case R.id.commodity_comment_confirm:
                String comment = inputEdit.getText().toString();
                // Empty text and a single character are rejected with different toasts; only two
                // or more characters, e.g. "ok", reach submitComment, and whitespace counts toward
                // the length.
                if (TextUtils.isEmpty(comment)) {
                    CustomToast.showToast(getContext(),"评论内容不能为空！");
                } else {
                    if(comment.length() > 1) submitComment(comment);
                    else CustomToast.showToast(getContext(),"评论内容太短！");


                }
                break;
            case R.id.commodity_comment_praise:
                // Selecting praise highlights its row with the filled shape, active icon and
                // accent color while greying the other row; the difference case below mirrors
                // this.
                rating = 1;
                praiseLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_ec6941_shape));
                differenceLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_dcdcdc_shape));
                praiseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_praise));
                differenceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_difference_not));
                praiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FC8D05));
                differenceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
                break;
            case R.id.commodity_comment_difference:
                rating = 2;
                praiseLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_dcdcdc_shape));
                differenceLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_ec6941_shape));
                praiseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_praise_not));
                differenceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_difference));
                praiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
                differenceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FC8D05));

                break;
        }
    }
}
