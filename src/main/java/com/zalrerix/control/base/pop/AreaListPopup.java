/*
 * Attached popup that lists SweepArea entries in a vertical RecyclerView through a SimpleAdapter,
 * marking the entry whose tag matches selectAreaTag and passing item events to an IRvItemListener.
 * The five-argument constructor stores the list, width, listener and tag, and a() uses them to
 * build the adapter.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.adapter.SimpleAdapter;
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.javabean.SweepArea;

import java.util.List;

import xpopup.core.AttachPopupView;

public class AreaListPopup extends AttachPopupView {
    private RecyclerView mAreaRv;

    private List<SweepArea> mStrings;
    private int width;
    private IRvItemListener IRvItemListener;
    private SimpleAdapter mAdapter;
    private Context mContext;
    /**
     * 当前选中的分区tag,比如A,B
     */
    private String selectAreaTag;

    public AreaListPopup(Context context, List<SweepArea> strings, int width, IRvItemListener IRvItemListener, String selectAreaTag) {
        // Delegates first so super(context) runs before the fields are stored.
        this(context);
        this.mContext = context;
        mStrings = strings;
        this.width = width;
        this.IRvItemListener = IRvItemListener;
        this.selectAreaTag = selectAreaTag;
    }

    /**
     * Before a() runs the adapter is null, so only the field changes and a() later hands it to the
     * new adapter. After that, the adapter is updated directly.
     */
    public void setSelectAreaTag(String selectAreaTag) {
        this.selectAreaTag = selectAreaTag;
        if (mAdapter != null)
            mAdapter.setSelectAreaTag(selectAreaTag);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.area_list_popup;
    }

    public AreaListPopup(Context context) {
        super(context);


    }

    @Override
    public void a() {
        super.a();
        mAreaRv = (RecyclerView) findViewById(R.id.area_rv);
        mAreaRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SimpleAdapter(mStrings, mContext, selectAreaTag);
        mAdapter.setIRvItemListener(IRvItemListener);
        mAreaRv.setAdapter(mAdapter);

        // The cast requires the list's parent in area_list_popup to be a LinearLayout. The
        // constructor's width, in pixels, then replaces the layout width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAreaRv.getLayoutParams();
        layoutParams.width = width;
        mAreaRv.setLayoutParams(layoutParams);
    }


    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.up_left_bg);
    }
}
