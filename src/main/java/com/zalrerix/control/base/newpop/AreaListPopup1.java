/*
 * Popup that lists SweepArea items in a vertical RecyclerView through SimpleAdapter. Item clicks
 * go to the given IRvItemListener, and the list is forced to the given width. As in the sibling
 * popup, the constructor calls initViews after super, so the list, context and width are already
 * assigned when the views are built.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.adapter.SimpleAdapter;
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.javabean.SweepArea;

import java.util.List;

/**
 * <p>描述：自动感应弹出的列表</p>
 */
public class AreaListPopup1 extends BaseView {
    private RecyclerView mAreaRv;
    private SimpleAdapter mAdapter;
    private List<SweepArea> mStrings;
    private Context mContext;
    private IRvItemListener IRvItemListener;


    /**
     * Assigned straight to the layout params width, so it is in pixels or is a LayoutParams
     * constant such as WRAP_CONTENT.
     */
    private int width;

    /**
     * @param context
     * @param strings 区域列表
     * @param width 列表宽度
     */
    public AreaListPopup1(Context context, List<SweepArea> strings, int width, IRvItemListener iRvItemListener) {
        super(context);
        mContext = context;
        mStrings = strings;
        this.width = width;
        IRvItemListener = iRvItemListener;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.area_list_popup;
    }

    protected void initViews() {
        mAreaRv = (RecyclerView) findViewById(R.id.area_rv);
        mAreaRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SimpleAdapter(mStrings,mContext,"");
        mAdapter.setIRvItemListener(IRvItemListener);
        mAreaRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The cast requires the RecyclerView's parent in area_list_popup to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAreaRv.getLayoutParams();
        layoutParams.width = width;
        mAreaRv.setLayoutParams(layoutParams);
    }
}
