/*
 * Lets the user pick a country from a list the presenter loads. Typing filters the list, and a
 * side letter bar jumps to a section. getSuccess fills both the displayed list mList and the full
 * copy tempList. Typing rebuilds mList from tempList through textChanged, and clearing the field
 * restores the full copy. Tapping a row or pressing back goes through backClick, which returns the
 * chosen bean as a result only if one was tapped. When the intent carries a "RegisterActivity"
 * extra, the presenter is flagged through setIsRegisterOpen.
 */
package com.ps.app.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.adapter.CountryAdapter;
import com.ps.app.lib.bean.CountryBean;
import com.ps.app.lib.model.SearchCountryModel;
import com.ps.app.lib.presenter.SearchCountryPresenter;
import com.ps.app.lib.ui.LetterBar;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.view.SearchCountryView;
import com.ps.app.main.lib.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @description 搜索国家
 */
public class SearchCountryActivity extends BaseMvpActivity<SearchCountryModel,
        SearchCountryView, SearchCountryPresenter> implements SearchCountryView, View.OnClickListener {
    private TextView delete;
    private LetterBar letterBar;
    private RecyclerView recycler;
    private EditText edit;
    private CountryAdapter adapter;
    /**
     * Set by the presenter's response. Typing hides the letter bar and clearing shows it again,
     * but only when this is true.
     */
    private boolean isVisibleLetter;
    /**
     * Row tapped by the user. It stays null when the screen is left without a choice, and then no
     * result is set.
     */
    private CountryBean selectBean;
    /**
     * 分组后的数据
     */
    private final List<CountryBean> mList = new ArrayList<>();

    /**
     * 全部国家数据
     */
    private List<CountryBean> tempList = new ArrayList<>();
    /**
     * Scratch list for the matches of the current query. It is refilled on every text change and
     * then copied into mList.
     */
    private List<CountryBean> searchList = new ArrayList<>();
    private String isRegisterOpen;


    @Override
    public SearchCountryPresenter initPresenter() {
        return new SearchCountryPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_search_country;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        View view = findViewById(R.id.title_bar);
        if(view != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if(params != null) {
                params.topMargin = getStatusBarHeight();
            }
        }
        delete = findViewById(R.id.search_delete_tv);
        edit = findViewById(R.id.search_et);
        recycler = findViewById(R.id.country_recycle);
        letterBar = findViewById(R.id.country_letter_bar);
        // The adapter holds mList itself, so every later update changes that list and then calls
        // notifyDataSetChanged.
        adapter = new CountryAdapter(this, mList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        listener();
        isRegisterOpen = getIntent().getStringExtra("RegisterActivity");
//        设置  注册开放地区
        if (isRegisterOpen != null) {
            mPresenter.setIsRegisterOpen();
        }
    }

    @Override
    public void initData() {
        mPresenter.getCountryList();
    }

    private void listener() {
        delete.setOnClickListener(v -> finish());
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query replaces the rows with matches only, and those never include
                // header rows. The letter bar, which scrolls to header rows, is therefore hidden
                // while a query is present.
                if (!TextUtils.isEmpty(s)) {
                    textChanged(s.toString());
                    if (isVisibleLetter) {
                        letterBar.setVisibility(View.GONE);
                    }
                } else {
                    if (isVisibleLetter) {
                        letterBar.setVisibility(View.VISIBLE);
                    }
                    // An empty field restores the full grouped list, header rows included.
                    mList.clear();
                    mList.addAll(tempList);
                }
                adapter.notifyDataSetChanged();
            }
        });

        letterBar.setLetterChangedListener(letter -> {
            // Finds the first header row (layout type 0) whose getN equals the letter, ignoring
            // case, and scrolls it to the top. With no match the list stays where it is.
            for (int i = 0; i < mList.size(); i++) {
                CountryBean bean = mList.get(i);
                if (bean.getLayoutType() == 0) {
                    if (bean.getN().equalsIgnoreCase(letter)) {
                        LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
                        Objects.requireNonNull(manager).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        adapter.setItemClickListener(bean -> {
            selectBean = bean;
            backClick();
        });
    }

    /**
     * 模糊查询
     */
    private void textChanged(String key) {
        searchList.clear();
        //如果是数字 按照区号查
        if (AppUtils.isNumber(key)) {
            mList.clear();
            mList.addAll(tempList);
            for (int i = 0; i < mList.size(); i++) {
                CountryBean bean = mList.get(i);
                if (bean.getLayoutType() == 0) {
                    continue;
                }
                if (bean.getC().contains(key)) {
                    searchList.add(bean);
                }
            }
        }
//        如果是字符串  按照国家名中的字母查
        else {
            for (int i = 0; i < tempList.size(); i++) {
                CountryBean bean = tempList.get(i);
                if (bean.getLayoutType() == 0) {
                    continue;
                }
                if (bean.getN().toLowerCase().contains(key.toLowerCase())) {
                    searchList.add(bean);
                }
            }
        }
        mList.clear();
        mList.addAll(searchList);
    }

    /**
     * Sends the bean under "country_result" with Constant.COUNTRY_RESULT_CODE. The caller reads it
     * back as a Serializable.
     */
    private void backClick() {
        if (selectBean != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("country_result", selectBean);
            setResult(Constant.COUNTRY_RESULT_CODE, intent.putExtras(bundle));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through backClick so a tapped row is still returned. If none was tapped,
        // the activity just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getSuccess(boolean isVisibleLetter, List<CountryBean> list) {
        // Both lists receive the same rows. mList is what the adapter shows, and tempList is the
        // source that searches and cleared queries rebuild from.
        this.isVisibleLetter = isVisibleLetter;
        letterBar.setVisibility(isVisibleLetter ? View.VISIBLE : View.GONE);
        mList.addAll(list);
        tempList.addAll(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
