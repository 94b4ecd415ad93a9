/*
 * Shows a sweeper's cleaning history. Summary totals come from the cached device data points, and
 * history entries are paged from the Tuya sweeper API, 20 per request, into a RecyclerView with
 * pull-to-refresh and load-more. Each entry's file name is split into start time, end time, area
 * and mode for a SweepRecord row. Backup-map entries are not shown; their details are attached to
 * the neighbouring record they belong to. mPage and offset carry paging state between requests,
 * and a countdown started before each request switches to the network-error view if no callback
 * arrives first.
 */
package com.aliyun.iot.ilop.demo.sweeprecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.util.CountdownUtil;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.aliyun.iot.ilop.demo.widget.MyClassicsHeader;
import com.aliyun.iot.ilop.demo.widget.dialog.MyPopUpDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.zalrerix.activity.HomepageActivity;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.StatisticalInfo;
import com.zalrerix.control.javabean.SweepRecord;
import com.zalrerix.ldhelper.SdkHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import xpopup.util.XPopupUtils;

/**
 * Receives long-press callbacks from SweepRecordAdapter so a row can be deleted after
 * confirmation.
 */
public class SweepRecordActivity extends BaseActivity implements SweepRecordAdapter.OnRecyclerViewItemLongItemLisener {

    @BindView(R.id.tv_sweep_area)
    TextView tvSweepArea;
    @BindView(R.id.tv_sweep_time)
    TextView tvSweepTime;
    @BindView(R.id.tv_sweep_count)
    TextView tvSweepCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_recyclerview_refresh)
    SmartRefreshLayout layoutRecyclerviewRefresh;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_sweep_area_units)
    TextView tvSweepAreaUnits;
    @BindView(R.id.net_error_ll)
    LinearLayout netErrorLl;

    private DeviceManager deviceManager;
    private UserData mUserData;

    private ArrayList<SweepRecord> mSweepRecordArrayList = new ArrayList<>();
    private SweepRecordAdapter mSweepRecordAdapter;
    /**
     * 1-based page number. It is raised before a load-more request and rolled back in onError if
     * that request fails.
     */
    private int mPage = 1;
    /**
     * Offset passed to the history request. It is set to mPage * 20 after each successful page, so
     * it points at the first entry of the next page.
     */
    private int offset = 0;
    private MyPopUpDialog mMyPopUpDialog;
    /**
     * Position of the row last long-pressed, read later by the delete success callback to remove
     * that row.
     */
    private int deletePos;

    //按照开始时间排序
    private void sortByStartTime() {
        if (mSweepRecordArrayList != null && mSweepRecordArrayList.size() > 0) {
            Collections.sort(mSweepRecordArrayList, new Comparator<SweepRecord>() {
                @Override
                public int compare(SweepRecord sweepRecord, SweepRecord t1) {
                    // Newest first: subtracting sweepRecord's time from t1's puts larger start
                    // times earlier, e.g. 300 before 100. Each start time must parse as an int, or
                    // parseInt throws.
                    return Integer.parseInt(t1.getStartTime()) - Integer.parseInt(sweepRecord.getStartTime());
                }
            });
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_sweep_record01);
        ButterKnife.bind(this);

        mMyPopUpDialog = new MyPopUpDialog(this);

        layoutRecyclerviewRefresh.setRefreshHeader(new MyClassicsHeader(this));
        layoutRecyclerviewRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also re-reads the summary totals; refresh does not.
                mPage += 1;
                getRecordList();
                setData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both makes the next request start from the first entry. Page 1 also
                // makes the success handler clear the old rows before adding new ones.
                mPage = 1;
                offset = 0;
                getRecordList();
            }
        });
        // Load-more starts disabled and is switched on only after a response returns a full page
        // of 20.
        layoutRecyclerviewRefresh.setEnableLoadMore(false);
    }

    private void changeUI() {
        // Moves statusTv below the status bar by using the bar's height as its top margin.
        int statusBarHeight = XPopupUtils.getStatusBarHeight();
        LinearLayout.LayoutParams statusTVLyp = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        statusTVLyp.topMargin = statusBarHeight;
        statusTv.setLayoutParams(statusTVLyp);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        // The adapter gets a flag that is true whenever the user's type is not 1.
        mSweepRecordAdapter = new SweepRecordAdapter(this, mUserData.getUserType() != 1);
        mSweepRecordAdapter.setSweepRecordArrayList(mSweepRecordArrayList);
        //列表布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置记录适配器
        mSweepRecordAdapter.setOnRecyclerViewItemLongItemLisener(this);
        // Uses recyclerView, which ButterKnife.bind in initViews fills in, so this must run after
        // initViews.
        recyclerView.setAdapter(mSweepRecordAdapter);

        //启动定时器  判断网络异常界面是否显示
        countdownUtil = new CountdownUtil();
        // If the countdown started in getRecordList finishes before the request calls back, the
        // error view is shown. Both request callbacks go through showNetError, which cancels the
        // timer first.
        countdownUtil.setCountdownListener(new CountdownUtil.CountdownListener() {
            @Override
            public void onFinish(String timerType) {
                if (TIMER_GETRECORD.equals(timerType)) {
                    showNetError(true);
                }
            }
        });
        getRecordList();
        // Totals come from cached device data and are filled in at once, apart from the history
        // request.
        setData();
    }

    //长按删除
    @Override
    public void onItemLongClick(final String mapBackupId, final String originMapName, int position) {
        // Kept in a field because the delete callback runs later and needs this position to remove
        // the row.
        deletePos = position;
        //进行提示删除
        mMyPopUpDialog.show();
        mMyPopUpDialog.setTitle(R.string.delete_sweep_record);
        mMyPopUpDialog.setOnDialogClickListener(new MyPopUpDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                //取消弹框
                mMyPopUpDialog.dismiss();
                // Without a user id and a device id nothing is deleted, though the dialog is
                // already closed.
                if (null == mUserData.getUserId() || null == mUserData.getDevId()) {
                    return;
                }
                // Both files of the record, the backup id and the original map name, go into one
                // delete request in that order.
                ArrayList<String> fileNameList = new ArrayList<>();
                fileNameList.add(mapBackupId);
                fileNameList.add(originMapName);
                TuyaHomeSdk.getSweeperInstance().deleteSweeperHistoryData(mUserData.getDevId(), fileNameList, new ITuyaDelHistoryCallback() {
                    @Override
                    public void onSuccess() {
                        // The row is removed locally only after the server confirms, so a failed
                        // delete leaves the list unchanged and only shows the error code and
                        // message.
                        mSweepRecordArrayList.remove(deletePos);
                        mSweepRecordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.show(errorCode + "--" + errorMessage);
                    }
                });
            }

            @Override
            public void onCancleClick() {
                //取消弹框
                mMyPopUpDialog.dismiss();
            }
        });
    }

    private void setData() {
        if (HomepageActivity.mMyDeviceBean == null) {
            return;
        }
        // Totals come from data point "107" of the device bean cached on HomepageActivity. A
        // missing bean, map or value returns early and leaves the current text unchanged.
        Map<String, Object> dps = HomepageActivity.mMyDeviceBean.getDps();

        if (dps == null) {
            return;
        }

        //设置统计信息
        String e107 = (String) dps.get("107");

        if (e107 == null) {
            return;
        }

        // The value is a hex string. It is decoded to text, logged, parsed as JSON into a
        // SocketResponse, and then its data part is converted to StatisticalInfo.
        String fromHex = StringUtil.fromHex(e107);
        WriteLogUtil.getInstance().writeLogForObject(fromHex, 12);

        SocketResponse response = new Gson().fromJson(fromHex, SocketResponse.class);
        if (response != null) {
            StatisticalInfo statisticalInfo = SocketPackageManager.responseDataToObject(response.getData(), StatisticalInfo.class);
            if (statisticalInfo == null) {
                return;
            }
            setUnits(statisticalInfo.getSweepArea());
            // Integer division by 60: a time of 150 shows as 2.
            tvSweepTime.setText(String.valueOf(statisticalInfo.getTime() / 60));
            tvSweepCount.setText(String.valueOf(statisticalInfo.getCounts()));
        }
    }

    /**
     * Square meters are shown unless the units option is on and the saved UNITS_TYPE is non-zero,
     * which defaults to 0. In that case the area is converted with MathUtils.getM2Ft and labelled
     * in square feet.
     */
    private void setUnits(int sweepArea) {
        if (SdkHelper.showUnits) {
            int i = SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0);
            if (i == 0) {
                tvSweepArea.setText(String.valueOf(sweepArea));
                tvSweepAreaUnits.setText(getString(R.string.square_meters));
            } else {
                tvSweepArea.setText(String.valueOf(MathUtils.getM2Ft(sweepArea)));
                tvSweepAreaUnits.setText(getString(R.string.square_feet));
            }
        } else {
            tvSweepArea.setText(String.valueOf(sweepArea));
            tvSweepAreaUnits.setText(getString(R.string.square_meters));
        }
    }

    //控制网络异常界面的显示
    private CountdownUtil countdownUtil;
    private final static String TIMER_GETRECORD = "getrecord";

    /**
     * Cancels the pending timer on either outcome, then shows either the list or the error layout,
     * never both.
     */
    private void showNetError(boolean net) {
        countdownUtil.timerCancel(TIMER_GETRECORD);
        if (net) {
            recyclerView.setVisibility(View.GONE);
            netErrorLl.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            netErrorLl.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the countdown helper along with the activity.
        countdownUtil.destroy();
    }

    private void getRecordList() {
        showLoadingProgress();
        // The timer starts before the request, so a request that never calls back still ends in
        // the error view.
        countdownUtil.start(15, TIMER_GETRECORD);
        // Asks for up to 20 entries from offset. This 20 must match the 20 used below for the
        // end-of-data check and for the next offset.
        TuyaHomeSdk.getSweeperInstance().getSweeperHistoryData(mUserData.getDevId(), 20, offset, new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory result) {
                try {
                    // Details of the latest backup entry seen. A regular row copies them in and
                    // then clears them, so a backup not matched to an earlier row is carried into
                    // the next regular row.
                    String backFileName = "";
                    String backupMd5 = "";
                    int backupId = 0;
                    if (result != null) {
                        List<SweeperHistoryBean> datas = result.getDatas();
                        if (datas != null) {
                            // Fewer than 20 entries means this is the last page, so load-more is
                            // switched off. The "no more" toast appears only on later pages, not
                            // on a short first load.
                            if (datas.size() < 20) {
                                if (mPage != 1) {
                                    ToastUtils.show(getString(R.string.sweep_record_no_more));
                                }
                                //如果没有新数据了  关闭加载刷新
                                if (layoutRecyclerviewRefresh != null) {
                                    layoutRecyclerviewRefresh.setEnableLoadMore(false);
                                }
                            } else {
                                //还有新数据  继续加载刷新
                                if (layoutRecyclerviewRefresh != null) {
                                    layoutRecyclerviewRefresh.setEnableLoadMore(true);
                                }
                            }

                            // A first page replaces the list and later pages are appended.
                            // Clearing here rather than in onRefresh keeps the old rows visible
                            // until new data arrives.
                            if (mPage == 1) {
                                mSweepRecordArrayList.clear();
                            }
                            // E.g. after page 1 the offset becomes 20, and after page 2 it becomes
                            // 40.
                            offset = mPage * 20;


                            // Collects this page's rows separately so a backup can be attached to
                            // the row just built before the page is appended.
                            List<SweepRecord> sweepRecordList = new ArrayList<>();

                            for (int i = 0; i < datas.size(); i++) {
                                SweeperHistoryBean sweeperHistoryBean = datas.get(i);

                                String file = sweeperHistoryBean.getExtend();
                                SweepRecord sweepRecord = new SweepRecord();
                                sweepRecord.setId(sweeperHistoryBean.getId());
                                sweepRecord.setFileName(sweeperHistoryBean.getFile());

                                Logutils.e("file====" + file);
                                sweepRecord.setExtend(file);

                                // Entries without an extend value produce no row.
                                if (file != null) {
                                    if (file.endsWith(".bkmap")) {   //对应的备份文件
                                        // A .bkmap entry is a backup map. Its md5 is the text
                                        // between the last underscore and the first dot, e.g.
                                        // "dir/r_abc.bkmap" gives "abc".
                                        backupMd5 = file.substring(file.lastIndexOf("_") + 1, file.indexOf("."));
                                        backFileName = sweeperHistoryBean.getFile();
                                        backupId = sweeperHistoryBean.getId();
                                        // At the start of a page the backup is compared with the
                                        // next entry. If there is no next entry, or that entry's
                                        // name without its extension is not part of this file, the
                                        // backup goes to the last row of the previous page.
                                        // Otherwise its details stay pending for the following
                                        // regular row.
                                        if (i == 0) {
                                            //第一条数据  与下一条不匹配时属于上一页的最后一条记录
                                            if (datas.size() >= 1) {
                                                SweeperHistoryBean sweeperHistoryBean2 = datas.size() >= 2 ? datas.get(1) : null;
                                                // With no second entry the name is empty, and the
                                                // null check on the bean in the next condition stops
                                                // the substring from running.
                                                String bkFileName2 = sweeperHistoryBean2 != null ? sweeperHistoryBean2.getExtend() : "";
                                                if (bkFileName2 != null) {
                                                    if (sweeperHistoryBean2 == null || !file.contains(bkFileName2.substring(0, bkFileName2.lastIndexOf(".")))) {
                                                        if (mSweepRecordArrayList.size() >= 1) {
                                                            if ((mSweepRecordArrayList.size() - 1) < mSweepRecordArrayList.size()) {
                                                                SweepRecord sweepRecord1 = mSweepRecordArrayList.get(mSweepRecordArrayList.size() - 1);
                                                                sweepRecord1.setBackFileName(backFileName);
                                                                sweepRecord1.setBackupMd5(backupMd5);
                                                                sweepRecord1.setBackId(backupId);
                                                                backupId = 0;
                                                                backupMd5 = "";
                                                                backFileName = "";
                                                            }
                                                        }
                                                    }
                                                    // The backup entry itself never becomes a row.
                                                    continue;
                                                }
                                            }


                                        } else if (i == datas.size() - 1) {
                                            //最后一条数据
                                            if (datas.size() >= 2) {
                                                // At the end of a page a backup is matched only
                                                // against the entry before it and attached to the
                                                // last row built on this page. If it does not match,
                                                // it is skipped, since no row follows.
                                                SweeperHistoryBean sweeperHistoryBean2 = datas.get(datas.size() - 2);
                                                String bkFileName2 = sweeperHistoryBean2.getExtend();
                                                if (bkFileName2 != null) {
                                                    if (file.contains(bkFileName2.substring(0, bkFileName2.lastIndexOf(".")))) {
                                                        if (sweepRecordList.size() >= 1) {
                                                            SweepRecord sweepRecord1 = sweepRecordList.get(sweepRecordList.size() - 1);
                                                            sweepRecord1.setBackFileName(backFileName);
                                                            sweepRecord1.setBackupMd5(backupMd5);
                                                            sweepRecord1.setBackId(backupId);
                                                        }
                                                    }
                                                    continue;
                                                }
                                            }
                                        } else {
                                            //中间数据
                                            try {
                                                // A backup in the middle is attached to the row just
                                                // built if the previous entry's name, minus its
                                                // extension, is part of its file name. Otherwise its
                                                // details stay pending for the next regular row. Any
                                                // exception here, such as a missing name, only skips
                                                // this entry.
                                                SweeperHistoryBean sweeperHistoryBean2 = datas.get(i - 1);
                                                String bkFileName2 = sweeperHistoryBean2.getExtend();
                                                if (file.contains(bkFileName2.substring(0, bkFileName2.lastIndexOf(".")))) {
                                                    SweepRecord sweepRecord1 = sweepRecordList.get(sweepRecordList.size() - 1);
                                                    sweepRecord1.setBackFileName(backFileName);
                                                    sweepRecord1.setBackupMd5(backupMd5);
                                                    sweepRecord1.setBackId(backupId);
                                                    backupId = 0;
                                                    backupMd5 = "";
                                                    backFileName = "";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            continue;
                                        }

                                    }

                                    // A regular row takes whatever backup details are pending.
                                    // These are empty unless a preceding backup went unmatched.
                                    sweepRecord.setBackFileName(backFileName);
                                    // The name after the last slash, minus its extension, is split
                                    // on underscores. E.g. "p_q_100_3700_25_r_s.map" gives start
                                    // 100, end 3700, area 25 and mode s.
                                    String oriFileName = file.substring(file.lastIndexOf("/") + 1, file.length());
                                    String[] fileNameSplit = oriFileName.substring(0, oriFileName.lastIndexOf(".")).split("_");
                                    //文件名按 _ 分段：[2]开始时间 [3]结束时间 [4]面积 [6]清扫模式
                                    if (fileNameSplit.length > 5) {
                                        // For that example the time is (3700 - 100) / 60 = 60. The
                                        // first three fields need at least six parts.
                                        sweepRecord.setTimeLong((Integer.parseInt(fileNameSplit[3])-Integer.parseInt(fileNameSplit[2])) / 60);
                                        sweepRecord.setStartTime(fileNameSplit[2]);
                                        sweepRecord.setSweepArea(Float.parseFloat((fileNameSplit[4])));
                                    }

                                    // The mode needs a seventh part; with exactly six parts it
                                    // stays unset.
                                    if (fileNameSplit.length > 6) {
                                        sweepRecord.setSweepMode(fileNameSplit[6]);
                                    }

                                    sweepRecord.setBackupMd5(backupMd5);
                                    sweepRecord.setBackId(backupId);

                                    sweepRecord.setBucket(sweeperHistoryBean.getBucket());
                                    sweepRecordList.add(sweepRecord);

                                    // Clears the pending backup so the next row does not inherit
                                    // it.
                                    backupId = 0;
                                    backupMd5 = "";
                                    backFileName = "";
                                }
                            }

                            // The whole page is appended at once, after all backups have been
                            // attached.
                            mSweepRecordArrayList.addAll(sweepRecordList);
                            mSweepRecordAdapter.notifyDataSetChanged();
                        }
                    }

                    // Reached only when nothing above threw; it cancels the timer and shows the
                    // list.
                    showNetError(false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success and after a parsing exception alike, so the spinner and
                    // the refresh and load-more animations always stop.
                    dismissLoadingProgress();
                    if (layoutRecyclerviewRefresh != null) {
                        layoutRecyclerviewRefresh.finishRefresh();
                        layoutRecyclerviewRefresh.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Undoes the page increment from onLoadMore. offset is left untouched, so the next
                // attempt asks for the same entries; page 1 stays 1.
                if (mPage > 1) {
                    mPage -= 1;
                }
                dismissLoadingProgress();
                if (layoutRecyclerviewRefresh != null) {
                    layoutRecyclerviewRefresh.finishRefresh();
                    layoutRecyclerviewRefresh.finishLoadMore();
                }
                showNetError(true);
            }
        });
    }
}
