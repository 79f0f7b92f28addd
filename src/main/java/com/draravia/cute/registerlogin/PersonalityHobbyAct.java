/*
 * Lets the user pick personality and hobby tags from two fixed sets. init fills two lists with
 * hard-coded labels and gives each list to its own four-column grid and adapter, and tapping an
 * item's choose_profession_item child flips that item's isSelected flag. Confirm reads the flagged
 * items back from each adapter and needs one to three of each. It then posts them in a map inside
 * a CommonObjectEvenBus tagged Common_Login_PersonalityHobby and closes the screen. The close icon
 * and confirm both leave through finishActivity and its bottom slide animation.
 */
package com.draravia.cute.registerlogin;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.cute.registerlogin.adapter.PersonalityHobbyAdapter;
import com.draravia.cute.registerlogin.bean.PersonalityHobbyBean;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.ydd.R;

import app.toast.CustomToast;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个性爱好标签标签选择
 */
public class PersonalityHobbyAct extends BaseActivity {

    public RecyclerView personalityRecycler;
    public RecyclerView hobbyRecycler;
    public PersonalityHobbyAdapter personalityAdapter;
    public PersonalityHobbyAdapter hobbyAdapter;
    /**
     * Filled by initHobbyData and handed to the adapters with setNewData; selection is read back
     * through the adapters' data, not from these fields.
     */
    public List<PersonalityHobbyBean> personalityList = new ArrayList<>();
    public List<PersonalityHobbyBean> hobbyList = new ArrayList<>();

    /**
     * Scans the hobby adapter's data in display order and returns a new list of the flagged items,
     * empty when none are flagged.
     */
    private List<PersonalityHobbyBean> getSelectedHobbies() {
        List<PersonalityHobbyBean> list = new ArrayList<>();
        List<PersonalityHobbyBean> beans = hobbyAdapter.getData();
        for (PersonalityHobbyBean bean : beans) {
            if (bean.isSelected) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Same scan as getSelectedHobbies, over the personality adapter.
     */
    private List<PersonalityHobbyBean> getSelectedPersonalities() {
        List<PersonalityHobbyBean> list = new ArrayList<>();
        List<PersonalityHobbyBean> beans = personalityAdapter.getData();
        for (PersonalityHobbyBean bean : beans) {
            if (bean.isSelected) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_personality_hobby;
    }

    @Override
    public void init() {

        // Uses finishActivity so closing here plays the same animation as closing after confirm.
        addLeftImageView(R.mipmap.icon_personality_hobby_close,
                v -> finishActivity());
        setTitle("选择个性爱好标签");
        getTitleView().getPaint().setFakeBoldText(true);

        // Must run before setNewData below so each adapter gets a filled list; running it twice
        // would append every label again.
        initHobbyData();

        personalityRecycler = (RecyclerView) findView(R.id.personality_rv);
        hobbyRecycler = (RecyclerView) findView(R.id.hobby_rv);

        // With four columns the 29 personality labels fill 7 full rows plus a row holding one
        // label.
        personalityRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        personalityAdapter = new PersonalityHobbyAdapter();
        personalityRecycler.setAdapter(personalityAdapter);
        personalityAdapter.setNewData(personalityList);
        // Reacts only to taps on the choose_profession_item child. A null item is skipped, and
        // otherwise the flag flips and the whole grid is redrawn, not just the tapped cell.
        personalityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.choose_profession_item) {
                PersonalityHobbyBean item = (PersonalityHobbyBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                item.isSelected = !item.isSelected;
                // 更新checkBox的选中状态
                personalityAdapter.notifyDataSetChanged();
            }
        });


        // The 13 hobby labels make 3 full rows and a fourth row holding one label.
        hobbyRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        hobbyAdapter = new PersonalityHobbyAdapter();
        hobbyRecycler.setAdapter(hobbyAdapter);
        hobbyAdapter.setNewData(hobbyList);
        // Uses the same child id and toggle logic as the personality grid, on its own adapter.
        hobbyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.choose_profession_item) {
                PersonalityHobbyBean item = (PersonalityHobbyBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                item.isSelected = !item.isSelected;
                // 更新checkBox的选中状态
                hobbyAdapter.notifyDataSetChanged();
            }
        });

        findView(R.id.personality_hobby_confirm)
                .setOnClickListener(v -> {
                    // This local list shadows the field of the same name and holds only the
                    // selected items.
                    List<PersonalityHobbyBean> personalityList = getSelectedPersonalities();
                    List<PersonalityHobbyBean> hobbyBeanList = getSelectedHobbies();

                    // Checks run in order: personality empty, personality over three, hobby empty,
                    // hobby over three, and the first failure toasts and returns. For example,
                    // four personalities and no hobbies shows only "个人标签不能超过3个".
                    if (personalityList.size() <= 0) {
                        CustomToast.showToast(this, "请选择个人标签");
                        return;
                    }
                    if (personalityList.size() > 3) {
                        CustomToast.showToast(this, "个人标签不能超过3个");
                        return;
                    }

                    if (hobbyBeanList.size() <= 0) {
                        CustomToast.showToast(this, "请选择爱好标签");
                        return;
                    }
                    if (hobbyBeanList.size() > 3) {
                        CustomToast.showToast(this, "爱好标签不能超过3个");
                        return;
                    }

                    // 传个性爱好标签的数据
                    Map<String, Object> params = new HashMap<>();
                    // Receivers of the event read the selections under these two keys.
                    params.put("personalityList", personalityList);
                    params.put("hobbyBeanList", hobbyBeanList);

                    // 通知个性爱好
                    EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Login_PersonalityHobby,
                            params));

                    // 关闭个性爱好标签界面
                    finishActivity();
                });

    }

    /**
     * Adds 29 personality labels and 13 hobby labels. "泡吧" appears in both lists as separate bean
     * objects, so selecting it in one grid does not select it in the other.
     */
    private void initHobbyData() {
        // region 添加个人标签列表
        personalityList.add(new PersonalityHobbyBean("萌萌哒"));
        personalityList.add(new PersonalityHobbyBean("吃货"));
        personalityList.add(new PersonalityHobbyBean("喜欢简单"));
        personalityList.add(new PersonalityHobbyBean("宅"));
        personalityList.add(new PersonalityHobbyBean("文艺"));
        personalityList.add(new PersonalityHobbyBean("讲义气"));

        personalityList.add(new PersonalityHobbyBean("健谈"));
        personalityList.add(new PersonalityHobbyBean("随性"));
        personalityList.add(new PersonalityHobbyBean("叛逆"));
        personalityList.add(new PersonalityHobbyBean("理想主义"));
        personalityList.add(new PersonalityHobbyBean("乐观"));
        personalityList.add(new PersonalityHobbyBean("爱哭"));

        personalityList.add(new PersonalityHobbyBean("酒鬼"));
        personalityList.add(new PersonalityHobbyBean("冒险王"));
        personalityList.add(new PersonalityHobbyBean("泡吧"));
        personalityList.add(new PersonalityHobbyBean("颜控"));
        personalityList.add(new PersonalityHobbyBean("咸鱼"));
        personalityList.add(new PersonalityHobbyBean("有责任心"));

        personalityList.add(new PersonalityHobbyBean("外冷内热"));
        personalityList.add(new PersonalityHobbyBean("温和"));
        personalityList.add(new PersonalityHobbyBean("直率"));
        personalityList.add(new PersonalityHobbyBean("完美主义"));
        personalityList.add(new PersonalityHobbyBean("善解人意"));
        personalityList.add(new PersonalityHobbyBean("敏感"));

        personalityList.add(new PersonalityHobbyBean("大方直爽"));
        personalityList.add(new PersonalityHobbyBean("心直口快"));
        personalityList.add(new PersonalityHobbyBean("有爱心"));
        personalityList.add(new PersonalityHobbyBean("心很大"));
        personalityList.add(new PersonalityHobbyBean("务实靠谱"));
        //endregion


        // region 添加爱好标签列表
        hobbyList.add(new PersonalityHobbyBean("游泳"));
        hobbyList.add(new PersonalityHobbyBean("打游戏"));
        hobbyList.add(new PersonalityHobbyBean("健身"));
        hobbyList.add(new PersonalityHobbyBean("看电影"));
        hobbyList.add(new PersonalityHobbyBean("吃零食"));
        hobbyList.add(new PersonalityHobbyBean("打篮球"));

        hobbyList.add(new PersonalityHobbyBean("看书"));
        hobbyList.add(new PersonalityHobbyBean("逛街"));
        hobbyList.add(new PersonalityHobbyBean("旅游"));
        hobbyList.add(new PersonalityHobbyBean("唱歌"));
        hobbyList.add(new PersonalityHobbyBean("泡吧"));
        hobbyList.add(new PersonalityHobbyBean("上网"));

        hobbyList.add(new PersonalityHobbyBean("跳舞"));
        //endregion
    }

    /**
     * Left empty because every listener is attached in init.
     */
    @Override
    public void setListeners() {

    }

    @Override
    public void finishActivity() {
        // The outgoing and incoming animation pair is set just before finish().
        overridePendingTransition(R.anim.anim_bottom_out, R.anim.anim_bottom_in);
        finish();
    }
}
