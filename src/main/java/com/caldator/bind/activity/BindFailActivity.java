/*
 * Shows a binding-failure screen with an HTML tip and an optional image taken from the intent.
 * Both the retry button and the toolbar back action close the screen and post a BindRetryBean on
 * the default EventBus for listeners to restart binding. The static sIsOpen flag makes the skip
 * methods ignore calls while an instance is already open, and onDestroy clears it. The activity
 * class started is the one returned by ActivityReplaceManager.get.
 */
package com.caldator.bind.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldator.bind.R;
import com.caldator.bind.bean.BindRetryBean;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

import org.greenrobot.eventbus.EventBus;

public class BindFailActivity extends BaseActivity {
    /**
     * Set by skip and cleared only in onDestroy; since it is static, it applies to the whole
     * process.
     */
    private static boolean sIsOpen;
    private Titlebar mToolbar_root;
    private TextView mTv_tip;
    private View mLl_retry;
    private ImageView failed_iv;

    @Override
    public int onBindLayout() {
        return R.layout.activity_bind_fail;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        //设置全屏
        setAddStatusBarHeight(true);
        mToolbar_root = findViewById(R.id.toolbar_root);
        ((ViewGroup.MarginLayoutParams) mToolbar_root.getLayoutParams()).topMargin = getStatusBarHeight();
        mToolbar_root.setLeftTitleClickListener(v -> retry());
        mTv_tip = findViewById(R.id.tv_tip);
        mLl_retry = findViewById(R.id.ll_retry);

        failed_iv = findViewById(R.id.failed_iv);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String s = intent.getStringExtra("tip");
            if (!TextUtils.isEmpty(s)) {
                // The tip is parsed as HTML. A null or empty tip leaves the layout's own text in
                // place and skips the hook.
                mTv_tip.setText(Html.fromHtml(s));
                customTextValue(s);
            }

            String imageUrl = intent.getStringExtra("imageUrl");
            if (!TextUtils.isEmpty(imageUrl) && failed_iv != null) {
                // The image loads only when a URL was passed and the layout contains the image
                // view.
                Glide.with(this).load(imageUrl).into(failed_iv);
            }

        }

        mLl_retry.setOnClickListener(v -> retry());
    }

    private void retry() {
        finish();
        // Finishes first and then posts, so subscribers react after this screen has begun closing.
        EventBus.getDefault().post(new BindRetryBean());
    }

    /**
     * A hook for subclasses that receives the raw tip string; it does nothing here.
     */
    protected void customTextValue(String tip) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sIsOpen = false;
    }

    public static void skip(Context context, String tip) {
        if (!sIsOpen) {
            sIsOpen = true;
            // The flag is set before starting, so a second call made before this instance is
            // destroyed does nothing.
            Intent intent = new Intent(context, ActivityReplaceManager.get(BindFailActivity.class));
            intent.putExtra("tip", tip);
            context.startActivity(intent);
        }
    }

    public static void skip(Context context, String tip, String imageUrl) {
        if (!sIsOpen) {
            sIsOpen = true;
            Intent intent = new Intent(context, ActivityReplaceManager.get(BindFailActivity.class));
            intent.putExtra("tip", tip);
            intent.putExtra("imageUrl", imageUrl);
            context.startActivity(intent);
        }
    }

}
