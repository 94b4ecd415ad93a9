/*
 * Shows one home as a header row and every other home as a list, and reloads them each time the
 * screen resumes. onResume asks the presenter for homes, and the success callback passes them to
 * parasHomeBeanList, which splits them by role and refreshes the adapter. The header opens
 * HomeSettingActivity with the flag true and list rows open it with false. Accepting or rejecting
 * an invitation goes through the presenter, and the returned homes rebuild the list. Event-bus
 * codes 4097 and 4100 rebuild from AppUtils' list or run a new query.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.adapter.HomeAdminAdapter;
import com.ps.app.lib.model.HomeAdminModel;
import com.ps.app.lib.presenter.HomeAdminPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.lib.view.HomeAdminView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdminActivity extends BaseMvpActivity<HomeAdminModel, HomeAdminView, HomeAdminPresenter> implements HomeAdminView {

    private TextView enterHome;
    private HomeAdminAdapter adapter;
    /**
     * Given to the adapter in initView and always refilled in place, never reassigned, before
     * notifyDataSetChanged.
     */
    private List<HomeBean> mList = new ArrayList<>();
    private RelativeLayout rel;
    private Titlebar titlebar;
    private TextView homeName;
    /**
     * homeId comes from the last role-2 home seen and stays 0 until one arrives.
     */
    private long homeId, memberHomeId;

    @Override
    public int onBindLayout() {
        return R.layout.activity_home_admin;
    }

    @Override
    public HomeAdminPresenter initPresenter() {
        return new HomeAdminPresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.toolbar);
        if (titlebar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if (params != null) {
                params.topMargin = getStatusBarHeight();
            }
        }
        enterHome = findViewById(R.id.home_admin_tv);
        RecyclerView recyclerView = findViewById(R.id.recycle);
        rel = findViewById(R.id.home_admin_rel);
        homeName = findViewById(R.id.name_tv);
        titlebar.setLeftTitleClickListener(v -> finish());
        // Opens settings with the header's current text and homeId and the flag true; before any
        // role-2 home is received, homeId is 0.
        rel.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                HomeSettingActivity.skip(HomeAdminActivity.this, homeName.getText().toString(), homeId, true);
            }
        });
        adapter = new HomeAdminAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Row taps open settings with the flag false; invitation answers go to the presenter,
        // whose success rebuilds the list via processInvitationSuccess.
        adapter.setClickListener(new HomeAdminAdapter.OnHandsSearchItemClickListener() {
            @Override
            public void onItemClick(long id, String name) {
                HomeSettingActivity.skip(HomeAdminActivity.this, name, id, false);
            }

            @Override
            public void processingInvitation(long homeId, boolean agreeOrReject) {
                mPresenter.processInvitation(homeId, agreeOrReject);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.queryHome();
    }

    /**
     * Role-2 homes fill the header and all others fill the list. For [A role 2, B role 1, C role
     * 2], the header shows C with C's id and the list holds only B. With null input, the list
     * keeps its old contents but is still redrawn. With no role-2 home, the header keeps its old
     * name and id.
     */
    private void parasHomeBeanList(List<HomeBean> homeBeans) {
        if (homeBeans != null) {
            mList.clear();
            for (int i = 0; i < homeBeans.size(); i++) {
                HomeBean homeBean = homeBeans.get(i);
                if (homeBean.getRole() == 2) {
                    homeId = homeBean.getHomeId();
                    homeName.setText(homeBean.getName());
                } else {
                    mList.add(homeBean);
                }
            }
        }
        // enterHome is hidden whenever no non-header home remains.
        enterHome.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(HomeAdminActivity.class)));
    }

    @Override
    public void processInvitationSuccess(List<HomeBean> list) {
        parasHomeBeanList(list);
    }

    @Override
    public void processInvitationFailed(String errorCode, String error) {
        ToastUtils.getDefaultMaker().show(error);
    }

    @Override
    public void queryHomeSuccess(List<HomeBean> list) {
        parasHomeBeanList(list);
    }

    @Override
    public void queryHomeFailed(String errorCode, String error) {
        ToastUtils.getDefaultMaker().show(error);
    }

    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        if (event.getCode() == 4097) {
            parasHomeBeanList(AppUtils.getHomeBeanList());
        } else if (event.getCode() == 4100) {
            mPresenter.queryHome();
        }
    }



}
