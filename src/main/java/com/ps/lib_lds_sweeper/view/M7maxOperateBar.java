/*
 * Bottom control bar for a robot sweeper: a grid of tappable items whose titles, icons and dimming
 * follow the robot state, fan mode, water mode, mop flag and sweep mode passed in through the
 * setters. setDeviceType builds the items; until it runs, notifyDataSetChanged returns early and
 * the setters only store values. Taps arrive from BottomBarAdapter through callBack, which turns
 * them into onCommand or manual calls on the registered SendCommandCallBack. Each command tap
 * shows a loading icon and blocks further taps until the next state update or a 5-second timeout
 * redraws the bar.
 */
package com.ps.lib_lds_sweeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.adapter.BottomBarAdapter;
import com.ps.lib_lds_sweeper.bean.BottomBarBean;
import com.ps.lib_lds_sweeper.util.TYConfig;

import java.util.ArrayList;
import java.util.List;

public class M7maxOperateBar extends LinearLayout implements BottomBarAdapter.SendCommandCallBack {
    RecyclerView recycl;
    LinearLayout ll_bottom;
    protected SendCommandCallBack commandCallBack;
    /**
     * Fan-level titles, indexed 0 to 2 like recSuckAvailable (quiet, auto, strong in
     * setDataModeFan). Field initializers run after the LinearLayout super constructor, so
     * getContext() already returns the view's context here.
     */
    protected String[] titltSuckOrher = {getContext().getString(R.string.utc_clean_suck_eco),
            getContext().getString(R.string.utc_clean_suck_standard),
            getContext().getString(R.string.utc_clean_suck_strong),
    };

    /**
     * Water-level titles, indexed 0 to 2 like recWaterAvailable (low, mid, high in
     * setDataModeWater).
     */
    protected String[] titltSuckMop = {getContext().getString(R.string.utc_clean_water_eco),
            getContext().getString(R.string.utc_clean_water_standard),
            getContext().getString(R.string.utc_clean_water_strong)};

    protected int[] recSuckAvailable = {R.drawable.svg_m7_wind1_default,
            R.drawable.svg_m7_wind2_default,
            R.drawable.svg_m7_wind3_default};

    protected int[] recWaterAvailable = {R.drawable.svg_m7_water1_default,
            R.drawable.svg_m7_water2,
            R.drawable.svg_m7_water3};

    /**
     * Item models in grid order; empty until initView runs. On M7 Max the slots are 0 charge, 1
     * clean, 2 water, 3 fan, 4 more; on M7 Pro they are 0 charge, 1 clean, 2 fan, 3 more. Other
     * types get four slots with no fan or water item filled in.
     */
    private List<BottomBarBean> barBeans = new ArrayList<>();
    BottomBarAdapter adapter;
    private String deviceType = "";
    private String fan_mode = "";
    private String water_mode = "";
    private String robot_state = "";
    private boolean mop_installed;
    private String sweepMode = "";
    /**
     * Set by callBack after a command tap and cleared only in notifyDataSetChanged; while true,
     * every tap except the more button is rejected with a toast.
     */
    private boolean isResponsing;

    public M7maxOperateBar(Context context) {
        this(context, null);
    }

    public M7maxOperateBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public M7maxOperateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_tuyamainbottombar, this);
        adapter = new BottomBarAdapter(context);
        ll_bottom = findViewById(R.id.ll_bottom);
        recycl = findViewById(R.id.recycl);
    }

    public void setCommandCallBack(SendCommandCallBack commandCallBack) {
        this.commandCallBack = commandCallBack;
    }

    private void initView() {
        barBeans.clear();
        //初始化
        int size = TYConfig.isM7Max() ? 5 : 4;
        for (int i = 0; i < size; i++) {
            BottomBarBean<Object> objectBottomBarBean = new BottomBarBean<>();
            objectBottomBarBean.setId(i);
            if (i == size - 1) {
                objectBottomBarBean.setResource(R.drawable.svg_m7_more);
                objectBottomBarBean.setTitle(getResources().getString(R.string.pc_lds_more));
            }

            barBeans.add(objectBottomBarBean);
        }
        // Column count equals item count, so all items sit in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                getContext(), barBeans.size());
        recycl.setLayoutManager(gridLayoutManager);
        adapter.setItemM(barBeans);
        adapter.setCallback(this);
        recycl.setAdapter(adapter);
        recycl.addItemDecoration(new HorizontalDecoration(10));
        // Fills titles and icons for the fresh beans, which until now carry only ids and the more
        // entry.
        notifyDataSetChanged();
    }

    /**
     * Updates the fan item (slot 3 on Max, slot 2 on Pro) and does nothing on other types. The
     * item is dimmed to alpha 0.5 while heading to or sitting on the charger or when sweepMode is
     * "1", and on Pro also when robot_state is "mop"; callBack ignores a fan tap under the same
     * conditions.
     */
    public void setDataModeFan() {
        BottomBarBean<Object> Fan = null;
        boolean disEanble = false;
        if (TYConfig.isM7Max()) {
            Fan = barBeans.get(3);
            Fan.setDp("109");
            Fan.setMode(fan_mode);

            if ((robot_state.equals("tocharge")) || robot_state.equals("chargring")
                    || (robot_state.equals("fullcharge") || "1".equals(sweepMode))) {
                disEanble = true;
            }
        }
        if (TYConfig.isM7Pro()) {
             Fan = barBeans.get(2);
            Fan.setDp("109");
            Fan.setMode(fan_mode);
            disEanble = false;

            if ((robot_state.equals("tocharge")) || robot_state.equals("chargring")
                    || (robot_state.equals("fullcharge") || robot_state.equals("mop") || "1".equals(sweepMode))) {
                disEanble = true;
            }
        }

        if (Fan == null) {
            return;
        }
        // Case-insensitive mapping: quiet, auto, strong give 0, 1, 2, and any other value falls
        // back to 0, e.g. "STRONG" gives 2 and "" gives 0.
        int index = 0;
        if (fan_mode.equalsIgnoreCase("quiet")) {
            index = 0;
        } else if (fan_mode.equalsIgnoreCase("auto")) {
            index = 1;
        } else {
            if (fan_mode.equalsIgnoreCase("strong")) {
                index = 2;
            }
        }

        Fan.setTitle(titltSuckOrher[index]);
        Fan.setResource(recSuckAvailable[index]);
        Fan.setAlpha(disEanble ? 0.5f : 1f);
    }

    /**
     * Only M7 Max has a water item, in slot 2. It is dimmed under the charging states or with no
     * mop installed, and low, mid, high map to 0, 1, 2, with any other value shown as level 0.
     */
    public void setDataModeWater() {
        if (TYConfig.isM7Max()) {
            BottomBarBean<Object> Water = barBeans.get(2);
            Water.setDp("110");
            Water.setMode(water_mode);

            boolean disEanble = false;
            if ((robot_state.equals("tocharge")) || robot_state.equals("chargring")
                    || (robot_state.equals("fullcharge")) || !mop_installed) {
                disEanble = true;
            }
            int index = 0;
            if (water_mode.equalsIgnoreCase("low")) {
                index = 0;
            } else if (water_mode.equalsIgnoreCase("mid")) {
                index = 1;
            } else {
                if (water_mode.equalsIgnoreCase("high")) {
                    index = 2;
                }
            }

            Water.setTitle(titltSuckMop[index]);
            Water.setResource(recWaterAvailable[index]);
            Water.setAlpha(disEanble ? 0.5f : 1f);
        }
    }

    /**
     * During "tocharge" slot 0 reads pause with the selected icon, matching callBack, which then
     * sends 103 false.
     */
    public void setDataModeCharge() {
        BottomBarBean<Object> Charge = barBeans.get(0);
        if (robot_state.equals("chargring")) {
            Charge.setTitle(getResources().getString(R.string.pc_lds_recharging));
            Charge.setResource(R.drawable.svg_m7_charging);
        } else if (robot_state.equals("fullcharge")) {
            Charge.setTitle(getResources().getString(R.string.pc_lds_charge_finish));
            Charge.setResource(R.drawable.svg_m7_rchargego_default);
        } else if (robot_state.equals("findchargerpause")) {
            Charge.setTitle(getResources().getString(R.string.pc_lds_recharge));
            Charge.setResource(R.drawable.svg_m7_rchargego_default);
        } else if (robot_state.equals("tocharge")) {
            Charge.setTitle(getResources().getString(R.string.pc_pause));
            Charge.setResource(R.drawable.svg_m7_rchargego_sel);
        } else {
            Charge.setTitle(getResources().getString(R.string.pc_lds_recharge));
            Charge.setResource(R.drawable.svg_m7_rchargego_default);
        }
    }

    /**
     * The title follows the action callBack sends in the same state: resume after pause or fault,
     * start cleaning from idle, docked or returning states, otherwise pause.
     */
    public void setDataModeClean() {
        BottomBarBean<Object> Clean = barBeans.get(1);
        if (robot_state.equals("pause") || robot_state.equals("fault")) {
            Clean.setTitle(getResources().getString(R.string.pc_lds_keep_cleaning));
            Clean.setResource(R.drawable.svg_m7_clean_default);
        } else if (robot_state.equals("idle") || robot_state.equals("dormant") || robot_state.equals("remotectl")
                || robot_state.equals("findchargerpause") || robot_state.equals("fullcharge")
                || (robot_state.equals("tocharge")) || robot_state.equals("chargring")) {

            Clean.setTitle(getResources().getString(R.string.pc_clear));
            Clean.setResource(R.drawable.svg_m7_clean_default);
        } else {
            Clean.setTitle(getResources().getString(R.string.pc_pause));
            Clean.setResource(R.drawable.svg_m7_clean_rchargego_sel);
        }
    }

    /**
     * onCommand receives a data-point id string (102, 103, 104, 109 or 110 in this class) and its
     * value; manual is called for the more button.
     */
    public interface SendCommandCallBack {
        void onCommand(String id, Object value);

        void manual();
    }
    /**
     * Posted by callBack 5 seconds after a command; redraws the bar and clears isResponsing unless
     * a state update has already done so.
     */
    Runnable responsRun = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    /**
     * The more button is recognised by its id for each model and always gets through, even during
     * the lock.
     */
    @Override
    public void callBack(BottomBarBean data) {
        boolean isMoreButton = (TYConfig.isM7Max() && data.getId() == 4) || (TYConfig.isM7Pro() && data.getId() == 3);

        if (!isMoreButton && isResponsing) {
            ToastUtils.getDefaultMaker().show(R.string.pc_lds_responsing);
            return;
        }
        switch (data.getId()) {
            // Recharge is ignored while charging or full. Heading to the charger sends 103 false,
            // any other state 103 true. An ignored tap returns before the loading step below.
            case 0:
                if (robot_state.equals("chargring") || robot_state.equals("fullcharge")) {
                    return;
                } else if (robot_state.equals("tocharge")) {
                    commandCallBack.onCommand("103", false);
                } else {
                    if (robot_state.equals("chargring") || robot_state.equals("fullcharge")) {
                        return;
                    }
                    commandCallBack.onCommand("103", true);
                }
                break;
            case 1:
                //102: 暂停(true) / 继续(false)；104: 开始全屋清扫
                if (robot_state.equals("pause") || robot_state.equals("fault")) {
                    commandCallBack.onCommand("102", false);
                } else if (robot_state.equals("idle") || robot_state.equals("dormant") || robot_state.equals("remotectl")
                        || robot_state.equals("findchargerpause") || robot_state.equals("fullcharge")
                        || (robot_state.equals("tocharge")) || robot_state.equals("chargring")) {
                    commandCallBack.onCommand("104", "total");
                } else {
                    commandCallBack.onCommand("102", true);
                }
                break;
            // Slot 2 is water on Max and fan on Pro. A disabled item returns early, so no command
            // is sent and no loading state is set.
            case 2:
                if (TYConfig.isM7Max()) {
                    // MOP步骤
                    boolean disEanble = false;
                    if ((robot_state.equals("tocharge"))
                            || robot_state.equals("chargring")
                            || (robot_state.equals("fullcharge"))
                            || !mop_installed) {
                        disEanble = true;
                    }
                    if (disEanble) {
                        return;
                    }
                    // Each level steps to the next and wraps: low to mid, mid to high, high to
                    // low. All three ifs test the unchanged field, so at most one command goes
                    // out. An unknown mode sends nothing but still reaches the loading step.
                    if (water_mode.equalsIgnoreCase("low")) {
                        String s = "mid";
                        commandCallBack.onCommand("110", s);
                    }
                    if (water_mode.equalsIgnoreCase("mid")) {
                        String s = "high";
                        commandCallBack.onCommand("110", s);
                    }
                    if (water_mode.equalsIgnoreCase("high")) {
                        String s = "low";
                        commandCallBack.onCommand("110", s);
                    }

                }
                if (TYConfig.isM7Pro()) {
                    // PRO 风机挡位
                    boolean disEanble = false;
                    if ((robot_state.equals("tocharge")) || robot_state.equals("chargring")
                            || (robot_state.equals("fullcharge") || robot_state.equals("mop") || "1".equals(sweepMode))) {
                        disEanble = true;
                    }
                    if (disEanble) {
                        return;
                    }
                    if (fan_mode.equalsIgnoreCase("quiet")) {
                        String s = "auto";
                        commandCallBack.onCommand("109", s);
                    }
                    if (fan_mode.equalsIgnoreCase("auto")) {
                        String s = "strong";
                        commandCallBack.onCommand("109", s);
                    }
                    if (fan_mode.equalsIgnoreCase("strong")) {
                        String s = "quiet";
                        commandCallBack.onCommand("109", s);
                    }
                }
                break;
            // Slot 3 is the fan on Max (same cycle as the Pro branch of slot 2) and the more
            // button on Pro.
            case 3:

                if (TYConfig.isM7Max()) {
                    // 风机步骤
                    boolean disEanble = false;
                    if ((robot_state.equals("tocharge")) || robot_state.equals("chargring")
                            || (robot_state.equals("fullcharge") || "1".equals(sweepMode))) {
                        disEanble = true;
                    }
                    if (disEanble) {
                        return;
                    }
                    if (fan_mode.equalsIgnoreCase("quiet")) {
                        String s = "auto";
                        commandCallBack.onCommand("109", s);
                    }
                    if (fan_mode.equalsIgnoreCase("auto")) {
                        String s = "strong";
                        commandCallBack.onCommand("109", s);
                    }
                    if (fan_mode.equalsIgnoreCase("strong")) {
                        String s = "quiet";
                        commandCallBack.onCommand("109", s);
                    }
                }
                if (TYConfig.isM7Pro()) {
                    // PRO跳转步骤
                    commandCallBack.manual();
                }

                break;
            case 4:
                //跳转步骤
                commandCallBack.manual();

                break;

        }
        // Every non-more tap that gets here swaps the item icon for a per-slot loading drawable,
        // locks taps and schedules responsRun 5000 ms later.
        if (!isMoreButton) {
            int resId = R.drawable.m7_clean_rchargego_loading;
            switch (data.getId()) {
                case 0:
                    resId = R.drawable.m7_huichong_rchargego_loading;
                    break;
                case 1:
                    resId = R.drawable.m7_clean_rchargego_loading;
                    break;
                case 2:
                    resId = R.drawable.m7_rchargego_loading;
                    break;
                case 3:
                    resId = R.drawable.m7_wind_loading;
                    break;
            }
            data.setResource(resId);
            adapter.notifyDataSetChanged();
            isResponsing = true;
            postDelayed(responsRun, 5000);
        }
    }

    /**
     * Recomputes every item from the stored fields and redraws. It also cancels a pending
     * responsRun and clears isResponsing, so any state update ends the lock early. The empty check
     * keeps the get(index) calls in the setDataMode methods in range before setDeviceType.
     */
    public void notifyDataSetChanged() {
        if (barBeans.isEmpty()) {
            return;
        }
        removeCallbacks(responsRun);
        isResponsing = false;
        setDataModeFan();
        setDataModeWater();
        setDataModeCharge();
        setDataModeClean();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the item list and draws it from whatever values the other setters have already
     * stored.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        initView();
    }
    /**
     * Each state setter stores its value and redraws at once, which also ends any pending loading
     * state.
     */
    public void setFan_mode(String fan_mode) {
        this.fan_mode = fan_mode;
        notifyDataSetChanged();
    }

    public void setWater_mode(String water_mode) {
        this.water_mode = water_mode;
        notifyDataSetChanged();
    }

    public void setRobot_state(String robot_state) {
        this.robot_state = robot_state;
        notifyDataSetChanged();
    }

    public void setMop_installed(boolean mop_installed) {
        this.mop_installed = mop_installed;
        notifyDataSetChanged();
    }

    public void setSweepMode(String sweepMode) {
        this.sweepMode = sweepMode;
        notifyDataSetChanged();
    }
}
