/*
 * Second page of the create flow: the user picks preheat yes or no, a time on one seek bar and a
 * temperature on another, chosen from a list passed in the arguments. Each choice is stored in a
 * local field and also written straight into the shared static VsCreateActivity.releaseBean. When
 * the page is built, setEditData restores earlier choices from that bean and fills defaults where
 * a value is unset. checkAlpha then decides from the three fields whether the next button is drawn
 * at full strength and whether a tap on it is forwarded to the NextListener.
 */
package com.ps.app.lib.vs.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.model.VsHomeLeftModel;
import com.ps.app.lib.vs.presenter.VsHomeLeftPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsHomeLeftView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

import java.io.Serializable;
import java.util.List;

public class VsCreateStep2Fragment extends BaseMvpFragment<VsHomeLeftModel, VsHomeLeftView, VsHomeLeftPresenter> {

    /**
     * -1 marks a choice as not yet made; checkAlpha tests isPreheat, time and temperatureId
     * against it.
     */
    private int isPreheat = -1;
    private int time = -1;
    private int temperatureId = -1;
    private int temperatureC = -1;
    private int temperatureF = -1;
    private ImageView step2_yes, step2_no;
    private SeekBar time_seek_bar, temp_seek_bar;
    private TextView seek_time, seek_temp;
    private View step2_next, step2_yes_rel;
    /**
     * Temperature options in seek bar order; position p on temp_seek_bar shows entry p.
     */
    private List<VsUnitAndStarBean.VsTemperatureBean> temperatureList;
    /**
     * Set through setNextListener; both navigation buttons do nothing while it is null.
     */
    public VsCreateActivity.NextListener mListener;
    /**
     * When set, isT21 returns false whatever VsUtils reports.
     */
    private boolean isH5In;

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_create_step2;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public VsHomeLeftPresenter initPresenter() {
        return new VsHomeLeftPresenter(getContext());
    }

    @Override
    public void initView(View rootView) {
        View step2_pre = rootView.findViewById(R.id.step2_pre);
        step2_next = rootView.findViewById(R.id.step2_next);
        step2_pre.setOnClickListener(v -> step2Pre());
        step2_next.setOnClickListener(v -> step2Next());
        step2_yes_rel = rootView.findViewById(R.id.step2_yes_rel);
        step2_yes = rootView.findViewById(R.id.step2_yes);
        step2_no = rootView.findViewById(R.id.step2_no);
        time_seek_bar = rootView.findViewById(R.id.time_seek_bar);
        temp_seek_bar = rootView.findViewById(R.id.temp_seek_bar);
        seek_time = rootView.findViewById(R.id.seek_time);
        seek_temp = rootView.findViewById(R.id.seek_temp);
        // The two images act as a radio pair, so selecting one clears the other before the next
        // button is rechecked and the bean is updated.
        step2_yes.setOnClickListener(v -> {
            isPreheat = 1;
            step2_yes.setSelected(true);
            step2_no.setSelected(false);
            setNextAlpha();
            VsCreateActivity.releaseBean.setIsPreheat(isPreheat);
        });
        step2_no.setOnClickListener(v -> {
            isPreheat = 0;
            step2_yes.setSelected(false);
            step2_no.setSelected(true);
            setNextAlpha();
            VsCreateActivity.releaseBean.setIsPreheat(isPreheat);
        });
        // Two separate drawables, each a 400 by 400 pixel scaled copy of the same thumb image, so
        // the bars do not share one drawable instance.
        BitmapDrawable leftDrawable = getNewDrawable(requireActivity(), R.drawable.vs_svg_seek_bar_thumb, 400, 400);
        BitmapDrawable rightDrawable = getNewDrawable(requireActivity(), R.drawable.vs_svg_seek_bar_thumb, 400, 400);
        time_seek_bar.setThumb(leftDrawable);
        temp_seek_bar.setThumb(rightDrawable);
        // On T21 the preheat row is hidden and the bean is given 0, the same value the no button
        // stores, so the user never has to choose. The time bar is limited to positions 0..58,
        // which map to times 1..59.
        if (isT21()) {
            step2_yes_rel.setVisibility(View.GONE);
            VsCreateActivity.releaseBean.setIsPreheat(0);
            time_seek_bar.setMax(58);
        }
    }

    @Override
    public void initData() {
        // This listener is attached before setEditData runs, so any setProgress call there that
        // changes the position also passes through it and writes time back into the bean.
        time_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.d("progress = " + progress);
                // Positions start at 0 while times start at 1: position 0 gives 1, and position 29
                // gives 30.
                time = progress + 1;
                seek_time.setText(String.format(getString(R.string.lib_vertical_social_a_18_29), String.valueOf(time)));
                VsCreateActivity.releaseBean.setTime(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The list must hold at least one entry, because setEditData reads entry 0. A list of 3
        // gives max 2, so positions 0..2 index it directly.
        temperatureList = (List<VsUnitAndStarBean.VsTemperatureBean>) getArguments().getSerializable("temperatureList");
        temp_seek_bar.setMax(temperatureList.size() - 1);
        setEditData();
        setNextAlpha();
        // This listener is attached only after setEditData, so the restore there does not trigger
        // it. That is why setEditData sets the label and the bean itself.
        temp_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.d("progress = " + progress + " ,temperatureList.size() = " + temperatureList.size());
                // The id and both scales come from the same selected entry and are written to the
                // bean together, so they describe one option.
                temperatureId = temperatureList.get(progress).getId();
                temperatureC = temperatureList.get(progress).getTemperature_c();
                temperatureF = temperatureList.get(progress).getTemperature_f();
                String temperatureCF = temperatureC + "℃" + "/" + temperatureF + "℉";
                seek_temp.setText(temperatureCF);
                VsCreateActivity.releaseBean.setTemperatureId(temperatureId);
                VsCreateActivity.releaseBean.setTemperatureC(temperatureC);
                VsCreateActivity.releaseBean.setTemperatureF(temperatureF);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setH5In(boolean isH5In) {
        this.isH5In = isH5In;
    }

    public boolean isT21() {
        if (isH5In) return false;
        return VsUtils.isT21();
    }

    /**
     * Decodes the resource, scales it to width by height with filtering, and wraps the result in a
     * drawable. Only a bitmap with no density recorded is given the display's density as its
     * target.
     */
    public BitmapDrawable getNewDrawable(Activity activity, final int resourceId, int width, int height) {

        // 读取原图
        Bitmap bmpTemp = BitmapFactory.decodeResource(activity.getResources(), resourceId);
        // 缩放之后
        bmpTemp = Bitmap.createScaledBitmap(bmpTemp, width, height, true);

        BitmapDrawable bmd = new BitmapDrawable(bmpTemp);

        if (bmd.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            bmd.setTargetDensity(activity.getResources().getDisplayMetrics());
        }

        return bmd;
    }

    /**
     * Restores this page from releaseBean: the stored values are copied into the fields, and both
     * bars and labels are placed to match, with defaults where the bean holds nothing.
     */
    private void setEditData() {
        LogUtils.d("setEditData = " + JSON.toJSONString(VsCreateActivity.releaseBean));
        LogUtils.d("setEditData = " + temperatureId);
        if (VsCreateActivity.releaseBean != null) {
            // Local copy, so a stored -1 leaves the field and both images untouched.
            int isPreheat = VsCreateActivity.releaseBean.getIsPreheat();
            time = VsCreateActivity.releaseBean.getTime();
            temperatureId = VsCreateActivity.releaseBean.getTemperatureId();
            temperatureC = VsCreateActivity.releaseBean.getTemperatureC();
            temperatureF = VsCreateActivity.releaseBean.getTemperatureF();
            if (isPreheat != -1) {
                this.isPreheat = isPreheat;
                step2_yes.setSelected(isPreheat == 1);
                step2_no.setSelected(isPreheat == 0);
            }
            // A stored time of 0 counts as unset: it becomes 1 at position 0 and is saved back, so
            // checkAlpha sees a time.
            if (VsCreateActivity.releaseBean.getTime() == 0) {
                time = 1;
                VsCreateActivity.releaseBean.setTime(time);
                time_seek_bar.setProgress(0);
                seek_time.setText(String.format(getString(R.string.lib_vertical_social_a_18_29), "1"));
            } else {
                if (isT21()) {
                    // The T21 seek bar max is 58, so a stored time above 59 is capped at position
                    // 58, which shows as 59 minutes rather than the stored value.
                    time_seek_bar.setProgress(Math.min(VsCreateActivity.releaseBean.getTime() - 1, 58));
                } else {
                    time_seek_bar.setProgress(VsCreateActivity.releaseBean.getTime() - 1);
                }
                seek_time.setText(String.format(getString(R.string.lib_vertical_social_a_18_29), String.valueOf(VsCreateActivity.releaseBean.getTime())));
            }

            // A temperature id of 0 or -1 counts as unset, so the first list entry is chosen and
            // saved to the bean.
            if (temperatureId == 0 || temperatureId == -1) {
                temp_seek_bar.setProgress(0);
                String temperatureCF = temperatureList.get(0).getTemperature_c() + "℃" + "/" + temperatureList.get(0).getTemperature_f() + "℉";
                seek_temp.setText(temperatureCF);
                temperatureId = temperatureList.get(0).getId();
                temperatureC = temperatureList.get(0).getTemperature_c();
                temperatureF = temperatureList.get(0).getTemperature_f();
                VsCreateActivity.releaseBean.setTemperatureId(temperatureId);
                VsCreateActivity.releaseBean.setTemperatureC(temperatureC);
                VsCreateActivity.releaseBean.setTemperatureF(temperatureF);
            } else {
                // A stored id is turned into a position by subtracting one, so id 3 is placed at
                // position 2. The label uses the stored C and F values rather than the list entry.
                temp_seek_bar.setProgress(VsCreateActivity.releaseBean.getTemperatureId() - 1);
                String temperatureCF = temperatureC + "℃" + "/" + temperatureF + "℉";
                seek_temp.setText(temperatureCF);
            }
        }

    }

    /**
     * Full opacity marks the page complete and 0.3 marks it incomplete. The button stays clickable
     * either way, and step2Next repeats the check.
     */
    private void setNextAlpha() {
        step2_next.setAlpha(checkAlpha() ? 1.0f : 0.3f);
    }

    /**
     * Complete only when preheat, time and temperature all differ from -1.
     */
    public boolean checkAlpha() {
        if (isPreheat == -1) return false;
        if (time == -1) return false;
        return temperatureId != -1;
    }

    public void setNextListener(VsCreateActivity.NextListener nextListener) {
        this.mListener = nextListener;
    }

    private void step2Pre() {
        if (mListener != null) {
            mListener.pre();
        }
    }

    private void step2Next() {
        if (checkAlpha()) {
            if (mListener != null) {
                mListener.next();
            }
        }
    }

    /**
     * The list is cast to Serializable for the Bundle, so the caller must pass a serializable List
     * implementation or the cast throws ClassCastException. The instance comes from
     * FragmentReplaceManager and receives the arguments here.
     */
    public static VsCreateStep2Fragment newInstance(List<VsUnitAndStarBean.VsTemperatureBean> temperatureList) {
        Bundle args = new Bundle();
        args.putSerializable("temperatureList", (Serializable) temperatureList);
        VsCreateStep2Fragment fragment = (VsCreateStep2Fragment) FragmentReplaceManager.get(VsCreateStep2Fragment.class);
        fragment.setArguments(args);
        return fragment;
    }
}
