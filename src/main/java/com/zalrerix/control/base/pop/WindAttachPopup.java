/*
 * Shows a popup attached horizontally to an anchor, with five rows for wind levels 0 to 4. The
 * constructors only store their strings. They are read once a() runs: it looks up the rows, hides
 * rows whose digit is missing from the gear string, pre-selects a row from the noise mode and sets
 * up the click handlers. After that, both clicks and setDatas move the selection through
 * setChilderEnable. Clicks are also passed on to the registered listener.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;

import xpopup.core.HorizontalAttachPopupView;

/**
 * Rows windLv0 to windLv4 stand for wind levels 0 to 4. The selection is held only in the enabled
 * and visibility state of each row's children, not in a field.
 */
public class WindAttachPopup extends HorizontalAttachPopupView {
    /**
     * These stay null until a() assigns them, which is why setDatas checks all five.
     */
    private LinearLayout       windLv0;
    private LinearLayout       windLv1;
    private LinearLayout       windLv2;
    private LinearLayout       windLv3;
    private LinearLayout       windLv4;
    /**
     * Gets the clicked row view after the selection has moved. While it is null, clicking a row
     * changes nothing.
     */
    private IPopuClickLisenter mIPopuLisenter;
    /**
     * Mode name that a() matches to pre-select a row. Null or an unmatched value leaves the rows
     * as the layout defines them.
     */
    private String mWorkNoisy;
    /**
     * Gear list held as a string. Each digit "0" to "4" that it contains keeps the matching row
     * visible.
     */
    private String mFanControlGearsNumber;
    /**
     * Starts at 1 and is replaced on every setDatas call, even one that returns early.
     */
    private int    isMop = 1;

    /**
     * Can be called before or after a(), because the click handlers read the field only when a
     * click happens.
     */
    public void setIPopuLisenter(IPopuClickLisenter iPopuLisenter) {
        mIPopuLisenter = iPopuLisenter;
    }

    public WindAttachPopup(Context context) {
        super(context);
    }

    public WindAttachPopup(Context context, String workNoisy) {
        super(context);
        this.mWorkNoisy = workNoisy;
    }

    /**
     * powerLevelNumber becomes the gear string that decides which rows a() shows.
     */
    public WindAttachPopup(Context context, String workNoisy, String powerLevelNumber) {
        super(context);
        this.mWorkNoisy = workNoisy;
        this.mFanControlGearsNumber = powerLevelNumber;
    }

    @Override
    public int getImplLayoutId() {
        // The layout must hold the five wind_lv row ids that a() looks up.
        return R.layout.homepage_wind_pop;
    }


    @Override
    public void a() {
        super.a();
        // From here on the row fields are non-null, so setDatas has an effect only after this
        // method has run.
        windLv0 = findViewById(R.id.wind_lv0_ll);
        windLv1 = findViewById(R.id.wind_lv1_ll);
        windLv2 = findViewById(R.id.wind_lv2_ll);
        windLv3 = findViewById(R.id.wind_lv3_ll);
        windLv4 = findViewById(R.id.wind_lv4_ll);
        // With a null gear string every row keeps its layout visibility. Matching is by character:
        // "0,2,4" shows rows 0, 2 and 4 and hides rows 1 and 3, while "12" shows rows 1 and 2.
        if (mFanControlGearsNumber != null) {
            if (mFanControlGearsNumber.contains("0")) {
                windLv0.setVisibility(VISIBLE);
            } else {
                windLv0.setVisibility(GONE);
            }
            if (mFanControlGearsNumber.contains("1")) {
                windLv1.setVisibility(VISIBLE);
            } else {
                windLv1.setVisibility(GONE);
            }
            if (mFanControlGearsNumber.contains("2")) {
                windLv2.setVisibility(VISIBLE);
            } else {
                windLv2.setVisibility(GONE);
            }
            if (mFanControlGearsNumber.contains("3")) {
                windLv3.setVisibility(VISIBLE);
            } else {
                windLv3.setVisibility(GONE);
            }
            if (mFanControlGearsNumber.contains("4")) {
                windLv4.setVisibility(VISIBLE);
            } else {
                windLv4.setVisibility(GONE);
            }
        }
        if (mWorkNoisy != null) {
            // The null check above is needed because switching on a null String throws. mop
            // selects row 0, quiet row 1, auto row 2 and strong row 3. Only that row is touched;
            // the others keep their layout state.
            switch (mWorkNoisy) {
                case "mop":
                    setChilderEnable(windLv0, false);
                    break;
                case "quiet":
                    setChilderEnable(windLv1, false);
                    break;
                case "auto":
                    setChilderEnable(windLv2, false);
                    break;
                case "strong":
                    setChilderEnable(windLv3, false);
                    break;
                default:
                    break;
            }

        }

        // Each handler selects its own row, clears the other four, and only then calls the
        // listener, so the listener sees the updated state. Rows 1 to 4 repeat the same pattern.
        windLv0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    setChilderEnable(windLv0, false);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, false);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, false);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, false);
                    setChilderEnable(windLv4, true);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
        windLv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    setChilderEnable(windLv0, true);
                    setChilderEnable(windLv1, true);
                    setChilderEnable(windLv2, true);
                    setChilderEnable(windLv3, true);
                    setChilderEnable(windLv4, false);
                    mIPopuLisenter.onClick(v);
                }
            }
        });
    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.homepage_water_shape);
    }

    /**
     * Passing false marks the row as selected: its first child is disabled and its second child
     * shown. Passing true reverses both. Each row needs at least two children, because getChildAt
     * returns null for a missing index and the next call would then throw.
     */
    private void setChilderEnable(LinearLayout linearLayout, boolean enable) {
        View child0 = linearLayout.getChildAt(0);
        child0.setEnabled(enable);
        View child1 = linearLayout.getChildAt(1);
        if (enable) {
            child1.setVisibility(GONE);
        } else {
            child1.setVisibility(VISIBLE);
        }
    }

    /**
     * Moves the selection to WindLevel. For example, setDatas(2, 0) disables row 2's first child,
     * shows its second, and restores rows 0, 1, 3 and 4. A level outside 0 to 4 changes no row.
     */
    public void setDatas(int WindLevel, int isMop) {
        this.isMop = isMop;
        // Before a() has run the rows are null, so the level is dropped. It is not stored and is
        // not applied later.
        if (windLv0 == null || windLv1 == null || windLv2 == null || windLv3 == null || windLv4 == null) {
            return;
        }
        Logutils.e("set wind===" + WindLevel);
        switch (WindLevel) {
            case 0:
                setChilderEnable(windLv0, false);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                break;
            case 1:
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, false);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                break;
            case 2:
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, false);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, true);
                break;
            case 3:
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, false);
                setChilderEnable(windLv4, true);
                break;
            case 4:
                setChilderEnable(windLv0, true);
                setChilderEnable(windLv1, true);
                setChilderEnable(windLv2, true);
                setChilderEnable(windLv3, true);
                setChilderEnable(windLv4, false);
                break;
            default:
                break;
        }
    }
}
