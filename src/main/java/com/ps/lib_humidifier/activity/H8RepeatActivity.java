/*
 * Lets the user choose repeat days for a timer and returns the edited string as "loops_result".
 * skip passes the current string as "RepeatLoops" and starts this screen for request code 12562;
 * initData turns it into week items, and the adapter listener replaces loops on each change. Both
 * the title-bar back button and the hardware back key store loops in a RESULT_OK result before the
 * screen closes.
 */
package com.ps.lib_humidifier.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.adapter.H8RepeatAdapter;
import com.ps.lib_humidifier.utils.H8Utils;

public class H8RepeatActivity extends BaseActivity {

    /**
     * Seven-character default; initData overwrites it with the caller's string.
     */
    private String loops = "0000000";
    private H8RepeatAdapter adapter;

    @Override
    public int onBindLayout() {
        return R.layout.activity_h8_repeat;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftTitleClickListener(v -> {
            setBackResult();
            finish();
        });
    }

    @Override
    public void initData() {
        loops = getIntent().getStringExtra("RepeatLoops");
        RecyclerView recyclerView = findViewById(R.id.rg_sweeper_recycler);
        adapter = new H8RepeatAdapter(this, H8Utils.getH8WeekBeanList(loops));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The lambda parameter shadows the field, so this.loops is needed to keep the adapter's
        // value.
        adapter.setListener(loops -> this.loops = loops);
    }

    /**
     * Always RESULT_OK, so the caller applies loops whether or not the user changed it.
     */
    private void setBackResult() {
        Intent data = new Intent();
        data.putExtra("loops_result", loops);
        setResult(Activity.RESULT_OK, data);
    }

    public static void skip(Activity activity, String loops) {
        Intent intent = new Intent(activity, H8RepeatActivity.class);
        intent.putExtra("RepeatLoops", loops);
        activity.startActivityForResult(intent, 12562);
    }

    /**
     * 点击手机返回键时返回当前的loops
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is stored before super handles the key, because the default back handling
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackResult();
        }

        return super.onKeyDown(keyCode, event);
    }
}
