/*
 * Popup view offering up to three text options: area mode, auto area and forbid. Which ones show
 * depends on the type given to the constructor, and each click goes to an optional
 * IPopuClickLisenter. BaseView's constructor inflates the layout from getLayoutId first. This
 * constructor then stores the type and calls initViews, which finds the views, hides some of them
 * for that type and wires the clicks. initViews is called here and not from BaseView because
 * showType is only assigned after super returns.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

/**
 * <p>描述：自动感应弹出的列表</p>
 */
public class AreaAttachPopup1 extends BaseView {

    private TextView mAreaTv;
    private TextView mAutoTv;
    private TextView mForbidTv;
    private View line01;
    private View line02;

    /**
     * TOTAL_TYPE and POINT_TYPE hide the same views and leave only the forbid option. AREA_TYPE
     * shows area and forbid, with line01 between them. HOUSE_TYPE shows auto and forbid, with
     * line02.
     */
    public static final int TOTAL_TYPE = 0; //全部
    public static final int AREA_TYPE = 1;//区域
    public static final int POINT_TYPE = 2;//定点
    public static final int HOUSE_TYPE = 3;//全屋

    private IPopuClickLisenter mIPopuLisenter;
    /**
     * The initializer runs after super returns and is then overwritten by the constructor
     * argument.
     */
    private int showType = TOTAL_TYPE;

    /**
     * Can be set at any time, even after construction, because the click handlers read the field
     * when a click happens.
     */
    public void setIPopuLisenter(IPopuClickLisenter iPopuLisenter){
        mIPopuLisenter =iPopuLisenter;
    }

    public AreaAttachPopup1(Context context, int type) {
        super(context);
        showType =type;
        Logutils.e("AreaAttachPopup======AreaAttachPopup");
        initViews();
    }

    @Override
    protected int getLayoutId() {
        Logutils.e("AreaAttachPopup======getImplLayoutId");
        return R.layout.area_attach_popup;
    }

    protected void initViews() {
        Logutils.e("AreaAttachPopup======onCreate");
        mAreaTv = (TextView)findViewById(R.id.area_mode_tv);
        mAutoTv = (TextView)findViewById(R.id.auto_area_tv);
        mForbidTv = (TextView)findViewById(R.id.forbid_tv);
        line01 = findViewById(R.id.line01);
        line02 = findViewById(R.id.line02);
        // A type outside 0–3 matches no case, so all three options and both lines stay visible.
        switch (showType){
            case AreaAttachPopup1.TOTAL_TYPE:
                mAreaTv.setVisibility(GONE);
                mAutoTv.setVisibility(GONE);
                line01.setVisibility(GONE);
                line02.setVisibility(GONE);
                break;
            case AreaAttachPopup1.AREA_TYPE:
                mAutoTv.setVisibility(GONE);
                line02.setVisibility(GONE);
                break;
            case AreaAttachPopup1.POINT_TYPE:
                mAreaTv.setVisibility(GONE);
                mAutoTv.setVisibility(GONE);
                line01.setVisibility(GONE);
                line02.setVisibility(GONE);
                break;
            case AreaAttachPopup1.HOUSE_TYPE:
                mAreaTv.setVisibility(GONE);
                line01.setVisibility(GONE);
                break;
        }
        mAreaTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is passed on so the listener can tell the options apart by id;
                // with no listener set, a click does nothing.
                if (mIPopuLisenter!=null)
                mIPopuLisenter.onClick(v);
            }
        });
        mAutoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter!=null)
                mIPopuLisenter.onClick(v);
            }
        });
        mForbidTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter!=null)
                mIPopuLisenter.onClick(v);
            }
        });
    }
}
