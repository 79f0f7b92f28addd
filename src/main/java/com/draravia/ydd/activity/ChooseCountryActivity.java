/*
 * Shows a fixed list of country or region dialing codes, narrows it as the user types in the
 * search box, and scrolls it to a letter picked on the side bar. init wires the views, the adapter
 * and the side-bar listener, then fills the adapter. setListeners hooks the search box to
 * filterData, which replaces the adapter's contents on each change. The list is not kept in a
 * field: getCountryList rebuilds it on every call.
 */
package com.draravia.ydd.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.SideBarView;
import com.draravia.ydd.R;
import com.draravia.ydd.adapter.CountryAdapter;
import com.draravia.ydd.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseCountryActivity extends BaseActivity implements SideBarView.LetterTouchListener {

    public EditText searchInput;
    public RecyclerView countryList;
    public SideBarView sideBar;
    public TextView letterTextView;
    public CountryAdapter adapter;

    /**
     * Works on a freshly built copy of the list each time, so earlier filters never narrow later
     * ones. The chosen subset replaces whatever the adapter showed before.
     */
    private void filterData(String key) {
        if (getCountryList() == null || getCountryList().size() == 0) {
            return;
        }
        List<CountryBean> cs_all = new ArrayList<>();
        if ("" == key) {
            cs_all = getCountryList();
        } else {
            cs_all.clear();
            for (CountryBean bean : getCountryList()) {
                // An entry stays if its name contains key anywhere or its pinyin begins with key.
                // For example, key "中国" keeps 中国, 中国香港, 中国澳门 and 中国台湾 and drops 新加坡.
                if (bean.getName().indexOf(key) != -1 || bean.getPinyin().startsWith(key)) {
                    cs_all.add(bean);
                }
            }
        }
        adapter.setCountries(cs_all);
    }

    /**
     * Returns a new five-entry list of name and dialing-code pairs on each call, so callers can
     * change the result without affecting later calls.
     */
    private List<CountryBean> getCountryList() {
        List<CountryBean> countryBeanList = new ArrayList<>();
        countryBeanList.add(new CountryBean("中国", "+86"));
        countryBeanList.add(new CountryBean("中国香港", "+852"));
        countryBeanList.add(new CountryBean("中国澳门", "+853"));
        countryBeanList.add(new CountryBean("中国台湾", "+886"));
        countryBeanList.add(new CountryBean("新加坡", "+65"));
        return countryBeanList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_country;
    }

    @Override
    public void init() {
        initTitleBar("选择国家或地区", true);
        searchInput = (EditText) findView(R.id.etKey);
        countryList = (RecyclerView) findView(com.mengyuan.android.R.id.recyclerView);
        sideBar = (SideBarView) findView(R.id.sideBar);
        letterTextView = (TextView) findView(R.id.tv_letter_show);
        countryList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryAdapter();
        sideBar.setLetterTouchListener(this);
        countryList.setAdapter(adapter);
        adapter.setCountries(getCountryList());
    }

    /**
     * Called by the side bar with the touched letter. It first shows the letter in the overlay
     * text, then looks up the adapter position for its first character.
     */
    @Override
    public void setLetter(String pointLetter) {
        if (adapter == null || pointLetter == null) {
            return;
        }
        letterTextView.setText(pointLetter);
        char c = pointLetter.charAt(0);
        int pointPosition = adapter.getPositionForLetter(c);
        // A position of -1 means no entry for that letter, and the list stays where it is.
        // Otherwise that row is scrolled to the top with zero offset.
        if (pointPosition != -1) {
            LinearLayoutManager linearManager = (LinearLayoutManager) countryList.getLayoutManager();
            linearManager.scrollToPositionWithOffset(pointPosition, 0);
        }
    }

    @Override
    public void setLetterVisibility(int visiblity) {
        letterTextView.setVisibility(visiblity);
    }

    @Override
    public void setListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and filters by the whole current text, not just the changed
                // range.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
