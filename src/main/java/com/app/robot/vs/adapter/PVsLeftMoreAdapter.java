/*
 * Changes the VS left-list adapter's item-1 binding so that it only hides the holder's banner with
 * GONE, which also frees its space. None of the bean's data is bound there.
 */
package com.app.robot.vs.adapter;

import android.content.Context;
import android.view.View;

import com.ps.app.lib.vs.adapter.VsLeftMoreAdapter;
import com.ps.app.lib.vs.bean.VsAllHomeDataBean;

import java.util.List;

public class PVsLeftMoreAdapter extends VsLeftMoreAdapter {

    public PVsLeftMoreAdapter(Context context, List<VsAllHomeDataBean> mList) {
        super(context, mList);
    }

    @Override
    protected void setItem1View(VsLeftMoreAdapter.ViewHolder1 holder, VsAllHomeDataBean bean) {
        holder.banner.setVisibility(View.GONE);
    }
}
