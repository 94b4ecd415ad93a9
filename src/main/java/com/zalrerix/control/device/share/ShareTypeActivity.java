/*
 * Shows the users a device is shared with and lets the owner remove them. On every resume, a user
 * of type 1 asks the SharePresenter for the device's shared users. The presenter's callbacks then
 * rebuild one list: the signed-in user, built from the application's UserData, comes first,
 * followed by the returned users. The grid adapter and the count label are refreshed from that
 * list. For any other user type the title row and the list are hidden. Ticking the delete box puts
 * the adapter into delete mode, and a confirmed delete sends the member's id to the presenter,
 * which answers through onDelSuccess or onError.
 */
package com.zalrerix.control.device.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.widget.CommentView;
import com.aliyun.iot.ilop.demo.widget.MyClassicsHeader;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.pop.DialogUtils;
import com.zalrerix.control.base.pop.IDialogLisenter;
import com.zalrerix.control.device.share.adapter.SharedUserListAdapter;
import com.zalrerix.control.device.share.sharepackage.presenter.SharePresenter;
import com.zalrerix.control.device.share.sharepackage.shareinterface.ShareInterface;
import com.zalrerix.ldhelper.SdkHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享方式界面
 */
public class ShareTypeActivity extends BaseActivity implements ShareInterface.ShareListener{

    @BindView(R.id.share_account_cv)
    CommentView shareAccountCv;
    @BindView(R.id.share_scan_cv)
    CommentView shareScanCv;
    @BindView(R.id.share_delete_cb)
    CheckBox shareDeleteCb;
    @BindView(R.id.share_num_tv)
    TextView shareNumTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.change_owned_btn)
    Button changeOwnedBtn;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.share_title)
    LinearLayout shareTitle;

    /**
     * Read once in initViews. It supplies the title, the device id for each presenter call and the
     * user type that decides whether the list is shown.
     */
    private UserData mUserData;
    /**
     * Handed to the adapter by reference, so indices here match adapter positions. Index 0 is the
     * signed-in user and the rest are the presenter's last result.
     */
    private List<SharedUserInfoBean> userInfoBeanList;
    private SharedUserListAdapter userListAdapter;
    private SharePresenter sharePresenter;
    /**
     * Template of the count label as laid out. refreshData replaces its "%d" with the list size.
     */
    private String userNumTv = "";
    /**
     * Built from UserData in initData and placed at the head of the list on each successful load.
     */
    private SharedUserInfoBean curInfoBean;

    /**
     * Set when a delete is confirmed and read back in onDelSuccess to find the removed entry.
     */
    private int delIndex = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read before the layout is added because the title uses the machine name.
        mUserData = MyApplication.getMyApplication().getUserData();
        setTitleText(mUserData.getMachineName());
        addContentLayout(R.layout.activity_share_type);
        // Must follow addContentLayout, since the bound views live in that layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sharePresenter = new SharePresenter();
        // The activity receives load and delete results through the ShareListener callbacks below.
        sharePresenter.setShareListener(this);
        curInfoBean = new SharedUserInfoBean();
        curInfoBean.setRemarkName(mUserData.getNickName());
        curInfoBean.setUserName(mUserData.getUserName());
        curInfoBean.setIconUrl(mUserData.getAvatar());

        // Captured before refreshData first overwrites the label; otherwise the "%d" placeholder
        // would be lost.
        userNumTv = shareNumTv.getText().toString();
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        userListAdapter = new SharedUserListAdapter(this);
        rv.setAdapter(userListAdapter);
        refresh.setRefreshHeader(new MyClassicsHeader(this));
        // Only pull-to-refresh is used, so onLoadMore has nothing to do.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getShareData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        shareDeleteCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userListAdapter.setShowType(SharedUserListAdapter.DEL);
                } else {
                    userListAdapter.setShowType(SharedUserListAdapter.NORMAL);
                }
                // Rebinds every cell so the delete icons appear or vanish as soon as the box
                // changes.
                userListAdapter.notifyDataSetChanged();
            }
        });
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again after returning from
        // AddShareForUserActivity.
        getShareData();
    }

    private void getShareData() {
        // Only user type 1 loads shared users. A null UserData or any other type hides the title
        // row and the refresh area, with each view checked for null first.
        if (mUserData != null && mUserData.getUserType() == 1){
            showLoadingProgress();
            sharePresenter.getDeviceSharedUsers(mUserData.getDevId());
        } else {
            if (shareTitle != null)
                shareTitle.setVisibility(View.GONE);
            if (refresh != null)
                refresh.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        userListAdapter.setData(userInfoBeanList);
        userListAdapter.notifyDataSetChanged();
        // The count includes the signed-in user at index 0. For example, two shared users give a
        // list of three and the label shows 3.
        shareNumTv.setText(userNumTv.replace("%d", String.valueOf(userInfoBeanList == null? 0 : userInfoBeanList.size())));
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        userListAdapter.setDelClickListener(new SharedUserListAdapter.OnDelClickListener() {
            @Override
            public void onDel(int position) {
                if (userInfoBeanList == null) return;
                // The first entry is the signed-in user and cannot be deleted.
                if (position <= 0) return; // 第一个为用户，不可删除
                DialogUtils.showDialog(ShareTypeActivity.this, new IDialogLisenter() {
                    @Override
                    public void onConfirm() {
                        // Stored only on confirm, so cancelling the dialog leaves the previous
                        // value in place.
                        ShareTypeActivity.this.delIndex = position;
                        showLoadingProgress();
                        sharePresenter.delSharedUser(mUserData.getDevId(), userInfoBeanList.get(delIndex).getMemeberId());
                    }

                    @Override
                    public void onCancle() {

                    }
                }, "", getString(R.string.delete_user_tips), getString(R.string.delete), getString(R.string.cancel));
            }
        });
    }

    @OnClick({R.id.share_account_cv, R.id.share_scan_cv, R.id.change_owned_btn})
    public void onClicke(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.share_account_cv:
                startActivity(new Intent(this, AddShareForUserActivity.class));
                break;
            case R.id.share_scan_cv:

                break;
            case R.id.change_owned_btn:

                break;
        }
    }

    @Override
    public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
        // Stops the progress dialog and the refresh animation, whichever of the two started the
        // load.
        dismissLoadingProgress();
        if (refresh != null)
            refresh.finishRefresh();
        // Created on the first success and reused afterwards, so the adapter keeps holding the
        // same list.
        if (userInfoBeanList == null)
            userInfoBeanList = new ArrayList<>();
        userInfoBeanList.clear();
        // The signed-in user goes first, so both the position guard in onDel and the adapter's
        // owner label apply to it.
        userInfoBeanList.add(curInfoBean);
        userInfoBeanList.addAll(sharedUserInfoBeans);
        refreshData();
    }

    @Override
    public void onDelSuccess() {
        dismissLoadingProgress();
        // The name is read before remove, because removal shifts the later entries down one index.
        SdkHelper.sendLdMsg(3, mUserData.getDevId(), "" + userInfoBeanList.get(delIndex).getUserName());
        userInfoBeanList.remove(delIndex);
        refreshData();
        ToastUtils.show(getString(R.string.delete_user_success));
    }

    @Override
    public void onError(String errCode, String error) {
        dismissLoadingProgress();
        if (refresh != null)
            refresh.finishRefresh();
        // "DEL_ERROR" separates a failed delete from a failed load, and each gets its own message.
        if ("DEL_ERROR".equals(errCode))
            ToastUtils.show(getString(R.string.delete_user_failed));
        else
            ToastUtils.show(getString(R.string.share_failed));
    }
}
