/*
 * Shows a bottom popup of device controls whose starting state comes from the Tuya device bean's
 * data point map, and turns each tap into an EventBus BaseEvent with code 2010 carrying a
 * one-entry JSON map of data point id to value. The constructor reads the suction, water and two
 * switch values, then initView binds the views and paints them from those fields, then the window
 * is configured, then setWaterAndSuctionVisible decides which control rows appear. The host can
 * push later changes through setLightSwitch, setVolumeSwitch, freshSuction, freshWater, setDust
 * and setWaterAndSuctionVisible. show dims the activity and dismiss restores its opacity.
 */
package com.caldator.rg.sweeper.d7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.activity.D7ControlModeActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.suke.widget.SwitchButton;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class D7MainMorePopWindow extends PopupWindow implements View.OnClickListener {

    private final Activity context;
    private final View view;

    private View pop_main_more_ll1;
    private View pop_main_more_ll2;
    private View pop_main_more_ll3;
    private View pop_main_more_suction_ll;
    private View pop_main_more_water_ll;
    private View pop_main_no_suction;
    private View pop_main_no_water;
    private TextView pop_main_more_suction_tv;
    private TextView pop_main_more_water_tv;
    private boolean lightSwitch;
    private boolean volumeSwitch;
    private SwitchButton switchButton1;
    private SwitchButton switchButton2;

    private ImageView pop_main_more_suction_image0;
    private ImageView pop_main_more_suction_image1;
    private ImageView pop_main_more_suction_image2;
    private ImageView pop_main_more_suction_image3;
    private ImageView pop_main_more_water_image1;
    private ImageView pop_main_more_water_image2;
    private ImageView pop_main_more_water_image3;
    private ImageView pop_main_more_water_image4;
    /**
     * cleanMode and equipmentState are assigned only in setWaterAndSuctionVisible and read only
     * when the third row opens D7ControlModeActivity.
     */
    private String cleanMode;
    private String equipmentState;
    /**
     * Static, so its value is shared by every instance; setDust does nothing while it is false.
     */
    public static boolean isDustOpen;
    private ImageView pop_dust_image;
    private DeviceBean deviceBean;
    /**
     * suction and water hold the currently highlighted level string; taps, freshSuction and
     * freshWater update them, and setSuctionView and setWaterView paint from them.
     */
    private String suction;
    private String water;

    public D7MainMorePopWindow(Activity context, String cleanMode, String equipmentState, String mopType){
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_d7_main_more, null);
        this.context = context;
        // The lookup uses the fixed CheckDevice.DEVICE_ID, so the popup describes that one device.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        // Without a device bean a toast is shown and the constructor returns before any view is
        // bound or any content is set, so none of the view fields are assigned.
        if (deviceBean == null){
            ToastUtils.getDefaultMaker().show(context.getString(R.string.lib_rg_sweeper_t0_a_00_64));
            dismiss();
            return;
        }
        // These reads must come before initView, which paints the switches and level icons from
        // the fields; the map needs keys "27" and "60" holding strings and "43" and "51" holding
        // booleans, and a missing boolean key throws NullPointerException on unboxing.
        Map<String, Object> dps = deviceBean.getDps();
        suction = getSuction(dps);
        water = getWater(dps);
        lightSwitch = getLightSwitch(dps);
        volumeSwitch = getVolumeSwitch(dps);
        initView();
        initPopWindow();
        // Runs last because it toggles views bound in initView; the constructor's mopType becomes
        // its status argument.
        setWaterAndSuctionVisible(cleanMode, mopType, equipmentState);
    }

    private void initView(){
        pop_main_more_ll1 = view.findViewById(R.id.pop_main_more_ll1);
        pop_main_more_ll2 = view.findViewById(R.id.pop_main_more_ll2);
        pop_main_more_ll3 = view.findViewById(R.id.pop_main_more_ll3);
        pop_main_more_suction_ll = view.findViewById(R.id.pop_main_more_suction_ll);
        pop_main_more_water_ll = view.findViewById(R.id.pop_main_more_water_ll);
        pop_main_no_suction = view.findViewById(R.id.pop_main_no_suction);
        pop_main_no_water = view.findViewById(R.id.pop_main_no_water);
        switchButton1 = view.findViewById(R.id.pop_main_more_switch_button1);
        switchButton2 = view.findViewById(R.id.pop_main_more_switch_button2);
        pop_main_more_suction_tv = view.findViewById(R.id.pop_main_more_suction_tv);
        pop_main_more_water_tv = view.findViewById(R.id.pop_main_more_water_tv);

        pop_main_more_suction_image0 = view.findViewById(R.id.pop_main_more_suction_image0);
        pop_main_more_suction_image1 = view.findViewById(R.id.pop_main_more_suction_image1);
        pop_main_more_suction_image2 = view.findViewById(R.id.pop_main_more_suction_image2);
        pop_main_more_suction_image3 = view.findViewById(R.id.pop_main_more_suction_image3);
        pop_main_more_water_image1 = view.findViewById(R.id.pop_main_more_water_image1);
        pop_main_more_water_image2 = view.findViewById(R.id.pop_main_more_water_image2);
        pop_main_more_water_image3 = view.findViewById(R.id.pop_main_more_water_image3);
        pop_main_more_water_image4 = view.findViewById(R.id.pop_main_more_water_image4);
        pop_dust_image = view.findViewById(R.id.pop_dust_image);

        pop_main_more_ll1.setOnClickListener(this);
        pop_main_more_ll2.setOnClickListener(this);
        pop_main_more_ll3.setOnClickListener(this);
        pop_main_more_suction_image0.setOnClickListener(this);
        pop_main_more_suction_image1.setOnClickListener(this);
        pop_main_more_suction_image2.setOnClickListener(this);
        pop_main_more_suction_image3.setOnClickListener(this);
        pop_main_more_water_image1.setOnClickListener(this);
        pop_main_more_water_image2.setOnClickListener(this);
        pop_main_more_water_image3.setOnClickListener(this);
        pop_main_more_water_image4.setOnClickListener(this);

        // Called after every find and listener, so the helpers can touch every bound view.
        initSwitchButton();
        setSuctionView();
        setWaterView();
    }

    private void initSwitchButton(){
        switchButton1.setChecked(lightSwitch);
        switchButton2.setChecked(volumeSwitch);
        // Each switch posts a one-key map carrying the new checked state, "51" for switchButton1
        // and "43" for switchButton2, and posts nothing when ClickUtils reports a fast click.
        switchButton1.setOnCheckedChangeListener((view, isChecked) -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            if (isChecked != view.isChecked()){
                Map<String, Object> dps = new HashMap<>(1);
                dps.put("51", isChecked);
                EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
            }
        });
        switchButton2.setOnCheckedChangeListener((view, isChecked) -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            if (isChecked != view.isChecked()){
                Map<String, Object> dps = new HashMap<>(1);
                dps.put("43", isChecked);
                EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
            }
        });
    }

    /**
     * Host-side updates set the field and the switch together, so the stored state and the visible
     * switch agree.
     */
    public void setLightSwitch(boolean isOpen){
        this.lightSwitch = isOpen;
        switchButton1.setChecked(isOpen);
    }

    public void setVolumeSwitch(boolean isOpen){
        this.volumeSwitch = isOpen;
        switchButton2.setChecked(isOpen);
    }

    @Override
    public void onClick(View view) {
        // A fast click is dropped for every target, including the third row.
        if (ClickUtils.isFastClick()){
            return;
        }
        int id = view.getId();
        // The first two rows post fixed true values under keys "101" and "50"; they keep no local
        // state and trigger no repaint.
        if (id == R.id.pop_main_more_ll1) {
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("101", true);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_ll2) {
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("50", true);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_ll3) {
            // Dismissing before launching restores the activity opacity; the mode and state passed
            // on are those last stored by setWaterAndSuctionVisible.
            dismiss();
            D7ControlModeActivity.skip(context, cleanMode, equipmentState);
        } else if (id == R.id.pop_main_more_suction_image0) {
            // Suction taps update the field and repaint right away, before any device report comes
            // back, then post the level under key "27"; tapping image2, for example, highlights
            // its icon and posts {"27":"normal"}.
            suction = "close";
            setSuctionView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("27", suction);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_suction_image1) {
            suction = "ECO";
            setSuctionView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("27", suction);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_suction_image2) {
            suction = "normal";
            setSuctionView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("27", suction);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_suction_image3) {
            suction = "strong";
            setSuctionView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("27", suction);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_water_image1) {
            // Water taps follow the same pattern under key "60", with image1 to image4 mapping to
            // small, medium, big and super.
            water = "small";
            setWaterView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("60", water);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_water_image2) {
            water = "medium";
            setWaterView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("60", water);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_water_image3) {
            water = "big";
            setWaterView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("60", water);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        } else if (id == R.id.pop_main_more_water_image4) {
            water = "super";
            setWaterView();
            Map<String, Object> dps = new HashMap<>(1);
            dps.put("60", water);
            EventBus.getDefault().post(new BaseEvent(2010, JSON.toJSONString(dps)));
        }
    }

    private String getSuction(Map<String, Object> dps){
        return (String) dps.get("27");
    }

    private String getWater(Map<String, Object> dps){
        return (String) dps.get("60");
    }

    private boolean getVolumeSwitch(Map<String, Object> dps){
        // Unboxing the cast value throws NullPointerException when the key is absent.
        return (boolean) dps.get("43");
    }

    private boolean getLightSwitch(Map<String, Object> dps){
        return (boolean) dps.get("51");
    }

    /**
     * Three cases: ctrlStatus "4" or "5" hides both level rows and their labels and shows both
     * placeholders; otherwise status "mop" shows both rows, except that ctrlStatus "2" then swaps
     * suction for its placeholder; any other status shows suction and hides water. For example
     * ("a", "mop", "2") leaves only the water row visible.
     */
    public void setWaterAndSuctionVisible(String controlStatus, String status, String ctrlStatus){
        // Stored before any visibility change, since onClick reads them for the third row.
        this.cleanMode = controlStatus;
        this.equipmentState = ctrlStatus;
        if ("4".equals(ctrlStatus) || "5".equals(ctrlStatus)){
            pop_main_more_suction_ll.setVisibility(View.GONE);
            pop_main_more_water_ll.setVisibility(View.GONE);

            pop_main_no_suction.setVisibility(View.VISIBLE);
            pop_main_no_water.setVisibility(View.VISIBLE);

            pop_main_more_suction_tv.setVisibility(View.GONE);
            pop_main_more_water_tv.setVisibility(View.GONE);
        }else {
            if ("mop".equals(status)){
                pop_main_more_suction_ll.setVisibility(View.VISIBLE);
                pop_main_more_suction_tv.setVisibility(View.VISIBLE);
                pop_main_no_suction.setVisibility(View.GONE);
                pop_main_more_water_ll.setVisibility(View.VISIBLE);
                pop_main_more_water_tv.setVisibility(View.VISIBLE);
                pop_main_no_water.setVisibility(View.GONE);
                if ("2".equals(ctrlStatus)){
                    pop_main_more_suction_ll.setVisibility(View.GONE);
                    pop_main_more_suction_tv.setVisibility(View.GONE);
                    pop_main_no_suction.setVisibility(View.VISIBLE);
                }
            }else {
                pop_main_more_suction_ll.setVisibility(View.VISIBLE);
                pop_main_more_suction_tv.setVisibility(View.VISIBLE);
                pop_main_no_suction.setVisibility(View.GONE);

                pop_main_more_water_ll.setVisibility(View.GONE);
                pop_main_more_water_tv.setVisibility(View.GONE);
                pop_main_no_water.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * freshSuction and freshWater let the host overwrite the level from a device report; a value
     * outside the known cases leaves every icon unhighlighted.
     */
    public void freshSuction(String suctionStatus) {
        suction = suctionStatus;
        setSuctionView();
    }

    public void freshWater(String waterStatus) {
        water = waterStatus;
        setWaterView();
    }

    /**
     * Acts only while the static isDustOpen is true; the first row is then enabled to match
     * isOpen, and its icon drops to 30% opacity when disabled.
     */
    public void setDust(boolean isOpen){
        if (isDustOpen){
            pop_main_more_ll1.setEnabled(isOpen);
            pop_dust_image.setAlpha(!isOpen ? 0.3f : 1.0f);
        }
    }

    /**
     * Resets all four icons to their default drawable first, then highlights the one matching
     * suction and sets the label; an unmatched value keeps the previous label text, and a null
     * value throws NullPointerException in the string switch.
     */
    private void setSuctionView(){
        suctionVisibleImage();

        switch (suction){
            case "close":
                pop_main_more_suction_image0.setImageResource(R.drawable.svg_d7_wind0_sel);
                pop_main_more_suction_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_02_27));
                break;
            case "ECO":
                pop_main_more_suction_image1.setImageResource(R.drawable.svg_d7_wind1_sel);
                pop_main_more_suction_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_00_07));
                break;
            case "normal":
                pop_main_more_suction_image2.setImageResource(R.drawable.svg_d7_wind2_sel);
                pop_main_more_suction_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_00_08));
                break;
            case "strong":
                pop_main_more_suction_image3.setImageResource(R.drawable.svg_d7_wind3_sel);
                pop_main_more_suction_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_00_09));
                break;
        }
    }

    private void setWaterView(){
        waterVisibleImage();
        // Fallback label for an unmatched water value, made of the digit 3 followed by a string
        // resource; any of the four known values replaces it before the text is set.
        String s = 3 + context.getString(R.string.lib_rg_sweeper_t0_a_01_30);
        switch (water){
            case "small":
                pop_main_more_water_image1.setImageResource(R.drawable.svg_d7_water1_sel);
                s = context.getString(R.string.lib_rg_sweeper_t0_a_02_28);
                break;
            case "medium":
                pop_main_more_water_image2.setImageResource(R.drawable.svg_d7_water2_sel);
                s = context.getString(R.string.lib_rg_sweeper_t0_a_02_29);
                break;
            case "big":
                pop_main_more_water_image3.setImageResource(R.drawable.svg_d7_water3_sel);
                s = context.getString(R.string.lib_rg_sweeper_t0_a_02_30);
                break;
            case "super":
                pop_main_more_water_image4.setImageResource(R.drawable.svg_d7_water4_sel);
                s = context.getString(R.string.lib_rg_sweeper_t0_a_02_31);
                break;
        }
        pop_main_more_water_tv.setText(s);
    }

    private void suctionVisibleImage(){
        pop_main_more_suction_image0.setImageResource(R.drawable.svg_d7_wind0_default);
        pop_main_more_suction_image1.setImageResource(R.drawable.svg_d7_wind1_default);
        pop_main_more_suction_image2.setImageResource(R.drawable.svg_d7_wind2_default);
        pop_main_more_suction_image3.setImageResource(R.drawable.svg_d7_wind3_default);
    }

    private void waterVisibleImage(){
        pop_main_more_water_image1.setImageResource(R.drawable.svg_d7_water1_default);
        pop_main_more_water_image2.setImageResource(R.drawable.svg_d7_water2_default);
        pop_main_more_water_image3.setImageResource(R.drawable.svg_d7_water3_default);
        pop_main_more_water_image4.setImageResource(R.drawable.svg_d7_water4_default);
    }

    /**
     * Full width, content height, focusable, closes on outside touch through the transparent
     * background, and uses the shared pop animation style.
     */
    private void initPopWindow(){
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * 设置PopupWindow的背景深度
     *
     * @param act   context 上下文(Context)
     * @param alpha 透明度(float)
     */
    public void backgroundAlpha(Activity act, float alpha) {
        // Changes the alpha of the whole activity window, not of the popup, and adds
        // FLAG_DIM_BEHIND; the flag is never cleared here, only the alpha is reset.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha;
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        act.getWindow().setAttributes(lp);
    }

    public void show(View view){
        // Dims the activity to half opacity before showing the popup along the bottom edge.
        backgroundAlpha(context, 0.5f);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }

    @Override
    public void dismiss() {
        // Every close, whether from the third row, an outside touch or the back key, ends here and
        // resets the activity alpha to 1.0.
        super.dismiss();
        backgroundAlpha(context, 1.0f);
    }
}
