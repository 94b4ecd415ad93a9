/*
 * Lets the user pick the repeat days for an appointment and returns them to the caller. The caller
 * passes the selected day indexes through skip, and the screen marks those days in a list built
 * from M7_REPEAT_TIME. The adapter's listener replaces loopsList whenever the selection changes.
 * Leaving by the title bar or by the back key puts loopsList into the result.
 */
package com.ps.lib_lds_sweeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.adapter.M7RepeatAdapter;
import com.ps.lib_lds_sweeper.bean.M7WeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约设置（重复）
 */

public class M7RepeatActivity extends BaseActivity {
    /**
     * Day name strings in index order, Sunday at 0 through Saturday at 6; these indexes are the
     * values stored in loopsList.
     */
    public static final int[] M7_REPEAT_TIME = {R.string.pc_sunday, R.string.pc_monday, R.string.pc_tuesday,
            R.string.pc_wednesday, R.string.pc_thursday, R.string.pc_friday, R.string.pc_saturday};
    /**
     * Selected day indexes; the adapter's listener replaces this list as a whole instead of
     * editing it in place.
     */
    private List<Integer> loopsList;
    @Override
    public int onBindLayout() {
        return R.layout.activity_m7_repeat;
    }

    @Override
    public void initView() {
        Titlebar title_bar = (Titlebar) findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener(v-> {
            setBackResult();
            finish();
        });
    }

    @Override
    public void initData() {
        //初始化选中的集合
        loopsList = getIntent().getIntegerArrayListExtra("M7RepeatActivityList");
        // A missing extra becomes an empty list, so no day starts selected and the result is an
        // empty list rather than null.
        if (loopsList == null) {
            loopsList =  new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rg_sweeper_recycler);
        M7RepeatAdapter repeatAdapter = new M7RepeatAdapter(this,getM7RepeatList());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(repeatAdapter);

        repeatAdapter.setListener(listener ->loopsList = listener);
    }

    /**
     * 获取预约的重复项
     */
    private List<M7WeekBean> getM7RepeatList() {
        List<M7WeekBean> m7RepeatList = new ArrayList<>();
        for (int j = 0; j < M7_REPEAT_TIME.length; j++) {
            M7WeekBean m7WeekBean = new M7WeekBean();
            m7WeekBean.setName(M7_REPEAT_TIME[j]);
            // Example: an incoming list of 1 and 3 marks Monday and Wednesday as selected.
            m7WeekBean.setSelect(loopsList.contains(j));
            m7RepeatList.add(m7WeekBean);
        }
        return m7RepeatList;
    }

    /**
     * 设置返回数据
     */
    private void setBackResult() {
        Intent intent = new Intent();
        // The cast needs loopsList to be an ArrayList at run time, and that includes any list
        // supplied by the adapter's listener.
        intent.putIntegerArrayListExtra("loopsList", (ArrayList<Integer>) loopsList);
        setResult(Activity.RESULT_OK, intent);
    }
    /**
     * 跳转界面
     */
    public static void skip(Activity activity,List<Integer> loopsList) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7RepeatActivity.class));
        // Sent under the key that initData reads; the result comes back to the caller with request
        // code 1 under the key loopsList.
        intent.putIntegerArrayListExtra("M7RepeatActivityList", (ArrayList<Integer>) loopsList);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key and the activity finishes, so the caller
        // still receives it on a back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
