/*
 * Shows seven toggleable rows, one per string in M7_REPEAT_TIME, and returns the chosen flags to
 * the caller as an integer list. The caller passes its current list through skip, which starts
 * this screen for a result with request code 1. initData marks row i as selected when element i
 * equals 1, and replaces loopsList whenever the adapter reports a change. Both the title-bar back
 * arrow and the hardware back key store the current list with RESULT_OK before the screen closes.
 */
package com.caldator.rg.sweeper.sweeper830.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.adapter.Sweeper830RepeatAdapter;
import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830WeekBean;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

public class Sweeper830RepeatActivity extends BaseActivity {
    /**
     * One entry per row, where 1 means selected; the adapter listener replaces it as a whole
     * rather than this class editing it.
     */
    private List<Integer> loopsList;
    
    /**
     * Index i of this array lines up with index i of loopsList, so the order of the entries
     * decides which flag each row reads and writes.
     */
    public static final int[] M7_REPEAT_TIME = {
            R.string.lib_rg_sweeper_t0_a_00_73,
            R.string.lib_rg_sweeper_t0_a_00_74,
            R.string.lib_rg_sweeper_t0_a_00_75,
            R.string.lib_rg_sweeper_t0_a_00_76,
            R.string.lib_rg_sweeper_t0_a_00_77,
            R.string.lib_rg_sweeper_t0_a_00_78,
            R.string.lib_rg_sweeper_t0_a_00_79};
    
    @Override
    public int onBindLayout() {
        return R.layout.activity_sweeper830_repeat;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener(v -> {
            setBackResult();
            finish();
        });
        
    }

    @Override
    public void initData() {
        // A missing extra becomes an empty list, which leaves every row unselected instead of
        // failing in getM7RepeatList.
        loopsList = getIntent().getIntegerArrayListExtra("M7RepeatActivityList");
        if (loopsList == null){
            loopsList = new ArrayList<>();
        }
        RecyclerView recyclerView = findViewById(R.id.rg_sweeper_recycler);
        Sweeper830RepeatAdapter adapter = new Sweeper830RepeatAdapter(this,getM7RepeatList());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(loopsList -> this.loopsList = loopsList);
    }
    
    private List<Sweeper830WeekBean> getM7RepeatList() {
        List<Sweeper830WeekBean> list = new ArrayList<>();
        for (int index = 0; index < M7_REPEAT_TIME.length; index ++){
            Sweeper830WeekBean bean = new Sweeper830WeekBean();
            bean.setName(M7_REPEAT_TIME[index]);
            // Shorter lists are tolerated: with loopsList [1,0] only the first row starts
            // selected, and rows 2 to 7 start off.
            bean.setSelect(index < loopsList.size() && loopsList.get(index)==1);
            list.add(bean);
        }
        return list;
    }

    private void setBackResult(){
        Intent intent = new Intent();
        // The cast requires an ArrayList. Both the list read from the Intent and new ArrayList
        // meet that, and any list the adapter hands back must as well.
        intent.putIntegerArrayListExtra("loopsList", (ArrayList<Integer>) loopsList);
        setResult(RESULT_OK,intent);
    }

    public static void skip(Activity activity,List<Integer> list){
        Intent intent = new Intent(activity, ActivityReplaceManager.get(Sweeper830RepeatActivity.class));
        intent.putIntegerArrayListExtra("M7RepeatActivityList", (ArrayList<Integer>) list);
        // The caller's onActivityResult sees request code 1, and the list comes back under the key
        // "loopsList", not the key used here.
        activity.startActivityForResult(intent,1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The result is stored before the default back handling closes the screen, so it is
            // delivered with the finish.
            setBackResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
