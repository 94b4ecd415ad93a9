/*
 * Shows a full-screen image from a VsScreenBean with a countdown label, and closes after ruleTime
 * seconds or when the label is tapped. Tapping the image opens a cookbook detail or the bean's
 * jump path. The timer is cancelled in onDestroy.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsScreenBean;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;

/**
 * 条屏
 */
public class VsScreenActivity extends BaseActivity {
    private ImageView image;
    private TextView txt;
    private CountDownTimer timer;
    private VsScreenBean vsScreenBean;

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_screen;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        image = findViewById(R.id.screen_iv);
        txt = findViewById(R.id.screen_tv);

        // Tapping the countdown label closes the screen early.
        txt.setOnClickListener(view -> finish());

        image.setOnClickListener(view -> {
            // Repeated fast taps are ignored, and so are taps before the bean is loaded.
            if (ClickUtils.isFastClick()) return;
            if (vsScreenBean == null) return;
            // jumpType 1 opens cookbook details. Any other type opens the jump path, but only when
            // it is non-empty.
            if (vsScreenBean.getJumpType() == 1) {
                //跳转食谱详情
                VsBookDetailsActivity.skip(VsScreenActivity.this, vsScreenBean.getCookbookId());
            } else {
                //跳转第三方网页
                if (!TextUtils.isEmpty(vsScreenBean.getJumpPath())) {
                    VsUtils.startSkip(VsScreenActivity.this, vsScreenBean.getJumpPath());
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        vsScreenBean = (VsScreenBean) intent.getSerializableExtra("VsScreenBean");
        LogUtils.d("initSkipScreenData = " + JSON.toJSONString(vsScreenBean));
        VsUtils.setImageR(this, vsScreenBean.getPicture(), image);
        // ruleTime is in seconds. The label shows it in full until the first tick.
        int ruleTime = vsScreenBean.getRuleTime();
        String text = getString(R.string.lib_vertical_social_a_01_05) + vsScreenBean.getRuleTime();
        txt.setText(text);
        setCountDownTime(ruleTime);
    }

    //倒计时结束后关闭页面
    private void setCountDownTime(int delayTime) {
        // For a ruleTime of 5, the timer runs 5000 ms and ticks every 1000 ms. Integer division
        // shows, for example, 4999 ms as 4. A ruleTime of 0 or less finishes at once on start().
        timer = new CountDownTimer(1000 * delayTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = getString(R.string.lib_vertical_social_a_01_05) + millisUntilFinished / 1000;
                txt.setText(text);
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Starts only if some activity can handle the URL. A chooser lets the user pick the
        // browser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            LogUtils.d("openBrowser = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from running after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The bean is passed as a Serializable extra under the key that initData reads.
     */
    public static void skip(Context context, VsScreenBean vsScreenBean) {
        Intent intent = new Intent(context,
                ActivityReplaceManager.get(VsScreenActivity.class));
        intent.putExtra("VsScreenBean", vsScreenBean);
        context.startActivity(intent);
    }
}
