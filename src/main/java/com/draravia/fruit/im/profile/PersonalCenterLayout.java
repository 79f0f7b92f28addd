/*
 * Builds the personal center screen, shows the user's profile and balances, and hands clicks to a
 * presenter that the caller must set through setPresenter. The constructors inflate the layout,
 * look up every child view, attach this view as the click listener, and then build three
 * four-column grids. The match grid and the tool grid are fixed when they are built. The middle
 * grid shares the mainItems list, which the set*Visible methods add to or remove from at run time.
 * The host, talent and group task sections each send their own request when made visible, and hide
 * themselves again when the reply is empty or the request fails.
 */
package com.draravia.fruit.im.profile;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.bean.PeiwanQuestInfo;
import com.draravia.fruit.bean.QunQuestInfo;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import com.draravia.commlib.utils.SystemUtils;
import app.util.ImageLoader;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.net2.HttpUtils;
import app.ui.item.PersonalCenterContract;
import app.ui.item.PersonalCenterItem;
import com.draravia.fruit.anylayer.popup.PopupLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Personal center page view. It inflates fragment_personal_center_layout into itself, sends clicks
 * to the presenter and fills each task section from its own request. The grid menus come from
 * UserSession.getDictRes(), and each dictionary lookup leaves its entry out when the dictionary
 * or the entry is null.
 */
public class PersonalCenterLayout extends LinearLayout implements PersonalCenterContract.View2, View.OnClickListener {
    /**
     * Filled by setRankLevel from the RankLevel string array. It keeps its old text when the rank
     * is below 1.
     */
    public TextView rankLevelText;
    public TextView seeMeNumText;
    public TextView followNumText;
    public TextView vipLevelText;

    public View familyMenu;

    public ImageView avatarBorder;

    public ConstraintLayout vipLayout;
    public ConstraintLayout vipLevelLayout;
    public ConstraintLayout rankLevelLayout;
    public ConstraintLayout seeMeLayout;
    public ConstraintLayout followLayout;
    /**
     * Shown only while setSeeMeNum receives a count above zero.
     */
    public View seeMeBadge;

    public RecyclerView matchRecycler;

    public RecyclerView familyRecycler;

    public RecyclerView moreRecycler;

    /**
     * Replaced by a new popup on every tip click in showTipPopup, so it holds only the most recent
     * one.
     */
    public PopupLayer tipPopup;
    /**
     * The animation assets are chosen by playPetAnimation from the membership level, and clicks on
     * it go to presenter.onPetClick.
     */
    public LottieAnimationView petAnimation;
    public RelativeLayout topLayout;
    public ImageView avatarImage;
    public TextView nicknameText;
    public TextView avatarTagText;
    public TextView uidText;
    public ImageView vipStatusIcon;
    public TextView fruitGrainText;
    public TextView goldCoinText;
    public TextView adorableCoinText;
    public TextView yinCoinText;
    public LinearLayout goldLayout;
    public LinearLayout mengLayout;
    public LinearLayout fruitLayout;
    public LinearLayout yinLayout;
    public LinearLayout withdrawalLayout;
    public LinearLayout hostTaskLayout;
    public TextView hostTaskTime;
    public ImageView hostTaskCompleteIcon;
    public TextView hostTaskComplete;
    public TextView hostTaskTotal;
    public TextView hostTaskCoin;
    public ProgressBar hostTaskProgress;
    public LinearLayout talentLayout;
    public TextView talentGuaranteedAmount;
    public TextView talentTitle;
    public TextView talentDetail;
    public TextView talentTime;
    public TextView talentComplete;
    public TextView talentTotal;
    public ImageView talentTipsIcon;
    public ImageView talentCompleteIcon;
    public ProgressBar talentProgress;
    public TextView talentOnline;
    public TextView talentOnlineTotal;
    public ImageView talentOnlineCompleteIcon;
    public ProgressBar talentOnlineProgress;
    public ImageView talentOnlineTipsIcon;
    public LinearLayout taskLayout;
    public ImageView taskGotoIcon;
    public TextView taskDays;
    public TextView taskMoney;
    public ImageView taskTipsIcon;
    public TextView taskComplete;
    public TextView taskTotal;
    public ProgressBar taskProgress;
    public ImageView oldTaskTipsIcon;
    public TextView oldTaskComplete;
    public TextView oldTaskTotal;
    public ProgressBar oldTaskProgress;
    public ImageView threeTaskTipsIcon;
    public ImageView threeTaskCompleteIcon;
    public TextView threeTaskComplete;
    public TextView threeTaskTotal;
    public ProgressBar threeTaskProgress;

    /**
     * Used with lastClickedView by the debounce in onClick. onResume sets it back to 0 so the
     * first click after resuming always passes.
     */
    public long lastClickTime;
    public View lastClickedView;

    /**
     * Stays null until setPresenter is called. onClick returns early while it is null. The grid
     * item lambdas read it only when an item is tapped, so it must be set before the user can tap
     * a menu entry.
     */
    public PersonalCenterContract.Presenter presenter;
    /**
     * Written by setPeiwanTaskVisible even when the section is hidden. onClick reads it to pick
     * the text for the online-time tip.
     */
    public boolean isGuaranteedMode = false;


    /**
     * Delegates down the chain to the three-argument constructor, so every construction path
     * inflates and wires the view the same way.
     */
    public PersonalCenterLayout(Context context) {
        this(context, null);
    }

    /**
     * Shows or hides the host task row. When shown, it requests the host quest data and fills the
     * row once the reply arrives. The row can therefore appear briefly and then disappear again if
     * the reply turns out to be unusable.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setHostTaskVisible(boolean visible) {
        hostTaskLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            RequestHelper.enqueueCall(HttpUtils.getApiService().MasterQuestInfo(), new RequestCallback() {
                @Override
                public void httpSuccess(String response, int code) {
                    Log.e("reqMasterQuestInfo=", response);
                    PeiwanQuestInfo questInfo = JsonUtils.parseString(response, PeiwanQuestInfo.class);
                    JsonObject responseJson = JsonUtils.parseObject(response);
                    // Fills the row only when the status is "ok", the parsed bean and the raw JSON
                    // both exist, and isEmptyRes reports the raw res object as non-empty. Any
                    // other reply hides the row.
                    if (questInfo != null && "ok".equals(questInfo.getStatus()) && questInfo.getRes() != null && responseJson != null && !questInfo.isEmptyRes(responseJson.getAsJsonObject("res").toString())) {
                        PeiwanQuestInfo.ResBean questData = questInfo.getRes();
                        hostTaskTime.setText("(" + questData.quest_begin + "-" + questData.quest_end + ")");
                        hostTaskComplete.setText(String.valueOf(questData.getLive_len()));
                        // With a live_len of 30 and a live_need of 60, the row reads "30" followed
                        // by "/60分钟)", which closes the bracket that the fixed layout text opens.
                        hostTaskTotal.setText("/" + questData.getLive_need() + "分钟)");
                        hostTaskCompleteIcon.setVisibility(questData.isLiveComplete() ? VISIBLE : GONE);
                        // The coin label is shown only for a positive amount. A coin value of 50
                        // gives "50金币", and a value of 0 leaves the label hidden and unchanged.
                        hostTaskCoin.setVisibility(questData.getCoin() > 0 ? VISIBLE : GONE);
                        if (questData.getCoin() > 0)
                            hostTaskCoin.setText(questData.getCoin() + "金币");
                        hostTaskProgress.setProgress(questData.getLiveProgress());
                    } else {
                        hostTaskLayout.setVisibility(GONE);
                    }
                }

                @Override
                public void httpFail(String response, int code) {
                    // Shows the failure text as a long toast and hides the section, so a failed
                    // request never leaves stale or empty numbers on screen.
                    ToastUtils.showLong(response);
                    hostTaskLayout.setVisibility(GONE);
                }
            });
        }
    }

    public PersonalCenterLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The adapter and mainItems belong to the middle grid (familyRecycler). Every set*Visible
     * method changes mainItems in place and then calls adapter.notifyDataSetChanged, so the
     * adapter must keep this same list instance.
     */
    public PersonalCenterAdapter adapter;
    public List<PersonalCenterItem> mainItems;


    /**
     * The order matters. bindViews must fill the fields before bindClicks registers listeners on
     * them, and initAll needs the recycler fields to exist.
     */
    public PersonalCenterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bindViews();
        bindClicks();
        initAll();
    }

    /**
     * Sends every tappable view to onClick, which picks the action by view id. The fields read
     * here are filled by bindViews, which therefore has to run first.
     */
    private void bindClicks() {
        topLayout.setOnClickListener(this);
        withdrawalLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        petAnimation.setOnClickListener(this);

        goldLayout.setOnClickListener(this);
        fruitLayout.setOnClickListener(this);
        mengLayout.setOnClickListener(this);
        yinLayout.setOnClickListener(this);

        vipLayout.setOnClickListener(this);
        vipLevelLayout.setOnClickListener(this);
        rankLevelLayout.setOnClickListener(this);
        seeMeLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        talentDetail.setOnClickListener(this);
        talentTipsIcon.setOnClickListener(this);
        talentOnlineTipsIcon.setOnClickListener(this);
        taskTipsIcon.setOnClickListener(this);
        taskGotoIcon.setOnClickListener(this);
        oldTaskTipsIcon.setOnClickListener(this);
        threeTaskTipsIcon.setOnClickListener(this);
    }

    private void bindViews() {
        // Inflates the layout with this view as the parent, so the findViewById lookups below
        // search the views that were just added.
        LinearLayout.inflate(getContext(), R.layout.fragment_personal_center_layout, this);
        topLayout = (RelativeLayout) findViewById(R.id.top_relayout);
        avatarImage = (ImageView) findViewById(R.id.avatar_img);
        avatarBorder = (ImageView) findViewById(R.id.avatar_border);
        nicknameText = (TextView) findViewById(R.id.nickname_tv);
        avatarTagText = (TextView) findViewById(R.id.avatar_tag_tv);
        uidText = (TextView) findViewById(R.id.uid_tv);
        vipStatusIcon = (ImageView) findViewById(R.id.vip_status_img);
        fruitGrainText = (TextView) findViewById(R.id.fruit_grain_tv);
        goldCoinText = (TextView) findViewById(R.id.gold_coin_tv);
        adorableCoinText = (TextView) findViewById(R.id.adorable_coin_tv);
        yinCoinText = (TextView) findViewById(R.id.yin_coin_tv);
        goldLayout = (LinearLayout) findViewById(R.id.gold_ll);
        mengLayout = (LinearLayout) findViewById(R.id.meng_ll);
        fruitLayout = (LinearLayout) findViewById(R.id.fruit_ll);
        yinLayout = (LinearLayout) findViewById(R.id.yin_ll);
        withdrawalLayout = (LinearLayout) findViewById(R.id.withdrawal_ll);
        petAnimation = (LottieAnimationView) findViewById(R.id.pet_ani_lottie);
        matchRecycler = (RecyclerView) findViewById(R.id.rv_match);
        familyRecycler = (RecyclerView) findViewById(R.id.rv_family);
        moreRecycler = (RecyclerView) findViewById(R.id.rv_more);
        vipLevelText = (TextView) findViewById(R.id.tv_vip_level);
        rankLevelText = (TextView) findViewById(R.id.tv_rank_level);
        seeMeNumText = (TextView) findViewById(R.id.tv_see_me_num);
        followNumText = (TextView) findViewById(R.id.tv_follow_num);
        vipLayout = (ConstraintLayout) findViewById(R.id.cl_vip);
        vipLevelLayout = (ConstraintLayout) findViewById(R.id.cl_vip_level);
        rankLevelLayout = (ConstraintLayout) findViewById(R.id.cl_rank_level);
        seeMeLayout = (ConstraintLayout) findViewById(R.id.cl_see_me);
        followLayout = (ConstraintLayout) findViewById(R.id.cl_follow);
        seeMeBadge = findViewById(R.id.see_me_badge);
        familyMenu = findViewById(R.id.menu_family);
        hostTaskLayout = (LinearLayout) findViewById(R.id.host_task);
        hostTaskTime = (TextView) findViewById(R.id.host_task_time);
        hostTaskCompleteIcon = (ImageView) findViewById(R.id.host_task_iscomplete);
        hostTaskComplete = (TextView) findViewById(R.id.host_task_complete);
        hostTaskTotal = (TextView) findViewById(R.id.host_task_total);
        hostTaskCoin = (TextView) findViewById(R.id.host_task_coin);
        hostTaskProgress = (ProgressBar) findViewById(R.id.host_task_progressbar);
        talentLayout = (LinearLayout) findViewById(R.id.personal_talent);
        talentGuaranteedAmount = (TextView) findViewById(R.id.personal_talent_guaranteedamount);
        talentTitle = (TextView) findViewById(R.id.personal_talent_title);
        talentDetail = (TextView) findViewById(R.id.personal_talent_detail);
        talentTime = (TextView) findViewById(R.id.personal_talent_time);
        talentComplete = (TextView) findViewById(R.id.personal_talent_complete);
        talentTotal = (TextView) findViewById(R.id.personal_talent_total);
        talentTipsIcon = (ImageView) findViewById(R.id.personal_talent_tips);
        talentCompleteIcon = (ImageView) findViewById(R.id.personal_talent_iscomplete);
        talentProgress = (ProgressBar) findViewById(R.id.personal_talent_progressbar);
        talentOnline = (TextView) findViewById(R.id.personal_talent_online);
        talentOnlineTotal = (TextView) findViewById(R.id.personal_talent_online_total);
        talentOnlineCompleteIcon = (ImageView) findViewById(R.id.personal_talent_online_iscomplete);
        talentOnlineProgress = (ProgressBar) findViewById(R.id.personal_talent_online_progressbar);
        talentOnlineTipsIcon = (ImageView) findViewById(R.id.personal_talent_online_tips);
        taskLayout = (LinearLayout) findViewById(R.id.personal_task);
        taskGotoIcon = (ImageView) findViewById(R.id.personal_task_goto);
        taskDays = (TextView) findViewById(R.id.personal_task_days);
        taskMoney = (TextView) findViewById(R.id.personal_task_money);
        taskTipsIcon = (ImageView) findViewById(R.id.personal_task_tips);
        taskComplete = (TextView) findViewById(R.id.personal_task_complete);
        taskTotal = (TextView) findViewById(R.id.personal_task_total);
        taskProgress = (ProgressBar) findViewById(R.id.personal_task_progressbar);
        oldTaskTipsIcon = (ImageView) findViewById(R.id.personal_task_old_tips);
        oldTaskComplete = (TextView) findViewById(R.id.personal_task_old_complete);
        oldTaskTotal = (TextView) findViewById(R.id.personal_task_old_total);
        oldTaskProgress = (ProgressBar) findViewById(R.id.personal_task_old_progressbar);
        threeTaskTipsIcon = (ImageView) findViewById(R.id.personal_task_three_tips);
        threeTaskCompleteIcon = (ImageView) findViewById(R.id.personal_task_three_iscomplete);
        threeTaskComplete = (TextView) findViewById(R.id.personal_task_three_complete);
        threeTaskTotal = (TextView) findViewById(R.id.personal_task_three_total);
        threeTaskProgress = (ProgressBar) findViewById(R.id.personal_task_three_progressbar);
        // Starts the debounce clock at zero, so the very first click is never treated as a repeat.
        lastClickTime = 0L;
    }

    /**
     * Builds the match grid, the initially empty middle grid and the tool grid. Only the middle
     * grid changes afterwards.
     */
    private void initAll() {
        setupMatchList();
        setupMainList();
        setupToolMenu();
    }

    /**
     * Creates one entry per dictionary match menu item, passing the item's icon as the third
     * argument and leaving the drawable argument null. A missing dictionary produces an empty
     * grid.
     */
    private void setupMatchList() {
        List<PersonalCenterItem> matchList = new ArrayList<>();

        if (UserSession.getDictRes() != null && UserSession.getDictRes().getAppMeMatch() != null) {
            for (DictBean.PersonalMenuBean item : UserSession.getDictRes().getAppMeMatch()) {
                // Each lambda captures its own menu bean, so the presenter receives the bean of
                // the item that was tapped.
                matchList.add(new PersonalCenterItem(item.getName(), null, item.getIcon(), v -> presenter.onMenuClick(item)));
            }
        }

        matchRecycler.setLayoutManager(createGridLayoutManager());
        matchRecycler.setAdapter(new PersonalCenterAdapter(matchList));
        matchRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * The middle grid starts empty. Its contents depend entirely on which set*Visible calls happen
     * later and in what order, because new entries are appended at the end.
     */
    private void setupMainList() {
        mainItems = new ArrayList<>();
        adapter = new PersonalCenterAdapter(mainItems);
        familyRecycler.setLayoutManager(createGridLayoutManager());
        familyRecycler.setAdapter(adapter);

        familyRecycler.setNestedScrollingEnabled(false);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
            }
        });
    }

    /**
     * Appends the item only when it is non-null and not already in the list. This lets
     * setVoiceMasterVisible(true) or setFamilyUsersVisible(true) be called repeatedly without
     * showing the entry twice.
     */
    private void addItem(List<PersonalCenterItem> items, PersonalCenterItem item) {
        if (items == null || item == null) return;
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * If every entry of newItems is already in items, nothing is added. If any one is missing, the
     * whole of newItems is appended as a block.
     */
    private void addItems(List<PersonalCenterItem> items, List<PersonalCenterItem> newItems) {
        if (items == null || newItems == null) return;
        if (!items.containsAll(newItems)) {
            items.addAll(newItems);
        }
    }

    /**
     * Returns a four-column grid that refuses to scroll in either direction, so each recycler lays
     * out all its rows inside the page. For example, six entries give one row of four and a second
     * row of two.
     */
    private RecyclerView.LayoutManager createGridLayoutManager() {
        return new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
    }

    /**
     * Built on first use by getFamilyItems and then reused. The remove calls in setFamilyVisible
     * look for these same instances.
     */
    public List<PersonalCenterItem> familyList;

    /**
     * Adds or removes the family entries in the shared middle grid and then refreshes the adapter.
     */
    @Override
    public void setFamilyVisible(boolean visible) {
        List<PersonalCenterItem> items = getFamilyItems();
        if (visible) {
            addItems(mainItems, items);
        } else {
            mainItems.removeAll(items);
        }

        // The whole data set is marked as changed, so every visible grid cell is rebound after
        // each toggle.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the list only once. If the dictionary or its inviteBinding entry is missing on that
     * first call, the list stays empty for the life of the view, because the non-null cached list
     * is returned from then on.
     */
    private List<PersonalCenterItem> getFamilyItems() {
        if (familyList == null) {
            familyList = new ArrayList<>();
            if (UserSession.getDictRes() != null && UserSession.getDictRes().inviteBinding != null) {
                DictBean.ResBean.CommonH5PageBean common = UserSession.getDictRes().inviteBinding;
                familyList.add(new PersonalCenterItem(common.getName(), null, common.icon, v -> presenter.onH5PageClick(common)));
            }
        }

        return familyList;
    }

    /**
     * Cached by getFamilyUsersItem. It stays null as long as the dictionary has no family users
     * entry.
     */
    public PersonalCenterItem familyUsersItem;
    /**
     * Lazily creates the family users entry from the dictionary and returns null when that entry
     * is missing. addItem ignores null, and removing null from the list removes nothing.
     */
    private PersonalCenterItem getFamilyUsersItem() {
        if (familyUsersItem == null) {
            if (UserSession.getDictRes() != null && UserSession.getDictRes().getFamilyUsers() != null) {
                DictBean.PersonalMenuBean familyUsers = UserSession.getDictRes().getFamilyUsers();
                familyUsersItem = new PersonalCenterItem(familyUsers.getName(), null, familyUsers.getIcon(), view -> presenter.onMenuClick(familyUsers));
            }
        }

        return familyUsersItem;
    }

    public List<PersonalCenterItem> groupList;

    /**
     * Builds the group entries once, one per group menu bean, and then returns the cached list.
     * That cache is what setGroupVisible adds to and removes from mainItems.
     */
    private List<PersonalCenterItem> getGroupItems() {
        if (groupList == null) {
            groupList = new ArrayList<>();
            if (UserSession.getDictRes() != null && UserSession.getDictRes().getGroupMenu() != null) {
                for (DictBean.PersonalMenuBean item : UserSession.getDictRes().getGroupMenu()) {
                    groupList.add(new PersonalCenterItem(item.getName(), null, item.getIcon(), v -> presenter.onMenuClick(item)));
                }
            }
        }

        return groupList;
    }

    /**
     * Adds or removes the group entries in the middle grid, following the same pattern as
     * setFamilyVisible.
     */
    @Override
    public void setGroupVisible(boolean visible) {
        List<PersonalCenterItem> items = getGroupItems();
        if (visible) {
            addItems(mainItems, items);
        } else {
            mainItems.removeAll(items);
        }

        adapter.notifyDataSetChanged();
    }

    public PersonalCenterItem voiceMasterItem;
    public List<PersonalCenterItem> interactList;

    /**
     * Creates the two fixed interaction entries once, both with local drawables. Arrays.asList
     * returns a fixed-size list, which is fine because it is only read and passed to addAll or
     * removeAll.
     */
    private List<PersonalCenterItem> getInteractItems() {
        if (interactList == null) {
            interactList = Arrays.asList(new PersonalCenterItem("每日互动", R.drawable.ic_daily_interact, null, v -> presenter.onDailyInteractClick()),
                    new PersonalCenterItem("寻找TA", R.drawable.ic_find_ta, null, v -> presenter.onFindTaClick()));
        }

        return interactList;
    }

    public PersonalCenterItem societyItem;

    /**
     * Creates the society home entry once, using a local drawable, and returns that same instance
     * on every call.
     */
    private PersonalCenterItem getSociatyItem() {
        if (societyItem == null) {
            societyItem = new PersonalCenterItem("公会主页", R.drawable.ic_sociaty_home, null, v -> presenter.onSociatyClick());
        }

        return societyItem;
    }

    /**
     * Creates the host income entry once, so setVoiceMasterVisible always adds and removes the
     * same instance.
     */
    private PersonalCenterItem getVoiceMasterItem() {
        if (voiceMasterItem == null) {
            voiceMasterItem = new PersonalCenterItem("主持收益", R.drawable.ic_anchor_income, null, v -> presenter.onVoiceMasterClick());
        }

        return voiceMasterItem;
    }

    /**
     * Shows or hides the host income entry in the middle grid. Because of addItem, repeated true
     * calls keep at most one copy.
     */
    @Override
    public void setVoiceMasterVisible(boolean visible) {
        PersonalCenterItem voiceMaster = getVoiceMasterItem();
        if (visible) {
            addItem(mainItems, voiceMaster);
        } else {
            mainItems.remove(voiceMaster);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Adds or removes both interaction entries together, following the same pattern as the family
     * and group toggles.
     */
    @Override
    public void setInteractVisible(boolean visible) {
        List<PersonalCenterItem> itemList = getInteractItems();

        if (visible) {
            addItems(mainItems, itemList);
        } else {
            mainItems.removeAll(itemList);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the fixed tool grid. Real-name certification comes first, and customer service and
     * settings always come last. The invite entry, the family members entry and the online-setting
     * entry are inserted in between only when their conditions hold.
     */
    public void setupToolMenu() {
        List<PersonalCenterItem> moreList = new ArrayList<>();
        moreList.add(new PersonalCenterItem("我的认证", R.drawable.ic_real_name_auth, null, v -> presenter.onRealNameClick()));
        if (UserSession.getDictRes() != null && UserSession.getDictRes().inviteBinding != null) {
            DictBean.ResBean.CommonH5PageBean common = UserSession.getDictRes().inviteBinding;
            moreList.add(new PersonalCenterItem(common.getName(), R.drawable.ic_invitation_code, null, v -> presenter.onH5PageClick(common)));
        }

        // The family members entry needs the user to have match_family equal to 1 or group rights,
        // and it also needs a family users bean in the dictionary.
        if ((UserSession.getUserInfo().getMatch_family() == 1 || UserSession.getUserInfo().isGroupRight()) &&
                UserSession.getDictRes() != null && UserSession.getDictRes().getFamilyUsers() != null) {
            DictBean.PersonalMenuBean familyUsers = UserSession.getDictRes().getFamilyUsers();
            moreList.add(new PersonalCenterItem(familyUsers.getName(), R.drawable.icon_family_members, null, view -> presenter.onMenuClick(familyUsers)));
        }

        // The online-setting entry is added for users for whom isZhenren or isPeiwan is true, but
        // only when the dictionary provides the page bean.
        if ((UserSession.getUserInfo().isZhenren() || UserSession.getUserInfo().isPeiwan()) &&
                UserSession.getDictRes() != null && UserSession.getDictRes().getOnlineSetting() != null) {
            DictBean.ResBean.CommonH5PageBean onlineSetting = UserSession.getDictRes().getOnlineSetting();
            moreList.add(new PersonalCenterItem(onlineSetting.getName(), R.drawable.ic_online_settings, null, view -> presenter.onH5PageClick(onlineSetting)));
        }

        moreList.add(new PersonalCenterItem("联系客服", R.drawable.ic_concat_service, null, v -> presenter.onCustomerServiceClick()));
        moreList.add(new PersonalCenterItem("系统设置", R.drawable.ic_settings, null, v -> presenter.onSettingsClick()));

        // The adapter receives a copy, so later changes to moreList do not reach the grid.
        List<PersonalCenterItem> itemList = new ArrayList<>(moreList);
        moreRecycler.setLayoutManager(createGridLayoutManager());
        moreRecycler.setAdapter(new PersonalCenterAdapter(itemList));
        moreRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Opens a tip bubble below the anchor, aligned to its left edge and shifted by -25 dp
     * horizontally and 5 dp vertically. A touch outside closes it, but the back key does not. The
     * tip text is written into the content view after show() returns.
     */
    private void showTipPopup(View anchor, String tips) {
        tipPopup = new PopupLayer(getContext())
                .contentView(R.layout.fragment_personal_center_tips_layout);
        tipPopup.targetView(anchor).align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.ALIGN_LEFT, PopupLayer.Align.Vertical.BELOW, true).offset(SystemUtils.dp2px(getContext(), -25.0F), SystemUtils.dp2px(getContext(), 5.0F));
        tipPopup.cancelableOnTouchOutside(true).cancelableOnClickKeyBack(false).show();
        TextView tvTips = (TextView) tipPopup.findViewById(R.id.personal_tips_txt);
        tvTips.setText(tips);
    }


    /**
     * Sends a click to the presenter or opens a tip, depending on the view id. The 600 ms guard
     * applies only when the same view is clicked twice, so a quick tap on a different view still
     * goes through.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Before setPresenter is called, clicks are ignored completely and the debounce state is
        // not updated either.
        if (presenter == null)
            return;
        // Ignore a repeated click on the same view within 600 ms
        if (System.currentTimeMillis() - lastClickTime < 600 && lastClickedView == v) {
            return;
        }
        // The time and the view are recorded before dispatching, so a second tap on the same view
        // within 600 ms is dropped even if the first action is still running.
        lastClickTime = System.currentTimeMillis();
        lastClickedView = v;
        switch (v.getId()) {
            // The whole top area and the avatar image both open the same avatar action.
            case R.id.top_relayout:
            case R.id.avatar_img:
                presenter.onAvatarClick();
                break;
            // Each balance layout passes its own asset code: 2 for fruit, 1 for gold and 3 for
            // yin.
            case R.id.fruit_ll:
                presenter.onAssetClick(2);
                break;
            case R.id.gold_ll:
                presenter.onAssetClick(1);
                break;
            // The meng balance and the withdrawal button share one action.
            case R.id.meng_ll:
            case R.id.withdrawal_ll:
                presenter.onWithdrawalClick();
                break;
            case R.id.yin_ll:
                presenter.onAssetClick(3);
                break;
            case R.id.pet_ani_lottie:
                presenter.onPetClick();
                break;
            case R.id.cl_vip:
                presenter.onVipClick();
                break;
            case R.id.cl_vip_level:
                presenter.onVipLevelClick();
                break;
            case R.id.cl_see_me:
                presenter.onSeeMeClick();
                break;
            case R.id.cl_follow:
                presenter.onFollowClick();
                break;
            // The tip icons open popups whose text is fixed here, while the detail and goto views
            // open pages through PageNavigator instead.
            case R.id.personal_talent_tips:
                showTipPopup(talentTipsIcon, "游戏时长(分钟)：指用户参与APP内游戏的总时长，游戏包括：斗地主pk、五子棋PK、答题PK、语音、视频聊天、玩吧上麦");
                break;
            case R.id.personal_talent_detail:
                PageNavigator.openBaodiIncomePage(getContext());
                break;
            case R.id.personal_task_tips:
                showTipPopup(taskTipsIcon, "语音拉新：语音聊天时间满5分钟");
                break;
            case R.id.personal_task_goto:
                PageNavigator.openTaskDetailPage(getContext());
                break;
            case R.id.personal_task_old_tips:
                showTipPopup(oldTaskTipsIcon, "文字拉新：文字聊天时间满5分钟");
                break;
            case R.id.personal_task_three_tips:
                showTipPopup(threeTaskTipsIcon, "唤醒老用户：邀请注册登录的新用户，今日参与平台游戏的比例");
                break;
            case R.id.personal_talent_online_tips:
                // The wording of the online-time tip depends on isGuaranteedMode, which was last
                // set by setPeiwanTaskVisible.
                showTipPopup(talentOnlineTipsIcon, isGuaranteedMode ?
                        "在线时长：指当日玩吧在线时长、有语音卡的游戏时长、文字聊天时长" :
                        "在线时长：指当日上麦时长、有语音卡的游戏时长、文字聊天时长");
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the time, so the first click after resuming always passes the 600 ms check.
     */
    @Override
    public void onResume() {
        lastClickTime = 0L;
    }

    @Override
    public void setAdorableGold(String num) {
        adorableCoinText.setText(num);
    }

    /**
     * The certification tag is shown only when isAuth is true and is hidden with GONE otherwise.
     */
    @Override
    public void setAvatarAuth(boolean isAuth) {
        if (isAuth) {
            avatarTagText.setVisibility(VISIBLE);
        } else {
            avatarTagText.setVisibility(GONE);
        }
    }

    @Override
    public void setFollowNum(int num) {
        followNumText.setText(String.valueOf(num));
    }

    @Override
    public void setFruitGrain(String num) {
        fruitGrainText.setText(num);
    }

    @Override
    public void setGoldCoin(String num) {
        goldCoinText.setText(num);
    }

    @Override
    public void setIvAvatar(String url) {
        // Loads the avatar from the URL, with head_portrait as the fallback image.
        ImageLoader.load(avatarImage, url, R.drawable.head_portrait, -1);
    }

    /**
     * Treats a level of zero or below as 1. The same level then sets the text, chooses the pet
     * animation and picks the noble avatar border.
     */
    @Override
    public void setMembershipLevel(int level) {
        if (level <= 0) {
            level = 1;
        }
        vipLevelText.setText(String.valueOf(level));
        playPetAnimation(level);
        NobleStatusUtils.setImageNobleHeadIcon(avatarBorder, level);
    }

    @Override
    public void setNickName(String nickName) {
        nicknameText.setText(nickName);
    }

    public void setPresenter(PersonalCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Looks the rank up in a 1-based way. Rank 3, for example, shows element 2 of the RankLevel
     * array, and a rank of 0 or below leaves the text unchanged.
     */
    @Override
    public void setRankLevel(int rankLevel) {
        if (rankLevel >= 1) {
            String[] rankLevels = getResources().getStringArray(R.array.RankLevel);
            rankLevelText.setText(rankLevels[rankLevel - 1]);
        }
    }

    /**
     * Always shows the count as text, but shows the badge only when the count is positive.
     */
    @Override
    public void setSeeMeNum(int num) {
        seeMeNumText.setText(String.valueOf(num));
        seeMeBadge.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setUid(String uid) {
        uidText.setText(uid);
    }

    /**
     * Switches the VIP status icon between VISIBLE and GONE according to the flag.
     */
    @Override
    public void setVIP(boolean oldVipStatus) {
        if (oldVipStatus) {
            vipStatusIcon.setVisibility(VISIBLE);
        } else {
            vipStatusIcon.setVisibility(GONE);
        }
    }

    @Override
    public void setYinCoin(String num) {
        yinCoinText.setText(num);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
    }

    /**
     * Shows or hides the family users entry in the middle grid. When the dictionary lacks that
     * entry, the item is null and both branches leave the list unchanged.
     */
    @Override
    public void setFamilyUsersVisible(boolean visible) {
        PersonalCenterItem familyUsersItem = getFamilyUsersItem();
        if (visible) {
            addItem(mainItems, familyUsersItem);
        } else {
            mainItems.remove(familyUsersItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the title for the guaranteed or the talent variant and stores the mode for onClick.
     * When the section is shown, it fetches the quest data and then fills it or hides it again.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setPeiwanTaskVisible(boolean visible, boolean isGuaranteed) {
        talentLayout.setVisibility(visible ? VISIBLE : GONE);
        this.isGuaranteedMode = isGuaranteed;
        if (visible) {
            talentTitle.setText(isGuaranteed ? "我的保底任务 " : "我的达人任务 ");

            RequestHelper.enqueueCall(HttpUtils.getApiService().getPeiwanQuestInfo(), new RequestCallback() {
                @Override
                public void httpSuccess(String response, int code) {
                    Log.e("reqPeiwanQuestInfo=", response);
                    PeiwanQuestInfo questInfo = JsonUtils.parseString(response, PeiwanQuestInfo.class);
                    JsonObject questInfoObj = JsonUtils.parseObject(response);
                    // Applies the same acceptance checks as the host task reply. A reply that
                    // fails any of them hides the whole talent section.
                    if (questInfo != null && "ok".equals(questInfo.getStatus()) && questInfo.getRes() != null && questInfoObj != null && !questInfo.isEmptyRes(questInfoObj.getAsJsonObject("res").toString())) {
                        PeiwanQuestInfo.ResBean questData = questInfo.getRes();
                        talentTime.setText("(" + questData.quest_begin + "-" + questData.quest_end + ")");
                        // The guaranteed amount is shown as the value of getYuanCoin, framed by
                        // fixed text.
                        talentGuaranteedAmount.setText("保底金额" + questData.getYuanCoin() + "元");
                        talentComplete.setText(String.valueOf(questData.getPw_len()));
                        talentTotal.setText("/" + questData.getPw_need());
                        talentCompleteIcon.setVisibility(questData.isPwComplete() ? VISIBLE : GONE);
                        talentProgress.setProgress(questData.getProgress());
                        // The online row repeats the pw_len, pw_need, completion and progress
                        // values used in the row above. With a pw_len of 40 and a pw_need of 120,
                        // both rows read "40" and "/120".
                        talentOnline.setText(String.valueOf(questData.getPw_len()));
                        talentOnlineTotal.setText("/" + questData.getPw_need());
                        talentOnlineCompleteIcon.setVisibility(questData.isPwComplete() ? VISIBLE : GONE);
                        talentOnlineProgress.setProgress(questData.getProgress());
                    } else {
                        talentLayout.setVisibility(GONE);
                    }
                }

                @Override
                public void httpFail(String response, int code) {
                    ToastUtils.showLong(response);
                    talentLayout.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Shows or hides the group task section. When shown, it requests three counters and fills one
     * row per counter, or hides the section if the reply is empty or the request fails.
     */
    @Override
    public void setQunTaskVisible(boolean visible) {
        taskLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            RequestHelper.enqueueCall(HttpUtils.getApiService().QunQuestInfo(), new RequestCallback() {
                @Override
                public void httpSuccess(String response, int code) {
                    QunQuestInfo questInfo = JsonUtils.parseString(response, QunQuestInfo.class);
                    JsonObject responseJson = JsonUtils.parseObject(response);
                    if (questInfo != null && "ok".equals(questInfo.getStatus()) && questInfo.getRes() != null && responseJson != null && !questInfo.isEmptyRes(responseJson.getAsJsonObject("res").toString())) {
                        QunQuestInfo.ResBean questData = questInfo.getRes();
                        // Each row shows its done count and its needed count as "done" and
                        // "/need". The progress value comes from the matching getter on the reply
                        // bean.
                        taskComplete.setText(String.valueOf(questData.new_user_voice));
                        taskTotal.setText("/" + questData.new_user_voice_need);
                        taskProgress.setProgress(questData.getUserVoiceProgress());

                        oldTaskComplete.setText(String.valueOf(questData.new_user_talk));
                        oldTaskTotal.setText("/" + questData.new_user_talk_need);
                        oldTaskProgress.setProgress(questData.getNewUserProgress());

                        threeTaskComplete.setText(String.valueOf(questData.active_user));
                        threeTaskTotal.setText("/" + questData.active_user_need);
                        threeTaskProgress.setProgress(questData.getActiveProgress());
                    } else {
                        taskLayout.setVisibility(GONE);
                    }
                }

                @Override
                public void httpFail(String response, int code) {
                    ToastUtils.showLong(response);
                    taskLayout.setVisibility(GONE);
                }
            });
        }
    }


    /**
     * Maps a membership level to an asset folder by integer division by five. For example, levels
     * 1 to 4 give lottie_pet0, level 7 gives lottie_pet1, and any level of 20 or more gives
     * lottie_pet4.
     */
    private void playPetAnimation(int vipLevel) {
        // One pet animation per five levels, capped at lottie_pet4
        int animNum = vipLevel > 0 ? vipLevel/5 : 0;

        animNum = Math.min(animNum, 4);

        // The JSON file and its images folder share the same prefix, so each lottie_petN asset
        // folder must contain both data.json and images.
        String animationJsonPath = "lottie_pet" + animNum + "/data.json";
        String imageFolderPath = "lottie_pet" + animNum + "/images";

        petAnimation.setImageAssetsFolder(imageFolderPath);
        petAnimation.setAnimation(animationJsonPath);

        // Plays the animation forward and then backward without end. Setting a new level loads new
        // assets and starts playing again.
        petAnimation.setRepeatMode(ValueAnimator.REVERSE);
        petAnimation.setRepeatCount(ValueAnimator.INFINITE);
        petAnimation.playAnimation();
    }

}
