/*
 * Week-day repeat picker. The caller passes the selected day indices. The page builds one row per
 * entry of M7_REPEAT_TIME and marks the rows whose index is in that list. The adapter's listener
 * replaces the list whenever the selection changes. Both the title back button and the back key
 * store the list as the "loopsList" result with RESULT_OK before the page closes.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.adapter.M7RepeatAdapter;
import com.ps.lib_lds_sweeper.m7.bean.M7WeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复
 */
public class M7RepeatActivity extends BaseActivity {

    /**
     * M7一周重复时间
     */
    public static final int[] M7_REPEAT_TIME = new int[]{R.string.lib_lds_sweeper_t0_a_02_23,R.string.lib_lds_sweeper_t0_a_02_24,R.string.lib_lds_sweeper_t0_a_02_25,R.string.lib_lds_sweeper_t0_a_02_26,R.string.lib_lds_sweeper_t0_a_02_27,R.string.lib_lds_sweeper_t0_a_02_28,R.string.lib_lds_sweeper_t0_a_02_29};




    /**
     * Selected day indices, each being a position in M7_REPEAT_TIME.
     */
    private List<Integer> loopsList;

    @Override
    public int onBindLayout() {
        return R.layout.activity_m7_repeat;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar title = findViewById(R.id.title_bar);
        title.setLeftTitleClickListener(v -> {
            setBackResult();
            finish();
        });
    }

    @Override
    public void initData() {
        // A missing extra becomes an empty list, so every day starts unselected.
        loopsList = getIntent().getIntegerArrayListExtra("M7RepeatActivityList");
        if (loopsList==null){
            loopsList=new ArrayList<>();
        }
        RecyclerView rg_sweeper_recycler = findViewById(R.id.rg_sweeper_recycler);
        M7RepeatAdapter m7RepeatAdapter = new M7RepeatAdapter(this, getM7RepeatList());
        rg_sweeper_recycler.setLayoutManager(new LinearLayoutManager(this));
        rg_sweeper_recycler.setAdapter(m7RepeatAdapter);
        // The listener swaps in the adapter's list wholesale. Whatever list it last delivered is
        // the one returned as the result.
        m7RepeatAdapter.setListener(loopsList -> this.loopsList = loopsList);
    }

    /**
     * 获取集合
     */
    private List<M7WeekBean> getM7RepeatList(){
        // Example: loopsList [0,6] marks the first and last of the seven rows as selected.
        List<M7WeekBean> list = new ArrayList<>();
        for (int i = 0; i < M7_REPEAT_TIME.length; i++) {
            M7WeekBean m7WeekBean = new M7WeekBean();
            m7WeekBean.setName(M7_REPEAT_TIME[i]);
            m7WeekBean.setSelect(loopsList.contains(i));
            list.add(m7WeekBean);
        }
        return list;
    }

    /**
     * 设置返回结果
     */
    private void setBackResult(){
        // The result is always RESULT_OK, even when nothing changed, so the caller receives the
        // current list every time.
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("loopsList", (ArrayList<Integer>) loopsList);
        setResult(RESULT_OK,intent);
    }

    /**
     * 跳转
     */
    public static void skip(Activity activity, List<Integer> M7RepeatActivityList){
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7RepeatActivity.class));
        intent.putIntegerArrayListExtra("M7RepeatActivityList", (ArrayList<Integer>) M7RepeatActivityList);
        // Request code 1, so the caller's onActivityResult must check for that code to read
        // "loopsList".
        activity.startActivityForResult(intent,1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the back key, so the result is already in place
        // when the page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
