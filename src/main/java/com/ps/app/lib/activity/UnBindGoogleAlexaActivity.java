/*
 * Lists the platforms that have been granted authority through the social auth manager client,
 * shown in a RecyclerView. The list is reloaded on start and again when a screen opened by the
 * adapter returns RESULT_OK with the adapter's refresh request code. Once the platform query comes
 * back null or empty, the activity sets RESULT_OK and finishes, so the caller that used skip
 * learns that nothing is left to unbind.
 */
package com.ps.app.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.adapter.UnbindGoogleAlexaAdapter;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.social.auth.manager.api.AuthorityBean;
import com.tuya.smart.social.auth.manager.api.ResultCallback;
import com.tuya.smart.social.auth.manager.api.SocialAuthManagerClient;

import java.util.ArrayList;
import java.util.List;

public class UnBindGoogleAlexaActivity extends BaseActivity {
    /**
     * Handed to the adapter in initData and refilled in place by the query callback, followed by
     * notifyDataSetChanged.
     */
    private final List<AuthorityBean> mList = new ArrayList<>();
    private UnbindGoogleAlexaAdapter adapter;
    private RecyclerView recycle;

    @Override
    public int onBindLayout() {
        return R.layout.activity_unbind_google_alexa;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        Titlebar titlebar = findViewById(R.id.toolbar_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                titlebar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener(v -> finish());
        recycle = findViewById(R.id.recycle);

    }

    @Override
    public void initData() {
        // Depends on initView having already assigned recycle; if it had not, setLayoutManager
        // below would throw.
        adapter = new UnbindGoogleAlexaAdapter(this, mList);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        initGoogleAlexaData();
    }

    @Override
    public int onBindToolbarLayout() {
        // Returns 0 rather than a layout id; the Titlebar comes from this activity's own layout
        // instead.
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled result or any other request code does not
        // trigger a reload.
        if (RESULT_OK == resultCode && requestCode == UnbindGoogleAlexaAdapter.REQUEST_REFRESH_MANAGER_AUTHORIZATION) {
            initGoogleAlexaData();
        }
    }

    private void initGoogleAlexaData() {
        SocialAuthManagerClient.INSTANCE.getInstance(MicroContext.getApplication()).getAuthorityPlatforms(new ResultCallback<ArrayList<AuthorityBean>>() {
            @Override
            public void onSuccess(ArrayList<AuthorityBean> result) {
                // A non-empty result replaces the whole list, so platforms missing from it
                // disappear from the screen.
                if (result != null && result.size() != 0) {
                    mList.clear();
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();
                    LogUtils.d("AuthorityBean = " + JSON.toJSONString(result));
                } else {
                    // Nothing left to unbind: report back and close
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failure is only logged, and the list keeps whatever it showed before.
                LogUtils.d("AuthorityBean = " + errorCode + "----" + errorMessage);
            }
        });
    }

    public static void skip(Activity mActivity) {
        // Starts the activity for result with request code 10000, so the caller receives RESULT_OK
        // once the list becomes empty. The target class is looked up through
        // ActivityReplaceManager.get rather than used directly.
        mActivity.startActivityForResult(new Intent(mActivity, ActivityReplaceManager.get(UnBindGoogleAlexaActivity.class)), 10000);
    }
}
