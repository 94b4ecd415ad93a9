/*
 * Renders the sweeper's bottom control bar as a one-row grid of buttons and turns taps into device
 * commands. setDeviceType builds the slots: five on an M7 Max and four otherwise, with the last
 * one always the "more" button. Each state setter stores one field and calls notifyDataSetChanged,
 * which rewrites every slot's title, icon and alpha from the stored fan, water, robot state, mop
 * and sweep values. Taps come back through the adapter's callBack. It sends a data point code and
 * value through SendCommandCallBack, puts a loading icon on the tapped slot, and blocks further
 * taps until the next state update or a 5-second timeout.
 */
package com.ps.lib_lds_sweeper.m7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.adapter.BottomBarAdapter;
import com.ps.lib_lds_sweeper.m7.bean.BottomBarBean;
import com.ps.lib_lds_sweeper.m7.util.TYConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Slot ids are 0 recharge, 1 clean, 2 water on Max or suction on Pro, 3 suction on Max or more on
 * Pro, and 4 more on Max. callBack and the setDataMode methods both index barBeans by these ids,
 * so adding or reordering slots means changing both.
 */
public class M7maxOperateBar extends LinearLayout implements BottomBarAdapter.SendCommandCallBack {
    BottomBarAdapter adapter;
    LinearLayout ll_bottom;
    RecyclerView recycl;

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already
     * available here. The three entries line up with recIndex 0, 1 and 2: quiet, auto and strong
     * in setDataModeFan, and low, mid and high for titltSuckMop in setDataModeWater.
     */
    protected String[] titltSuckOrher = {getContext().getString(R.string.lib_lds_sweeper_t0_a_01_58), getContext().getString(R.string.lib_lds_sweeper_t0_a_01_59), getContext().getString(R.string.lib_lds_sweeper_t0_a_01_60)};
    protected String[] titltSuckMop = {getContext().getString(R.string.lib_lds_sweeper_t0_a_01_61), getContext().getString(R.string.lib_lds_sweeper_t0_a_01_62), getContext().getString(R.string.lib_lds_sweeper_t0_a_01_63)};
    /**
     * These use the same 0 to 2 indexing as the title arrays, and recIndex only ever takes those
     * three values.
     */
    protected int[] recSuckAvailable = {R.drawable.svg_m7_wind1_default, R.drawable.svg_m7_wind2_default, R.drawable.svg_m7_wind3_default};
    protected int[] recWaterAvailable = {R.drawable.svg_m7_water1_default, R.drawable.svg_m7_water2, R.drawable.svg_m7_water3};

    private List<BottomBarBean> barBeans = new ArrayList<BottomBarBean>();
    private String deviceType = "";

    /**
     * These start as empty strings so the equals checks work before any state arrives. Once the
     * slots exist, a null robot_state throws in setDataModeCharge, and a null fan_mode or
     * water_mode throws on the models that read them. sweepMode is only compared as
     * "1".equals(sweepMode), so null is harmless there.
     */
    private String fan_mode = "", water_mode = "", robot_state = "", sweepMode = "";
    private boolean mop_installed;

    /**
     * This is the outward channel to the host. onCommand carries a data point code ("102" to "110"
     * here) and its value, and manual asks the host to open manual control. It is a different
     * interface from the adapter's SendCommandCallBack, which this class implements to receive
     * taps.
     */
    public interface SendCommandCallBack {
        /**
         * 发送指令的回调
         */
        public void onCommand(String dp, Object value);

        public void manual();
    }

    /**
     * This must be set before the first tap, because callBack calls it without a null check.
     */
    protected SendCommandCallBack commandCallBack;

    public void setCommandCallBack(SendCommandCallBack commandCallBack) {
        this.commandCallBack = commandCallBack;
    }

    public M7maxOperateBar(Context context) {
        this(context, null);
    }

    public M7maxOperateBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only inflates the layout and creates the adapter. The list stays empty, and the state
     * setters change nothing visible until setDeviceType runs initView.
     */
    public M7maxOperateBar(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_tuyamainbottombar, this);
        adapter = new BottomBarAdapter(context);
        ll_bottom = findViewById(R.id.ll_bottom);
        recycl = findViewById(R.id.recycl);
    }

    private void initView() {
        barBeans.clear();
        // The Max gets an extra slot for water level. The last index is the more button: 4 on Max
        // and 3 otherwise.
        int length = TYConfig.isM7Max() ? 5 : 4;

        for (int i = 0; i < length; i++) {
            BottomBarBean bean = new BottomBarBean();
            bean.setId(i);
            // Only the more slot is filled here. The others are left blank for the setDataMode
            // methods, which run through notifyDataSetChanged at the end of this method.
            if (i == length - 1) {
                bean.setResource(R.drawable.svg_m7_more);
                bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_57));
            }
            barBeans.add(bean);
        }

        // The span count equals the item count, so all slots sit in one row, and vertical
        // scrolling is turned off so the bar cannot scroll.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), barBeans.size()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recycl.setLayoutManager(linearLayoutManager);
        adapter.setItemM(barBeans);
        // The adapter reports taps back to callBack on this view.
        adapter.setCallback(this);
        recycl.setAdapter(adapter);
        recycl.addItemDecoration(new HorizontalDecoration(2));

        // Fills slots 0 to 3 from whatever state fields were set before setDeviceType.
        notifyDataSetChanged();
    }

    /**
     * 吸力模式
     */
    public void setDataModeFan() {
        // bean stays null on a model that is neither Max nor Pro, and the suction slot is then
        // skipped entirely.
        BottomBarBean bean = null;
        boolean is_error = false;
        if (TYConfig.isM7Max()) {
            bean = barBeans.get(3);
            bean.setDp("109");
            bean.setMode(fan_mode);
            // Suction is greyed while returning to the dock, charging or fully charged, or when
            // sweepMode is "1". The Pro branch below also greys it in the "mop" state. callBack
            // uses the same conditions to ignore taps.
            is_error = robot_state.equals("tocharge") || robot_state.equals("chargring") || robot_state.equals("fullcharge")||"1".equals(sweepMode);
        }
        if (TYConfig.isM7Pro()) {
            bean = barBeans.get(2);
            bean.setDp("109");
            bean.setMode(fan_mode);

            is_error = robot_state.equals("tocharge") || robot_state.equals("chargring") || robot_state.equals("fullcharge") || robot_state.equals("mop")||"1".equals(sweepMode);
        }
        if(bean == null){
            return;
        }

        // An unknown or empty fan_mode falls back to index 0, so "" shows the quiet title and
        // icon. Matching ignores case, so "AUTO" gives index 1.
        int recIndex = 0;
        if (fan_mode.equalsIgnoreCase("quiet")) {
            recIndex = 0;
        }
        if (fan_mode.equalsIgnoreCase("auto")) {
            recIndex = 1;
        }
        if (fan_mode.equalsIgnoreCase("strong")) {
            recIndex = 2;
        }
        bean.setTitle(titltSuckOrher[recIndex]);
        bean.setResource(recSuckAvailable[recIndex]);
        bean.setAlpha(is_error ? 0.5f : 1f);
    }

    /**
     * 水量模式
     */
    public void setDataModeWater() {
        // Only the Max has a water slot (id 2). On the Pro, slot 2 holds suction and is filled by
        // setDataModeFan instead.
        if (TYConfig.isM7Max()) {
            //充电中、回充中或未装拖布时置灰
            boolean is_error = robot_state.equals("tocharge") || robot_state.equals("chargring") || robot_state.equals("fullcharge") || !mop_installed;
            int index = 2;
            BottomBarBean bean = barBeans.get(index);
            bean.setDp("110");
            bean.setMode(water_mode);


            int recIndex = 0;
            if (water_mode.equalsIgnoreCase("low")) {
                recIndex = 0;
            }
            if (water_mode.equalsIgnoreCase("mid")) {
                recIndex = 1;
            }
            if (water_mode.equalsIgnoreCase("high")) {
                recIndex = 2;
            }
            bean.setResource(recWaterAvailable[recIndex]);
            bean.setTitle(titltSuckMop[recIndex]);
            bean.setAlpha(is_error ? 0.5f : 1f);
        }
    }


    /**
     * 设置充电的模式
     */
    public void setDataModeCharge() {
        // Slot 0 is the recharge button. The charging and full states grey it to 0.5 alpha, which
        // matches callBack ignoring taps in those states. "tocharge" uses the selected icon, and
        // every other state, including findchargerpause, gets the default icon at full alpha.
        int index = 0;
        BottomBarBean bean = barBeans.get(index);
        if (robot_state.equals("chargring")) {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_00_07));
            bean.setAlpha(.5f);
            bean.setResource(R.drawable.svg_m7_charging);
        } else if (robot_state.equals("fullcharge")) {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_55));
            bean.setResource(R.drawable.svg_m7_charging);
            bean.setAlpha(.5f);
        } else if (robot_state.equals("findchargerpause")) {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_54));
            bean.setResource(R.drawable.svg_m7_rchargego_default);
            bean.setAlpha(1f);
        } else if (robot_state.equals("tocharge")) {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_51));
            bean.setResource(R.drawable.svg_m7_rchargego_sel);
            bean.setAlpha(1f);
        } else {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_54));
            bean.setResource(R.drawable.svg_m7_rchargego_default);
            bean.setAlpha(1f);
        }
    }


    /**
     * 设置清扫按钮的模式
     */
    public void setDataModeClean() {
        // These three branches use the same state groups as case 1 of callBack. Pause or fault
        // pairs with sending "102" false, the idle and dock group with "104" "total", and every
        // other state with "102" true. That keeps the label in step with the command a tap sends.
        // Alpha is not set here.
        int index = 1;
        BottomBarBean bean = barBeans.get(index);
        if (robot_state.equals("pause") || robot_state.equals("fault")) {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_53));
            bean.setResource(R.drawable.svg_m7_clean_default);
        } else if (!robot_state.equals("idle") && !robot_state.equals("dormant")
                && !robot_state.equals("remotectl") && !robot_state.equals("findchargerpause")
                && !robot_state.equals("fullcharge") && !robot_state.equals("tocharge") && !robot_state.equals("chargring")) {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_51));
            bean.setResource(R.drawable.svg_m7_clean_rchargego_sel);
        } else {
            bean.setTitle(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_52));
            bean.setResource(R.drawable.svg_m7_clean_default);
        }
    }


    @Override
    public void callBack(BottomBarBean bean) {
        // Taps on the more slot (id 4 on Max, 3 on Pro) bypass the busy lock and the loading icon
        // further down. Every other tap is refused with a toast while an earlier command still
        // awaits a state update.
        boolean isIgnoe = (TYConfig.isM7Max() && bean.getId() == 4) || (TYConfig.isM7Pro() && bean.getId() == 3);
        if (!isIgnoe && isResponsing) {
            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_01_50);
            return;
        }

        // The early returns inside the cases skip the loading icon and the busy lock, so a refused
        // tap leaves the bar unchanged.
        switch (bean.getId()) {
            case 4://手动操作
                commandCallBack.manual();//进入手动操作界面
                break;
            case 3://M7 Max 风量模式
                if (TYConfig.isM7Max()){
                    //回充和充电的时候点击直接返回
                    boolean is_error = robot_state.equals("tocharge") || robot_state.equals("chargring") || robot_state.equals("fullcharge")||"1".equals(sweepMode);
                    if (is_error)
                        return;


                    // Cycles quiet to auto to strong and back to quiet; for example, fan_mode
                    // "auto" sends "109" with "strong". An unrecognised fan_mode sends nothing but
                    // still reaches the loading icon and the busy lock.
                    if (fan_mode.equalsIgnoreCase("quiet")) {
                        commandCallBack.onCommand("109", "auto");
                    }
                    if (fan_mode.equalsIgnoreCase("auto")) {
                        commandCallBack.onCommand("109", "strong");
                    }
                    if (fan_mode.equalsIgnoreCase("strong")) {
                        commandCallBack.onCommand("109", "quiet");
                    }
                }
                // On the Pro, id 3 is the more slot, so it opens manual control like id 4 does on
                // the Max.
                if (TYConfig.isM7Pro()){
                    commandCallBack.manual();//进入手动操作界面
                }
                break;
            case 2://M7 Max 水量模式
                if (TYConfig.isM7Max()){
                    //回充、充电或未装拖布的时候点击直接返回
                    boolean is_error = robot_state.equals("tocharge") || robot_state.equals("chargring") || robot_state.equals("fullcharge") || !mop_installed;
                    if (is_error)
                        return;


                    // Cycles low to mid to high and back to low under data point "110". An
                    // unrecognised water_mode sends nothing but still sets the loading state.
                    if (water_mode.equalsIgnoreCase("low")) {
                        commandCallBack.onCommand("110", "mid");
                    }
                    if (water_mode.equalsIgnoreCase("mid")) {
                        commandCallBack.onCommand("110", "high");
                    }
                    if (water_mode.equalsIgnoreCase("high")) {
                        commandCallBack.onCommand("110", "low");
                    }
                }
                // On the Pro, slot 2 is suction and uses the same refusal conditions as the Pro
                // branch of setDataModeFan.
                if (TYConfig.isM7Pro()){//M7 Pro 风量模式
                    //回充和充电的时候点击直接返回
                    boolean is_error = robot_state.equals("tocharge") || robot_state.equals("chargring") || robot_state.equals("fullcharge") || robot_state.equals("mop")||"1".equals(sweepMode);
                    if (is_error)
                        return;


                    if (fan_mode.equalsIgnoreCase("quiet")) {
                        commandCallBack.onCommand("109", "auto");
                    }
                    if (fan_mode.equalsIgnoreCase("auto")) {
                        commandCallBack.onCommand("109", "strong");
                    }
                    if (fan_mode.equalsIgnoreCase("strong")) {
                        commandCallBack.onCommand("109", "quiet");
                    }
                }

                break;
            case 1://清扫按钮
                // Pause or fault sends "102" false. Idle, dormant, remote-control and dock states
                // start a full clean with "104" "total". Any other state sends "102" true.
                if (robot_state.equals("pause") || robot_state.equals("fault")) {
                    commandCallBack.onCommand("102", false);
                } else if (robot_state.equals("idle") || robot_state.equals("dormant") || robot_state.equals("remotectl") || robot_state.equals("findchargerpause") || robot_state.equals("fullcharge") || robot_state.equals("tocharge") || robot_state.equals("chargring")) {
                    commandCallBack.onCommand("104", "total");
                } else {
                    commandCallBack.onCommand("102", true);
                }
                break;
            case 0://回充按钮
                // A tap while charging or fully charged is ignored and sends no command. Otherwise
                // "103" false goes out while returning to the dock and "103" true in every other
                // state, so the button toggles the return.
                if (robot_state.equals("chargring") || robot_state.equals("fullcharge")) {
                    return;
                } else if (robot_state.equals("tocharge")) {
                    commandCallBack.onCommand("103", false);
                } else if (robot_state.equals("chargring") || robot_state.equals("fullcharge")) {
                    return;
                } else {
                    commandCallBack.onCommand("103", true);
                }
                break;
        }
        // Only taps that sent, or tried to send, a command get past this point.
        if (isIgnoe) return;
        int id = R.drawable.m7_clean_rchargego_loading;
        // id 2 shows the water loading animation on the Max and the suction one on the Pro,
        // because that slot's meaning differs by model.
        switch (bean.getId()) {
            case 0:
                id = R.drawable.m7_huichong_rchargego_loading;
                break;
            case 1:
                id = R.drawable.m7_clean_rchargego_loading;
                break;
            case 2:
                if (TYConfig.isM7Max()){
                    id = R.drawable.m7_rchargego_loading;
                }else {
                    id = R.drawable.m7_wind_loading;
                }
                break;
            case 3:
                id = R.drawable.m7_wind_loading;
                break;
        }
        // The loading icon is set only on the tapped bean, and the next notifyDataSetChanged
        // overwrites it with the real icon.
        bean.setResource(id);
        adapter.notifyDataSetChanged();


        // The bar stays busy until responsRun fires after 5000 ms or a setter calls
        // notifyDataSetChanged first, which also cancels the pending runnable. The flag is only
        // set when it was clear, so at most one timeout from here is pending at a time.
        isResponsing = true;
        postDelayed(responsRun, 5000);
    }

    private boolean isResponsing;//是否正在响应中

    /**
     * The timeout restores the real icons and clears the busy flag when no state update has
     * arrived.
     */
    Runnable responsRun = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    /**
     * Every setter and the timeout call this. It returns early before setDeviceType, so setters
     * only store values until then. Otherwise it cancels any pending timeout, clears the busy
     * flag, recomputes all slots from the current fields and redraws.
     */
    public void notifyDataSetChanged() {
        if (barBeans.isEmpty()) return;
        removeCallbacks(responsRun);
        isResponsing = false;
        setDataModeFan();
        setDataModeWater();
        setDataModeCharge();
        setDataModeClean();
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before any tap or visible state change, because it creates the slots that every
     * other method indexes.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        //初始化数据
        initView();
    }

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
