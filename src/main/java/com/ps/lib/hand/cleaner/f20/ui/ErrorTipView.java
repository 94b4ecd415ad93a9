/*
 * Shows a collapsible panel of current faults: a count row labelled with the total, and a
 * RecyclerView list, both held in a ViewFlipper. Tapping the count row shows flipper child 1 and
 * tapping the info area returns to child 0. Tapping a list item hands its error code to a
 * callback, which opens the intercom for code 21003 and a FAQ detail page for any other code.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.FqaDetailActivity;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.adapter.MainErrorTipAdapter;
import com.ps.lib.hand.cleaner.f20.bean.ErrorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:主页面故障提示组件
 */
public class ErrorTipView extends LinearLayout implements View.OnClickListener {
    /**
     * 主页面故障
     */
    private TextView mTv_error_count;
    /**
     * 故障信息
     */
    private RecyclerView mRv;
    /**
     * 故障信息适配器
     */
    private MainErrorTipAdapter mMainErrorTipAdapter;
    /**
     * 故障信息集合
     */
    private List<ErrorBean> mErrorBeanList = new ArrayList<>();
    /**
     * 数据显示装载器
     */
    private ViewFlipper mView_flipper;

    public ErrorTipView(Context context) {
        this(context, null);
    }

    public ErrorTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_error_tip, this);
        mView_flipper = findViewById(R.id.view_flipper);
        mTv_error_count = findViewById(R.id.tv_error_count);
        findViewById(R.id.ll_count).setOnClickListener(this);
        findViewById(R.id.ll_info).setOnClickListener(this);

        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the initial empty list and later gets each new list through
        // setData.
        mMainErrorTipAdapter = new MainErrorTipAdapter(mErrorBeanList);
        mRv.setAdapter(mMainErrorTipAdapter);
        mMainErrorTipAdapter.setAdapterCallback(errorCode -> {
            if (errorCode == 21003) {
                String token = SPStaticUtils.getString("token");
                String uid = SPStaticUtils.getString("uid");
                String userName = "";
                // The stored user name is passed only when both a token and a uid are stored;
                // otherwise an empty name goes to the intercom.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
                    userName = SPStaticUtils.getString("username");
                }
                BaseApplication.getInstance().openIntercom(userName, "unknow");

            } else {
                // The FAQ page is opened with the error code as a string and null for the second
                // argument.
                FqaDetailActivity.skip(context, null, String.valueOf(errorCode));
            }
        });
    }

    /**
     * 设置故障信息
     *
     * @param errorBeanList 故障集合
     */
    public void setErrorBeanList(List<ErrorBean> errorBeanList) {
        this.mErrorBeanList = errorBeanList;
        // The list is replaced, not merged, and the count text is rebuilt as the label, a middle
        // dot and the size, for example the label followed by "·3".
        mMainErrorTipAdapter.setData(errorBeanList);
        mMainErrorTipAdapter.notifyDataSetChanged();
        mTv_error_count.setText(getResources().getString(R.string.lib_hand_cleaner_t2_a_00_42) + "·" + mErrorBeanList.size());
        // An empty list hides the whole view and flips back to child 0, so the panel comes back
        // collapsed when faults return.
        if (mErrorBeanList.isEmpty()) {
            setVisibility(GONE);
            mView_flipper.setDisplayedChild(0);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 展示信息
     */
    public void showInfo() {
        mView_flipper.setDisplayedChild(1);
    }

    /**
     * 隐藏信息
     */
    public void hideInfo() {
        mView_flipper.setDisplayedChild(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_count) {
            showInfo();
        } else if (id == R.id.ll_info) {
            hideInfo();
        }
    }

}
