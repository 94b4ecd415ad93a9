/*
 * Screen for adding a share: it binds its views, builds a one-element list holding the current
 * device serial from the app's user data, and shows the loading indicator.
 */
package com.zalrerix.control.device.share;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class AddShareForScanActivity extends BaseActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.device_add_share);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getUserData must return non-null here, because getNowSn is called on the result.
        UserData userData = MyApplication.getMyApplication().getUserData();

        List<String> devIds = new ArrayList<>();
        devIds.add(userData.getNowSn());
        showLoadingProgress();
    }
}
