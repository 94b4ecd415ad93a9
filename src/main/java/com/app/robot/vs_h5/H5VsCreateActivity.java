/*
 * Recipe creation screen for the H5 entry that fetches unit and tag data again before building its
 * pages, caches the result under "my_unit", and uses the H5 first-step fragment.
 */
package com.app.robot.vs_h5;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.fragment.VsCreateStep1Fragment;
import com.ps.app.lib.vs.utils.VsUtils;

import java.util.List;

public class H5VsCreateActivity extends VsCreateActivity {

    /**
     * Stays false until getUnitAndStarSuccess runs, so the first initViewPager call starts a fetch
     * instead of building the pages.
     */
    private boolean isOk;

    @Override
    public void initView() {
        super.initView();
        mPresenter.setModeName("");
    }

    @Override
    public void initViewPager(VsUnitAndStarBean bean) {
        if(isOk){
            super.initViewPager(bean);
        }else{
            mPresenter.getAllTagAndUnitList(true);
        }
    }

    @Override
    protected VsCreateStep1Fragment getStep1Fragment(VsUnitAndStarBean data) {
        // Tag lists under keys "1", "2" and "3" fill the star, area and food arguments in that
        // order; a missing key passes null.
        return H5VsCreateStep1Fragment.newInstance((List) data.getAppCookBookTagRspListMap().get("1"), (List) data.getAppCookBookTagRspListMap().get("2"),
                (List) data.getAppCookBookTagRspListMap().get("3"), data.getProductModelShortNameRspList());
    }
    public static void skip(Context context, VsUnitAndStarBean bean, VsReleaseDataBean data) {
        Intent intent = new Intent(context, H5VsCreateActivity.class);
        intent.putExtra("VsUnitAndStarBean", bean);
        intent.putExtra("VsReleaseDataBean", data);
        context.startActivity(intent);
    }

    @Override
    protected boolean setIsH5In() {
        return true;
    }

    @Override
    public void getUnitAndStarSuccess(VsUnitAndStarBean unitAndStarBean){
        // Set before the call so that initViewPager passes through to the base class this time.
        isOk=true;
        initViewPager(unitAndStarBean);
        VsUtils.setGreenDaoData("my_unit", JSON.toJSONString(unitAndStarBean));
    }
}
