/*
 * First creation step for the H5 entry, showing model short names in a three-column grid whose
 * choices are stored in the shared VsCreateActivity.releaseBean. On load, it marks each mode whose
 * short name is already in the release bean's model list. Each click writes the current selection
 * back to the release bean and updates the next button's alpha. The base step's mode-list sending
 * is turned off.
 */
package com.app.robot.vs_h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.adapter.VsModeAdapter;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.fragment.VsCreateStep1Fragment;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class H5VsCreateStep1Fragment extends VsCreateStep1Fragment{

    private RecyclerView mode_recycle;
    private List<VsUnitAndStarBean.VsModeNameBean> modeList;

    @Override
    public int onBindLayout() {
        return R.layout.h5_frag_vs_create_step1;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mode_recycle = view.findViewById(R.id.mode_recycle);
    }

    @Override
    public void initData() {
        super.initData();
        // Read from the "modeList" argument that newInstance stores.
        modeList = (List<VsUnitAndStarBean.VsModeNameBean>) getArguments().getSerializable("modeList");

        List<String> modeLists = VsCreateActivity.releaseBean.getModelList();
        // Every mode with a matching short name is marked, so duplicates are all selected; names
        // with no matching mode are ignored.
        if(modeLists!=null && modeLists.size()>0){
            for (int i=0; i<modeLists.size(); i++){
                for (int j=0; j<modeList.size(); j++){
                    if(TextUtils.equals(modeLists.get(i), modeList.get(j).getShortName())){
                        modeList.get(j).setSelected(true);
                    }
                }
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mode_recycle.setLayoutManager(gridLayoutManager);
        VsModeAdapter vsModeAdapter = new VsModeAdapter(getContext(), modeList);
        vsModeAdapter.setClickListener(()->{
            VsCreateActivity.releaseBean.setModelList(getSaveModel());
            setNextAlpha();
        });
        mode_recycle.setAdapter(vsModeAdapter);
    }

    /**
     * Collects the selected short names in grid order; the list is empty when nothing is selected.
     */
    private List<String> getSaveModel(){
        List<String> modeS = new ArrayList<>();
        for (int i=0; i<modeList.size(); i++){
            VsUnitAndStarBean.VsModeNameBean modeNameBean = modeList.get(i);
            if(modeNameBean.isSelected()){
                modeS.add(modeNameBean.getShortName());
            }
        }
        return modeS;
    }

    @Override
    protected void setSendModeList() {

    }

    public static H5VsCreateStep1Fragment newInstance(List<VsUnitAndStarBean.VsStarBean> starList, List<VsUnitAndStarBean.VsStarBean> areaList,
                                                      List<VsUnitAndStarBean.VsStarBean> foodList, List<VsUnitAndStarBean.VsModeNameBean> modeList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("starList", (Serializable)starList);
        bundle.putSerializable("areaList", (Serializable)areaList);
        bundle.putSerializable("foodList", (Serializable)foodList);
        bundle.putSerializable("modeList", (Serializable)modeList);
        // The instance comes from FragmentReplaceManager and gets new arguments here. Each list
        // must be Serializable, or the casts above throw.
        H5VsCreateStep1Fragment fragment = (H5VsCreateStep1Fragment) FragmentReplaceManager.get(H5VsCreateStep1Fragment.class);
        fragment.setArguments(bundle);
        return fragment;
    }
}
