/*
 * Shows a bottom-anchored comment dialog where the user picks like or dislike, ticks tags and
 * writes text about a player's order. Before showing, it posts a request for the tag list. On
 * success it inflates one checkbox per tag into tagsLayout. When alreadyRecommended is set, it
 * then switches to a read-only view, fetches the saved remark and relabels the OK button so that a
 * press opens SharePageActivity instead of submitting. Submitting joins the checked tag keys with
 * commas and posts them with the text, likeState and orderId. On success it broadcasts an
 * EvaluateEventBus event, notifies the optional callback and dismisses.
 */
package app.ui.dialog3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.mengyuan.android.R;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.activity.SharePageActivity;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.bean.ListMarkBean;
import com.draravia.fruit.bean.RemarkDetailBean;
import com.draravia.fruit.eventbus.EvaluateEventBus;

import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import app.config2.AppConfig;
import app.dialog2.LoadingDialog;
import app.floating.UserSession;
import app.net2.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏评论
 *
 */
public class GameCommentDialog extends BaseDialog<GameCommentDialog> implements View.OnClickListener {
    public LinearLayout layoutPraise;
    public LinearLayout layoutDifference;
    public ImageView imagePraise;
    public ImageView imageDifference;
    public RadioButton radioPraise;
    public RadioButton radioDifference;
    public EditText inputEdit;
    public RadiusTextView btnOk;
    public TextView tvEvaluate;
    public ViewGroup tagsLayout;

    /**
     * Sent as isLike. onClick sets it to 1 for praise and 0 for difference. It starts at 1, so a
     * submit without touching either option sends a like.
     */
    public int likeState = 1;//是否点赞 0否 1是
    public String playerUid;//大神UID
    public String orderId;//订单Id
    /**
     * Read only after the tag list has loaded. When true, the dialog becomes read-only and shows
     * the saved remark.
     */
    public boolean alreadyRecommended; // 已经被推荐
    /**
     * May be null; every use checks it before calling.
     */
    public CommentCallback callback;

    /**
     * When true, the OK button is gone and never gets a click listener, so neither submitting nor
     * sharing can start from it.
     */
    public boolean hideOkButton; // 不显示【确定】按钮

    /**
     * Shared by all instances. The no-argument Handler binds to the looper of the thread that
     * first loads this class, and posted work runs on that thread.
     */
    public static Handler handler = new Handler();

    /**
     * Only stores the arguments; the views do not exist until onCreateView runs.
     */
    public GameCommentDialog(@NotNull Context context, @NotNull String playerUid, String orderId, boolean alreadyRecommended, CommentCallback callback, boolean hideOkButton) {
        super(context, true);
        this.playerUid = playerUid;
        this.orderId = orderId;
        this.alreadyRecommended = alreadyRecommended;
        this.callback = callback;
        this.hideOkButton = hideOkButton;
    }

    /**
     * The static accessors below let the anonymous request callbacks reach this instance's fields
     * and private helpers.
     */
    public static ViewGroup getTagsLayout(GameCommentDialog dialog) {
        return dialog.tagsLayout;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static LinearLayout getLayoutDifference(GameCommentDialog dialog) {
        return dialog.layoutDifference;
    }

    public static boolean isAlreadyRecommended(GameCommentDialog dialog) {
        return dialog.alreadyRecommended;
    }

    public static void applyRecommended(GameCommentDialog dialog) {
        dialog.showRecommendedState();
    }

    public static String getOrderId(GameCommentDialog dialog) {
        return dialog.orderId;
    }

    public static CommentCallback getCallback(GameCommentDialog dialog) {
        return dialog.callback;
    }

    public static TextView getTvEvaluate(GameCommentDialog dialog) {
        return dialog.tvEvaluate;
    }

    public static EditText getInputEdit(GameCommentDialog dialog) {
        return dialog.inputEdit;
    }

    public static LinearLayout getLayoutPraise(GameCommentDialog dialog) {
        return dialog.layoutPraise;
    }

    /**
     * Anchors the dialog and its window at the bottom, inflates the layout and caches the views
     * that later steps use. Clicks on cancel, OK, the praise and difference rows, and both radios
     * all go to onClick.
     */
    @Override
    public View onCreateView() {
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(com.draravia.ydd.R.layout.dialog_game_comment, null);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        this.btnOk = view.findViewById(R.id.btn_ok);
        this.btnOk = view.findViewById(R.id.btn_ok);
        tvEvaluate = view.findViewById(com.draravia.ydd.R.id.tvEvaluate);
        if (hideOkButton) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(this);
        }

        layoutPraise = view.findViewById(com.draravia.ydd.R.id.ly_praise);
        layoutDifference = view.findViewById(com.draravia.ydd.R.id.ly_difference);
        layoutPraise.setOnClickListener(this);
        layoutDifference.setOnClickListener(this);
        imagePraise = view.findViewById(com.draravia.ydd.R.id.iv_praise);
        imageDifference = view.findViewById(com.draravia.ydd.R.id.iv_difference);

        radioPraise = view.findViewById(com.draravia.ydd.R.id.rb_praise);
        radioDifference = view.findViewById(com.draravia.ydd.R.id.rb_difference);

        radioPraise.setOnClickListener(this);
        radioDifference.setOnClickListener(this);

        this.tagsLayout = view.findViewById(com.draravia.ydd.R.id.ly_tags);

        inputEdit = view.findViewById(R.id.et_input);

        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Posting makes loadTagList run later on the handler's thread instead of inside
        // setUiBeforShow itself.
        handler.post(() -> loadTagList(mContext));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                // Hides the soft keyboard after dismissing, so it does not stay open over the
                // screen underneath.
                SystemUtils.hideSoftInput(inputEdit);
                break;
            case R.id.btn_ok:
                // The button text acts as the mode flag: showRecommendedState sets this exact
                // label, so a press in that mode shares instead of submitting.
                if ("把TA推荐给好友".equals(btnOk.getText())) {
                    // Both the dictionary result and its share page must be loaded before
                    // SharePageActivity opens. The dialog dismisses in either case.
                    if (UserSession.getDictRes() == null ||
                            UserSession.getDictRes().getSharePage() == null) {
                        ToastUtils.showLong("数据加载不正确！");
                    } else {
                        Intent intent = new Intent(mContext, SharePageActivity.class);
                        intent.putExtra(SharePageActivity.EXTRA_IS_ORDER_PERSON, playerUid);
                        mContext.startActivity(intent);
                    }
                    this.dismiss();
                } else {
                    String content = inputEdit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        CustomToast.showToast(getContext(), "评论内容不能为空！");
                        return;
                    }
                    // Rejects one-character text. For example, "a" shows the too-short toast,
                    // while "ab" goes on to submit.
                    if (content.length() <= 1) {
                        CustomToast.showToast(getContext(), "评论内容太短！");
                        return;
                    }
                    submitComment(content);
                }
                break;
            // Either the row or the radio selects praise. likeState becomes 1, the praise icon and
            // red text are shown, and the difference side turns grey. Both radios are set by hand
            // so that only one is checked.
            case com.draravia.ydd.R.id.ly_praise:
            case com.draravia.ydd.R.id.rb_praise:
                likeState = 1;
                imagePraise.setImageDrawable(ContextCompat.getDrawable(getContext(), com.draravia.ydd.R.drawable.commodity_comment_praise));
                imageDifference.setImageDrawable(ContextCompat.getDrawable(getContext(), com.draravia.ydd.R.drawable.commodity_comment_difference_not));
                radioPraise.setTextColor(Color.parseColor("#FD5C5A"));
                radioDifference.setTextColor(Color.parseColor("#999999"));
                radioPraise.setChecked(true);
                radioDifference.setChecked(false);
                break;
            case com.draravia.ydd.R.id.ly_difference:
            // Mirror of the praise case, with likeState set to 0.
            case com.draravia.ydd.R.id.rb_difference:
                likeState = 0;
                imagePraise.setImageDrawable(ContextCompat.getDrawable(getContext(), com.draravia.ydd.R.drawable.commodity_comment_praise_not));
                imageDifference.setImageDrawable(ContextCompat.getDrawable(getContext(), com.draravia.ydd.R.drawable.commodity_comment_difference));
                radioDifference.setTextColor(Color.parseColor("#FD5C5A"));
                radioPraise.setTextColor(Color.parseColor("#999999"));
                radioDifference.setChecked(true);
                radioPraise.setChecked(false);
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the saved remark for orderId and shows it read-only. Tags are re-checked from the
     * returned comma list, the text view replaces the input, and only the row that matches the
     * saved isLike stays visible.
     */
    private void loadRemarkDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/remarkDetail", HttpUtils.requestJson(json)), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String result, int code) {
                RemarkDetailBean bean = JsonUtils.parseString(result, RemarkDetailBean.class);
                // A null bean gives a generic toast; otherwise the server's msg is shown and the
                // view is left as it is.
                if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
                    ToastUtils.showLong(bean == null ? "未知错误" : bean.getMsg());
                    return;
                }

                String tagsString = bean.getRes().getTagTypes();
                GameCommentDialog.restoreTags(GameCommentDialog.this, GameCommentDialog.getTagsLayout(GameCommentDialog.this), tagsString);

                GameCommentDialog.getTvEvaluate(GameCommentDialog.this).setVisibility(View.VISIBLE);
                GameCommentDialog.getInputEdit(GameCommentDialog.this).setVisibility(View.INVISIBLE);
                GameCommentDialog.getTvEvaluate(GameCommentDialog.this).setText(bean.getRes().getRemarkContent());

                if (bean.getRes().isIsLike()) {
                    GameCommentDialog.getLayoutPraise(GameCommentDialog.this).setVisibility(View.VISIBLE);
                    GameCommentDialog.getLayoutDifference(GameCommentDialog.this).setVisibility(View.GONE);
                } else {
                    GameCommentDialog.getLayoutPraise(GameCommentDialog.this).setVisibility(View.GONE);
                    GameCommentDialog.getLayoutDifference(GameCommentDialog.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 显示已经被推荐的情况
    private void showRecommendedState() {
        // Starts the detail request, then locks the input at once. The row hidden here follows the
        // radio state at this moment, and the response may later reset visibility from the saved
        // isLike.
        loadRemarkDetail();
        inputEdit.setCursorVisible(false);
        inputEdit.setFocusable(false);
        inputEdit.setFocusableInTouchMode(false);
        if (radioPraise.isChecked()) {
            layoutDifference.setVisibility(View.GONE);
        } else {
            layoutPraise.setVisibility(View.GONE);
        }
        btnOk.setText("把TA推荐给好友");
    }

    /**
     * Static bridges that let the request callbacks call the private tag helpers.
     */
    public static void fillTags(GameCommentDialog dialog, ViewGroup viewGroup, Map tagsMap) {
        dialog.addTagCheckboxes(viewGroup, tagsMap);
    }

    public static void restoreTags(GameCommentDialog dialog, ViewGroup viewGroup, String tagsString) {
        dialog.checkTags(viewGroup, tagsString);
    }

    // 显示评论界面
    public static void showCommentDialog(Context context) {
        // Opens with player uid "1", an empty order id, no callback and the OK button visible.
        new GameCommentDialog(context, "1", "", false, null, false).show();
    }

    // 获取评论结果
    public static void showWithCallback(Context context, String uid, String orderId, boolean alreadyRecommended, CommentCallback callback) {
        new GameCommentDialog(context, uid, orderId, alreadyRecommended, callback, false).show();
    }

    /**
     * The argument order differs from the constructor: here hideOkButton comes before callback.
     */
    public static void showWithCallbackAndOk(Context context, String uid, String orderId, boolean alreadyRecommended, boolean hideOkButton, CommentCallback callback) {
        new GameCommentDialog(context, uid, orderId, alreadyRecommended, callback, hideOkButton).show();
    }

    public static void showBasic(Context context, String uid, String orderId, boolean alreadyRecommended) {
        new GameCommentDialog(context, uid, orderId, alreadyRecommended, null, false).show();
    }

    public static void showWithOkFlag(Context context, String uid, String orderId, boolean alreadyRecommended, boolean hideOkButton) {
        new GameCommentDialog(context, uid, orderId, alreadyRecommended, null, hideOkButton).show();
    }

    /**
     * Clears earlier tags, then inflates one checkbox per entry. The map key is stored as the view
     * tag and the value as its label, and a null or empty value becomes an empty label.
     * collectTags and checkTags later read these view tags back.
     */
    private void addTagCheckboxes(ViewGroup viewGroup, Map<String, String> tagsMap) {
        viewGroup.removeAllViews();
        if (tagsMap.size() == 0) {
            return;
        }
        for (Map.Entry<String, String> entry : tagsMap.entrySet()) {
            View view = getLayoutInflater().inflate(com.draravia.ydd.R.layout.game_comment_checkbox, null);
            CheckBox checkBox = view.findViewById(com.ms.banner.R.id.checkbox);
            checkBox.setTag(entry.getKey());
            String name = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
            checkBox.setText(name);
            viewGroup.addView(view);
        }
    }

    /**
     * Walks nested groups, checking every box whose key occurs in tagsString and making it
     * unclickable. Matching is by whole comma-separated key, so key "1" is not checked for "12,3".
     */
    private void checkTags(ViewGroup viewGroup, String tagsString) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View curChild = viewGroup.getChildAt(i);
            if (curChild instanceof CompoundButton) {
                String tagName = curChild.getTag().toString();
                ((CompoundButton) curChild).setChecked(("," + tagsString + ",").contains("," + tagName + ","));
                ((CompoundButton) curChild).setClickable(false);
            } else if (curChild instanceof ViewGroup) {
                checkTags((ViewGroup) curChild, tagsString);
            }
        }
    }

    /**
     * Joins the tags of checked boxes depth-first, in child order, separated by commas. A nested
     * group returns its own joined string, which is appended as one piece. With keys 2 and 5
     * checked in that order, the result is "2,5"; with none checked, it is an empty string.
     */
    private String collectTags(ViewGroup viewGroup) {
        String value = "";
        String curTagValue = "";
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            curTagValue = "";
            View curChild = viewGroup.getChildAt(i);
            if (curChild instanceof CompoundButton) {
                boolean checked = ((CompoundButton) curChild).isChecked();
                if (checked) {
                    curTagValue = curChild.getTag().toString();
                }
            } else if (curChild instanceof ViewGroup) {
                curTagValue = collectTags((ViewGroup) curChild);
            }
            // Skipping empty parts keeps the result free of leading or doubled commas when some
            // groups have nothing checked.
            if (!TextUtils.isEmpty(curTagValue)) {
                if (TextUtils.isEmpty(value)) {
                    value = curTagValue;
                } else {
                    value = String.format("%s,%s", value, curTagValue);
                }
            }
        }
        return value;
    }

    /**
     * Shows a loading dialog while the tag list is fetched. A network failure closes both the
     * loader and this dialog.
     */
    private void loadTagList(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showWithMessage("正在加载...");
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gameOrderListMarkUrl, HttpUtils.requestJson("")), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络访问错误！");
                loadingDialog.dismiss();
                GameCommentDialog.this.dismiss();
            }

            @Override
            public void httpSuccess(String result, int code) {
                // On success, the loader is dismissed one second later rather than at once.
                handler.postDelayed(loadingDialog::dismiss, 1000);

                ListMarkBean listMarkBean = JsonUtils.parseString(result, ListMarkBean.class);
                if (listMarkBean == null || !"ok".equals(listMarkBean.getStatus())
                        || listMarkBean.getRes() == null || listMarkBean.getRes().size() <= 0) {
                    ToastUtils.showLong("数据接口访问错误！");
                    GameCommentDialog.this.dismiss();
                    return;
                }
                GameCommentDialog.fillTags(GameCommentDialog.this, GameCommentDialog.getTagsLayout(GameCommentDialog.this), listMarkBean.getRes());

                // Read-only mode is applied only after the checkboxes exist, so checkTags, called
                // from the remark detail response, has boxes to mark.
                if (GameCommentDialog.isAlreadyRecommended(GameCommentDialog.this)) {
                    GameCommentDialog.applyRecommended(GameCommentDialog.this);
                }
            }
        });
    }

    /**
     * Builds the JSON body from the checked tags, text, likeState and orderId. A JSONException is
     * only printed, so the request is still sent with whatever fields were already put.
     */
    private void submitComment(String content) {
        String tagTypes = collectTags(tagsLayout);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("godPlayerUid", this.playerUid);
            jsonObject.put("tagTypes", tagTypes);
            jsonObject.put("remarkContent", content);
            jsonObject.put("isLike", likeState);
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gamePlayerCommentUrl, HttpUtils.requestJson(jsonObject.toString())), new RequestCallback() {

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showLong("网络请求失败");
                if (GameCommentDialog.getCallback(GameCommentDialog.this) != null) {
                    GameCommentDialog.getCallback(GameCommentDialog.this).onFail();
                }
            }

            @Override
            public void httpSuccess(String result, int code) {
                BaseResponse commonBean = JsonUtils.parseString(result, BaseResponse.class);
                if (commonBean == null || !"ok".equals(commonBean.getStatus())) {
                    ToastUtils.showLong(commonBean == null ? "评论失败，请重试!" : commonBean.getMsg());
                    if (GameCommentDialog.getCallback(GameCommentDialog.this) != null) {
                        GameCommentDialog.getCallback(GameCommentDialog.this).onFail();
                    }
                } else {
                    // Posts an EvaluateEventBus carrying the order id on the default EventBus,
                    // before the callback runs and the dialog closes. On any failure path the
                    // dialog stays open for another attempt.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EvaluateEventBus(GameCommentDialog.getOrderId(GameCommentDialog.this)));
                    ToastUtils.showLong("评论成功!");
                    if (GameCommentDialog.getCallback(GameCommentDialog.this) != null) {
                        GameCommentDialog.getCallback(GameCommentDialog.this).onSuccess();
                    }
                    GameCommentDialog.this.dismiss();
                }
            }
        }, 0);
    }

    /**
     * Optional result hooks. onSuccess runs after an ok status; onFail runs after a network
     * failure or a response that is non-ok or cannot be parsed.
     */
    public interface CommentCallback {
        void onSuccess();

        void onFail();
    }
}
