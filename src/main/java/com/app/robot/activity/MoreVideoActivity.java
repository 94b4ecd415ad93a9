/*
 * Lists the videos of one home-tab group. skip turns the list into a JSON string in the video_list
 * extra, and initView parses it back and fills a HomeMoreVideoAdapter with it. Tapping a row opens
 * PVideoWebActivity with that video's link and name.
 */
package com.app.robot.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.alibaba.fastjson.JSON;
import com.app.robot.adapter.HomeMoreVideoAdapter;
import com.ps.app.lib.bean.PsVideoBean;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * Every video of one home-tab group; a tap plays it.
 */
public class MoreVideoActivity extends BaseActivity {

    @Override
    public int onBindLayout() {
        return R.layout.activity_more_video;
    }

    @Override
    public int onBindToolbarLayout() {
        return com.ps.app.lib.R.layout.common_toolbar_leftbtn;
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(com.ps.app.lib.R.id.toolbar_root);
        titlebar.setLeftTitleClickListener(v -> finish());
        // If the extra is absent, the list stays empty, so the screen shows no rows instead of
        // failing.
        List<PsVideoBean.PsVideoDetailsBean> list = new ArrayList<>();
        String extra = getIntent().getStringExtra("video_list");
        if (extra != null) {
            // fastjson rebuilds the beans from the string that skip wrote. A malformed string
            // throws here.
            list.addAll(JSON.parseArray(extra, PsVideoBean.PsVideoDetailsBean.class));
        }
        RecyclerView recycler = findViewById(R.id.more_video_recycle);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        HomeMoreVideoAdapter adapter = new HomeMoreVideoAdapter(this, list);
        adapter.setClickListener(bean -> {
            // Taps that ClickUtils.isFastClick flags are dropped, so a quick double tap does not
            // open the player twice.
            if (!ClickUtils.isFastClick()) {
                PVideoWebActivity.skip(this, bean.getVideoLink(), bean.getName());
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    /**
     * JSON.toJSONString writes the string that initView parses back. A long list makes a
     * correspondingly large intent extra.
     */
    public static void skip(Context context, List<PsVideoBean.PsVideoDetailsBean> list) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(MoreVideoActivity.class));
        intent.putExtra("video_list", JSON.toJSONString(list));
        context.startActivity(intent);
    }
}
