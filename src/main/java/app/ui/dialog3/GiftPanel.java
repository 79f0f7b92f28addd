/*
 * Builds the bottom-sheet gift dialog for a live room. The constructor turns the seat list into
 * recipients (skipping the current user), copies the gifts, flags a default gift and splits the
 * gifts into pages of eight. It then reads the top activity and the balance and creates the dialog
 * layer. Views are wired in the layer's bind callback, where gift taps update giftId and
 * giftAnimation. Sending posts the chosen gift, count, selected uids and liveId; only an ok reply
 * dismisses the panel and hands a GiftSendRequest to sendCallback. EventBus events keep the shown
 * balance current until unregisterBus runs.
 */
package app.ui.dialog3;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.adapter.GiftHeadAdapter;
import com.draravia.fruit.adapter.GiftNumberAdapter;
import com.draravia.fruit.adapter.GiftPagerAdapter;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.lantaren.TRTCLantaRenDef;
import com.draravia.ydd.R;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.core.model.ResultCallback;
import app.floating.UserSession;
import app.gift.GiftIndicator;
import app.gift.GiftNumberOption;
import app.gift.GiftPageItem;
import app.gift.GiftRecipient;
import app.gift.GiftSendRequest;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnimatorHelper;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.json.JsonUtils;
import app.ui.stack.ActivityStackManager;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftPanel {
    /**
     * Room id sent as live_id with every gift request.
     */
    public int liveId;
    /**
     * Id of the currently flagged gift, set by selectDefaultGift and by each gift tap; sent as
     * gift_id and narrowed to int for the GiftSendRequest.
     */
    public long giftId;
    public String giftAnimation = "";
    /**
     * Gift count from the number panel, starting at 1; sent as number and matched against
     * numberOptions to find its label.
     */
    public int selectedNumber = 1;
    /**
     * Read from UserSession in initData and again on each MainUserInfoEventBus event.
     */
    public long balance;
    /**
     * These three views are assigned only inside the bind callback, so they are null until the
     * layer binds its view; onEvent and the number listener check for that.
     */
    public TextView balanceView;
    public TextView presentNumberView;
    public TextView clickInfoView;

    /**
     * Pixel size of dp_5, used as both the width and height of each page dot and as its left and
     * right margin.
     */
    public int indicatorMargin;
    public Activity activity;

    /**
     * Built once in the constructor path; initData and createGiftPanel both skip their one-time
     * work when it is already set.
     */
    public DialogLayer giftPanel;
    /**
     * Count picker layer, created on the first toggle and reused afterwards.
     */
    public DialogLayer numberPanel;

    public List<GiftNumberOption> numberOptions = new ArrayList<>();
    public List<GiftListBean.ResBean.GiftBean> gifts = new ArrayList<>();
    /**
     * One GiftPageItem per page, numbered from 1, each given the whole gifts list.
     */
    public List<GiftPageItem> pages = new ArrayList<>();
    /**
     * One dot per page, filled by addIndicators only when there is more than one page.
     */
    public List<GiftIndicator> indicators = new ArrayList<>();
    /**
     * Seats other than the current user, in seat order; their selected flags decide who gets the
     * gift.
     */
    public List<GiftRecipient> recipients = new ArrayList<>();
    /**
     * Number of pages of eight gifts, never below 1.
     */
    public int pageCount = 1;
    /**
     * Created only in the multi-recipient layout, so it stays null when there is exactly one
     * recipient.
     */
    public GiftHeadAdapter headAdapter;
    /**
     * Receives the GiftSendRequest after the server accepts a send; with no callback set, a
     * successful send reports nothing.
     */
    public ResultCallback<GiftSendRequest> sendCallback;

    /**
     * Shared by both layers, so each slides in from and out to the bottom.
     */
    public Layer.AnimatorCreator animationProvider = new Layer.AnimatorCreator() {
        @Override
        public Animator createInAnimator(@NonNull View view) {
            return AnimatorHelper.createBottomInAnim(view);
        }

        @Override
        public Animator createOutAnimator(@NonNull View view) {
            return AnimatorHelper.createBottomOutAnim(view);
        }
    };

    /**
     * Order matters: recipients, gifts, pages and pageCount must be filled before setup, because
     * the bind callback and addIndicators read them. giftBeanList must hold at least one gift.
     */
    public GiftPanel(int liveId, List<TRTCLantaRenDef.SeatInfo> seatInfoList, List<GiftListBean.ResBean.GiftBean> giftBeanList) {
        this.liveId = liveId;
        addRecipients(seatInfoList);
        loadGifts(giftBeanList);
        setup();
    }

    private void setup() {
        initData();
        createGiftPanel();
    }

    /**
     * Reads giftId, giftAnimation, selectedNumber and the selected recipients as they are when it
     * runs; it is reached through triggerSend after an ok reply.
     */
    private void sendGift() {
        if (sendCallback != null) {
            // Empty when selectedNumber is not one of the six preset counts.
            String number_content = getSelectedNumberLabel();
            GiftSendRequest request = new GiftSendRequest((int) giftId, giftAnimation, number_content, selectedNumber, getSelectedNames(), getSelectedUids());
            sendCallback.onResult(request);
        }
    }

    private void initData() {
        // The dialogs attach to whichever activity is on top of the stack when the panel is built.
        activity = ActivityStackManager.getInstance().getTopActivity();
        balance = UserSession.getUserInfo().getCommon().getMeng_blance();
        if (giftPanel == null) {
            // EventBus throws if the same subscriber registers twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            indicatorMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_5);
            initNumberOptions();
        }
    }

    /**
     * Six preset counts, each paired with the label that getSelectedNumberLabel returns for it.
     */
    private void initNumberOptions() {
        numberOptions.add(new GiftNumberOption(1, "一心一意"));
        numberOptions.add(new GiftNumberOption(52, "我只爱你"));
        numberOptions.add(new GiftNumberOption(99, "长长久久"));
        numberOptions.add(new GiftNumberOption(288, "要抱抱"));
        numberOptions.add(new GiftNumberOption(520, "我爱你"));
        numberOptions.add(new GiftNumberOption(1314, "一生一世"));
    }

    private void createGiftPanel() {
        if (giftPanel == null) {
            giftPanel = AnyLayer.dialog(activity)
                .contentView(R.layout.dialog_voice_room_gift)
                .fullWidth()
                .gravity(Gravity.BOTTOM)
                .contentAnimator(animationProvider)
                .swipeDismiss(8);
            // Runs when the layer binds its content view and fills the view fields used elsewhere.
            giftPanel.bindView(viewHolder -> {
                    balanceView = viewHolder.findViewById(R.id.tv_bi_balance_number);
                    balanceView.setText(balance + "");
                    ImageView iv_gift_head = viewHolder.findViewById(R.id.iv_gift_head);
                    TextView tv_nick_name = viewHolder.findViewById(com.mengyuan.android.R.id.tv_nick_name);
                    ImageView iv_noble_status = viewHolder.findViewById(R.id.iv_noble_status);
                    presentNumberView = viewHolder.findViewById(R.id.tv_present_gift_number);
                    clickInfoView = viewHolder.findViewById(R.id.tv_click_info);
                    RecyclerView rec_head_gift = viewHolder.findViewById(R.id.rec_head_gift);
                    // Exactly one recipient gets a single avatar, nickname and noble badge, and
                    // its info button opens that user's profile. Any other count, zero included,
                    // gets a horizontal list and a select-all button. onGiftPanelClick tells the
                    // two modes apart by this button text.
                    if (recipients.size() == 1) {
                        rec_head_gift.setVisibility(View.GONE);
                        iv_gift_head.setVisibility(View.VISIBLE);
                        tv_nick_name.setVisibility(View.VISIBLE);
                        clickInfoView.setText("资料");
                        iv_noble_status.setVisibility(View.VISIBLE);
                        NobleStatusUtils.setImageNobleIcon(iv_noble_status, recipients.get(0).getWealthLevel());
                        ImageLoader.load(iv_gift_head, recipients.get(0).getAvatar(), R.drawable.game_icon_default, -1);
                        tv_nick_name.setText(recipients.get(0).getNickname() + "");
                    } else {
                        iv_gift_head.setVisibility(View.GONE);
                        tv_nick_name.setVisibility(View.GONE);
                        iv_noble_status.setVisibility(View.GONE);
                        rec_head_gift.setVisibility(View.VISIBLE);
                        clickInfoView.setText("全选");
                        rec_head_gift.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                        headAdapter = new GiftHeadAdapter(recipients, activity);
                        headAdapter.setListener(position -> {
                        });
                        rec_head_gift.setAdapter(headAdapter);
                    }
                    ViewPager rec_gift_list = viewHolder.findViewById(R.id.rec_gift_list);
                    GiftPagerAdapter adapter = new GiftPagerAdapter(pages, activity);
                    rec_gift_list.setAdapter(adapter);
                    rec_gift_list.setCurrentItem(0);
                    // On a tap, the gift's id and animation are recorded, every other gift is
                    // unflagged and the tapped one is flagged.
                    adapter.setListener(position -> {
                        giftId = (int) gifts.get(position).getGift_id();
                        giftAnimation = gifts.get(position).getGift_animation();
                        int selectGift = clearOtherGifts(position);
                        gifts.get(position).setRoomSelectGift(true);
                        // With more than one page, the index returned by clearOtherGifts goes to
                        // refreshPage. It is skipped when it is -1, or when the pager is on page 0
                        // and the index is within 0..7, the first eight gifts.
                        if (pageCount > 1) {
                            if (selectGift != -1 && (rec_gift_list.getCurrentItem() != 0 || selectGift < 0 || selectGift >= 8)) {
                                adapter.refreshPage(selectGift);
                            }
                        }
                    });
                    LinearLayout linear_several_indicators = viewHolder.findViewById(R.id.linear_several_indicators);
                    // Dots appear only with several pages; otherwise their container is hidden.
                    if (pageCount > 1) {
                        addIndicators(linear_several_indicators);
                    } else {
                        linear_several_indicators.setVisibility(View.GONE);
                    }
                    // Page changes reach updateIndicators through GiftPanelPageListener and
                    // selectPageOf.
                    rec_gift_list.addOnPageChangeListener(new GiftPanelPageListener(this));
                    ConstraintLayout con_present_number = viewHolder.findViewById(R.id.con_present_number);
                });
            //绑定事件
            giftPanel.onClick((dialog, view) -> onGiftPanelClick(dialog, view.getId()),
                R.id.tv_top_up_number_click, R.id.tv_present_gift, R.id.con_present_number, R.id.tv_click_info);
        }
    }

    /**
     * Builds the picker on the first call; each later call alternates between dismiss and show.
     */
    private void toggleNumberPanel() {
        if (numberPanel == null) {
            numberPanel = AnyLayer.dialog(activity)
                .contentView(R.layout.dialog_gift_number)
                .fullWidth()
                .gravity(Gravity.RIGHT | Gravity.BOTTOM)
                .contentAnimator(animationProvider);
            numberPanel.bindView(viewHolder -> {
                    RecyclerView rec_gift_number = viewHolder.findViewById(R.id.rec_gift_number);
                    rec_gift_number.setLayoutManager(new LinearLayoutManager(activity));
                    GiftNumberAdapter adapter = new GiftNumberAdapter(numberOptions, activity);
                    rec_gift_number.setAdapter(adapter);
                    // The value the adapter reports is stored as the count and shown as X plus
                    // that value, e.g. 52 shows X52. The picker closes itself only once the main
                    // panel's count view is bound.
                    adapter.setListener(position -> {
                        selectedNumber = position;
                        if (presentNumberView != null) {
                            presentNumberView.setText("X" + position);
                            numberPanel.dismiss();
                        }
                    });
                });
        }
        if (numberPanel.isShowing()) {
            numberPanel.dismiss();
        } else {
            numberPanel.show();
        }
    }

    /**
     * Re-reads the balance from UserSession instead of from the event, and updates the label only
     * once it is bound.
     */
    @Subscribe
    public void onEvent(MainUserInfoEventBus mainUserInfoEventBus) {
        balance = UserSession.getUserInfo().getCommon().getMeng_blance();
        if (balanceView != null) {
            balanceView.setText(balance + "");
        }
    }

    /**
     * A position beyond the dot list is ignored, leaving no dot lit.
     */
    private void selectIndicator(int position) {
        if (position < indicators.size()) {
            indicators.get(position).setSelected(true);
            indicators.get(position).getView().setBackgroundResource(R.drawable.shape_round_white);
        }
    }

    /**
     * Unflags every gift except position and returns the index of the last gift it unflagged, or
     * -1 if none was flagged. For example, with gift 3 flagged, a tap on 5 clears 3 and returns 3,
     * while a second tap on 3 returns -1.
     */
    private int clearOtherGifts(Integer position) {
        int selectedGift = -1;
        for (int i = 0; i < gifts.size(); i++) {
            if (i != position) {
                if (gifts.get(i).isRoomSelectGift()) {
                    gifts.get(i).setRoomSelectGift(false);
                    selectedGift = i;
                }
            }
        }
        return selectedGift;
    }

    /**
     * Skips the current user. Only seat 0 is created with the flag true and given a wealth level,
     * which the single-recipient header reads. If seat 0 is the current user, every recipient
     * starts with the flag false, unless only one recipient remains, which is then selected.
     */
    private void addRecipients(List<TRTCLantaRenDef.SeatInfo> seatInfoList) {
        for (int i = 0; i < seatInfoList.size(); i++) {
            if (!UserSession.getUidString().equals(seatInfoList.get(i).uid)) {
                if (i == 0) {
                    GiftRecipient giftRecipient = new GiftRecipient(true, seatInfoList.get(i).uid, seatInfoList.get(i).avatar, seatInfoList.get(i).nickname);
                    giftRecipient.setWealthLevel(seatInfoList.get(i).wealth_level);
                    recipients.add(giftRecipient);
                } else {
                    recipients.add(new GiftRecipient(false, seatInfoList.get(i).uid, seatInfoList.get(i).avatar, seatInfoList.get(i).nickname));
                }
            }
        }
        if (recipients.size() == 1) {
            recipients.get(0).setSelected(true);
        }
    }

    /**
     * Undoes the registration made in initData; until then the bus holds this panel and keeps
     * delivering balance events.
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    private void loadGifts(List<GiftListBean.ResBean.GiftBean> giftBeanList) {
        // gifts starts empty, so its indices match giftBeanList, which selectDefaultGift relies
        // on.
        gifts.addAll(giftBeanList);

        selectDefaultGift(giftBeanList);
        pageCount = computePageCount(gifts.size());
        for (int i = 1; i <= pageCount; i++) {
            pages.add(new GiftPageItem(i, gifts));
        }
    }

    /**
     * The last gift already flagged wins, and with none flagged gift 0 is chosen; an empty list
     * therefore throws IndexOutOfBoundsException.
     */
    private void selectDefaultGift(List<GiftListBean.ResBean.GiftBean> giftBeanList) {
        int selectedGift = 0;
        for (int i = 0; i < giftBeanList.size(); i++) {
            if (giftBeanList.get(i).isRoomSelectGift()) {
                selectedGift = i;
            }
        }
        gifts.get(selectedGift).setRoomSelectGift(true);
        giftId = gifts.get(selectedGift).getGift_id();
        giftAnimation = gifts.get(selectedGift).getGift_animation();
    }

    /**
     * Ceiling of giftSize / 8 with a floor of 1: 17 gifts give 17 / 8 + 1 = 3 pages, 16 give 2,
     * and 0 to 8 give 1.
     */
    private int computePageCount(int giftSize) {
        int defaultCount = 1;
        //每页8个礼物
        if (giftSize > 8) {
            if (giftSize % 8 == 0) {
                defaultCount = giftSize / 8;
            } else {
                defaultCount = giftSize / 8 + 1;
            }
        }
        return defaultCount;
    }

    /**
     * Static bridge that GiftPanelPageListener uses to move the page dots.
     */
    public static void selectPageOf(GiftPanel giftPanel, int position) {
        giftPanel.updateIndicators(position);
    }

    /**
     * Used by the send callback to open the recharge dialog on the panel's activity.
     */
    public static Activity getActivity(GiftPanel giftPanel) {
        return giftPanel.activity;
    }

    /**
     * Called only from the ok branch of the send reply.
     */
    public static void triggerSend(GiftPanel giftPanel) {
        giftPanel.sendGift();
    }

    /**
     * Lets the page listener skip dot updates when there is a single page.
     */
    public static int getPageCount(GiftPanel giftPanel) {
        return giftPanel.pageCount;
    }

    /**
     * giftPanel is created during construction, so show and dismiss can be called as soon as the
     * constructor returns.
     */
    public void showGiftPanel() {
        giftPanel.show();
    }

    public void dismissGiftPanel() {
        giftPanel.dismiss();
    }

    /**
     * Darkens only the dots currently flagged, then lights the one at position.
     */
    private void updateIndicators(int position) {
        //先清除所有选中，再根据position查找对应的点
        for (int i = 0; i < indicators.size(); i++) {
            if (indicators.get(i).isSelected()) {
                indicators.get(i).setSelected(false);
                indicators.get(i).getView().setBackgroundResource(R.drawable.shape_text_dark);
            }
        }
        selectIndicator(position);
    }

    //添加指示器
    private void addIndicators(LinearLayout ll_indicators) {
        // Adds one square dark dot per page. selectIndicator(0) runs on every pass and lights dot
        // 0 from the first pass on, so the first page starts highlighted.
        for (int i = 0; i < pageCount; i++) {
            TextView statusTextView = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorMargin, indicatorMargin);
            layoutParams.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            statusTextView.setLayoutParams(layoutParams);
            statusTextView.setBackgroundResource(R.drawable.shape_text_dark);
            indicators.add(new GiftIndicator(false, statusTextView));
            selectIndicator(0);
            ll_indicators.addView(statusTextView);
        }
    }

    /**
     * The send button refuses to send when no recipient is selected; the info button's action
     * depends on its current text.
     */
    private void onGiftPanelClick(Layer dialog, int id) {
        switch (id) {
            case R.id.tv_top_up_number_click:
                com.draravia.fruit.dialog.RechargeMengDialog.Companion.showDialog(activity, 2);
                break;
            case R.id.tv_present_gift:
                int[] ids = getSelectedUidArray();
                if (ids.length <= 0) {
                    ToastUtils.showShort((CharSequence) "请选中要送礼物的对象哦");
                } else {
                    sendGiftRequest(ids);
                }
                break;
            case R.id.con_present_number:
                toggleNumberPanel();
                break;
            case R.id.tv_click_info:// 查看资料或全选
                // The select-all text means the multi-recipient list, where headAdapter exists;
                // any other text means the single recipient at index 0, whose profile opens.
                boolean isAll = "全选".equals(clickInfoView.getText().toString().trim());
                if (isAll) {
                    for (int i = 0; i < recipients.size(); i++) {
                        recipients.get(i).setSelected(true);
                    }
                    // Redraws the list so the new selected flags show.
                    headAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(activity, OthersHomePageActivity.class);
                    intent.putExtra("userId", recipients.get(0).getUid());
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Serializes the fields to JSON and posts them; second_msg_type and text are always the same
     * fixed values.
     */
    private void sendGiftRequest(int[] ids) {
        Map<String, Object> sendGiftMap = new HashMap<>(1);
        sendGiftMap.put("gift_id", giftId);
        sendGiftMap.put("to_uids", ids);
        sendGiftMap.put("second_msg_type", 5);
        sendGiftMap.put("text", "礼物信息");
        sendGiftMap.put("number", selectedNumber);
        sendGiftMap.put("live_id", liveId);
        String sendGiftJson = JsonUtils.toJson(sendGiftMap);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().giveGifts3(HttpUtils.requestJson(sendGiftJson)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int errorCode) {
                ToastUtils.showShort((CharSequence) "网络请求失败");
            }

            @Override
            public void httpSuccess(String jsonStr, int backCode) {
                ApiResponse body = JsonUtils.parseString(jsonStr, ApiResponse.class);
                // Only status ok counts as sent: the panel closes, then sendCallback gets a
                // request built from the current selection.
                if (body != null && "ok".equals(body.getStatus())) {
                    dismissGiftPanel();
                    triggerSend(GiftPanel.this);
                } else {
                    // A reply code of 5010 opens the recharge dialog instead of showing a toast.
                    if (body != null && body.getCode() == 5010) {
                        com.draravia.fruit.dialog.RechargeMengDialog.Companion.showDialog(getActivity(GiftPanel.this), 2);
                    } else {
                        // Any other failure shows the server message, or an empty toast when the
                        // body could not be parsed.
                        ToastUtils.showShort((CharSequence) (body != null ? body.getMsg() : ""));
                    }
                }
            }
        }, 0);
    }

    /**
     * Keeps recipient order, the same order as getSelectedUids, so the two lists line up by index.
     */
    private List<String> getSelectedNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recipients.size(); i++) {
            if (recipients.get(i).isSelected()) {
                names.add(recipients.get(i).getNickname());
            }
        }
        return names;
    }

    /**
     * Each selected uid is parsed as a decimal int, so a non-numeric uid throws
     * NumberFormatException. With nobody selected it returns an empty array, which the send button
     * checks for.
     */
    private int[] getSelectedUidArray() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < recipients.size(); i++) {
            if (recipients.get(i).isSelected()) {
                ids.add(Integer.parseInt(recipients.get(i).getUid()));
            }
        }
        int[] sendGiftUids = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            sendGiftUids[i] = ids.get(i);
        }
        return sendGiftUids;
    }

    /**
     * String uids of selected recipients, for the GiftSendRequest.
     */
    private List<String> getSelectedUids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < recipients.size(); i++) {
            if (recipients.get(i).isSelected()) {
                ids.add(recipients.get(i).getUid());
            }
        }
        return ids;
    }

    /**
     * Searches the six presets in order: a count of 520 returns that option's label, and a count
     * not in the list returns an empty string.
     */
    private String getSelectedNumberLabel() {
        for (int i = 0; i < numberOptions.size(); i++) {
            if (selectedNumber == numberOptions.get(i).getNumber()) {
                return numberOptions.get(i).getName();
            }
        }
        return "";
    }

    public void setSendCallback(ResultCallback<GiftSendRequest> callback) {
        this.sendCallback = callback;
    }
}
