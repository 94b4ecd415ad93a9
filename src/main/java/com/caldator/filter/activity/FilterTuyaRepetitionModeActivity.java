/*
 * Shows a list of FilterEverydayTimerStute entries received under the extra "loops" and lets the
 * adapter change them. Pressing the title's back button or the hardware back key returns the
 * adapter's list under the same key with RESULT_OK and closes the screen. skip starts it for a
 * result with request code 12562.
 */
package com.caldator.filter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldator.filter.R;
import com.caldator.filter.adapter.FilterEverydayTimerAdapter;
import com.caldator.filter.bean.FilterEverydayTimerStute;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.view.Titlebar;

import java.util.ArrayList;

public class FilterTuyaRepetitionModeActivity extends BaseActivity {

    private Titlebar titlebar;
    private RecyclerView recyclerView;

    private FilterEverydayTimerAdapter timerAdapter;
    private ArrayList<FilterEverydayTimerStute> loops;

    @Override
    public int onBindLayout() {
        return R.layout.filter_activity_repetition_mode_tuya;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {

        titlebar = (Titlebar) findViewById(R.id.titlebar_act_repetition);
        titlebar.setLeftTitleClickListener(view -> result());
        recyclerView = (RecyclerView) findViewById(R.id.rv_act_repetition_mode);

    }

    @Override
    public void initData() {

        timerAdapter = new FilterEverydayTimerAdapter(this);
        // Reads the list the caller passed in through skip. If the extra is missing, this is null.
        loops = getIntent().getParcelableArrayListExtra("loops");
        timerAdapter.setItemM(loops);
        recyclerView.setAdapter(timerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public static void skip(Activity activity, ArrayList<FilterEverydayTimerStute> loops) {
        Intent intent = new Intent(activity, FilterTuyaRepetitionModeActivity.class);
        intent.putExtra("loops", loops);
        activity.startActivityForResult(intent, 12562);
    }

    private void result() {
        // Requires the adapter to hold an ArrayList, or the cast throws. This list is returned
        // whether or not anything was changed.
        ArrayList<FilterEverydayTimerStute> everydayTimerStutes = (ArrayList<FilterEverydayTimerStute>) timerAdapter.getItemM();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("loops", everydayTimerStutes);
        // RESULT_OK is set on every exit through result(), so the caller always receives a list.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here so the result is set before finishing, and super is not
        // called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
