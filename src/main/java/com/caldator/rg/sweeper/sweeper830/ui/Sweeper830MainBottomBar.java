/*
 * Drives a grid of control buttons for a cleaning device, keeping each button's icon, title,
 * enabled flag and outgoing value in step with device state, and turns taps into commands.
 * setWTBottomBarBean builds the button list for the device type in CheckDevice.TAG, initBottomBar
 * loads it, and the three notifyDataSetChanged methods redraw the mode, suction and water buttons
 * from state the caller pushes in. A tap comes back through callBack, is checked against
 * equipment_state, sweepOrMop and workMode, then leaves through SendCommandCallBack as a dp code
 * with a mode value. After a send, further taps are blocked until any notify call arrives or a
 * five-second timer replays the last known state.
 */
package com.caldator.rg.sweeper.sweeper830.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.adapter.BottomBarAdapter;
import com.caldator.rg.sweeper.sweeper830.bean.BottomBarBean;
import com.caldator.rg.sweeper.sweeper830.view.HorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's click listener, so every tap lands in callBack below; callers register
 * their own listener through SendCommand to receive the checked result.
 */
public class Sweeper830MainBottomBar extends LinearLayout implements BottomBarAdapter.SendCommandCallBack {

    /**
     * Outside listener for commands; while it is null every tap is dropped in callBack.
     */
    private SendCommandCallBack callBack;
    /**
     * Backing list handed to the adapter in initView and refilled in place; on both known device
     * types index 6 holds the water button, the slot the t4 branches fetch with get(6).
     */
    private List<BottomBarBean> bottomBarBeans = new ArrayList<>();
    private BottomBarAdapter adapter;
    /**
     * Work mode from the last notifyDataSetChangedImager call; waitRun replays it, and together
     * with sweepOrMop it gates the suction button.
     */
    private String workMode = "";
    private RecyclerView recycl;
    /**
     * Field initializers run after the LinearLayout super constructor returns, so getContext()
     * already has the context here. Indexes 0, 1 and 2 are the titles chosen for the three suction
     * levels in notifyDataSetChangedSuck.
     */
    private String[] titltSuckOrher = {getContext().getString(R.string.lib_rg_sweeper_t0_a_00_07), //标准
            getContext().getString(R.string.lib_rg_sweeper_t0_a_00_08),    //强劲
            getContext().getString(R.string.lib_rg_sweeper_t0_a_00_09)};   //节能
    ;
    /**
     * Titles for the three water levels, indexed the same way in notifyDataSetChangedWater; index
     * 1 is also the water button's starting title.
     */
    private String[] titltSuckMop = {getContext().getString(R.string.lib_rg_sweeper_t0_a_02_02),
            getContext().getString(R.string.lib_rg_sweeper_t0_a_02_03),
            getContext().getString(R.string.lib_rg_sweeper_t0_a_02_04)
    };
    /**
     * Compared only with "sweep" and "mop"; set through suckModeTitle.
     */
    private String sweepOrMop = "";//扫地或拖地
    /**
     * Bound to the main looper in initView, so waitRun executes on the UI thread where the adapter
     * may be touched.
     */
    private Handler handler;
    private String waterSwitch = "";//水阀值
    private String suck = "";//风量值
    /**
     * True from the moment a command is sent until waitRun runs or any notify method is called;
     * while true, taps only show a toast.
     */
    private boolean isWait = false;
    private LinearLayout ll_bottom;
    /**
     * State code compared as the strings "0" to "7"; "4" and "5" lock the suction and water
     * buttons. Setting it redraws nothing, so set it before calling the notify methods, which read
     * it.
     */
    private String equipment_state = "";

    //等待超时后恢复显示
    Runnable waitRun = () -> {
        isWait = false;
        notifyDataSetChangedImager(workMode);
        notifyDataSetChangedSuck(suck);
        notifyDataSetChangedWater(waterSwitch);
    };

    public void setEquipment_state(String equipment_state) {
        this.equipment_state = equipment_state;
    }

    public Sweeper830MainBottomBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and runs initView; the one-argument form leaves
     * handler, adapter and recycl unset.
     */
    public Sweeper830MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = inflate(getContext(), R.layout.layout_tuyamainbottombar, this);
        initView(getContext(), inflate);

    }

    public void initView(Context context, View itemView) {
        handler = new Handler(context.getMainLooper());
        recycl = ((RecyclerView) itemView.findViewById(R.id.recycl));
        adapter = new BottomBarAdapter(getContext());
        // Four columns: the eight buttons of either known device type fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recycl.setLayoutManager(layoutManager);
        // Passes the field list itself, so the later clear and addAll calls in initBottomBar act
        // on this same list object.
        adapter.setItemM(bottomBarBeans);
        adapter.setCallback(this);
        recycl.setAdapter(adapter);
        recycl.addItemDecoration(new HorizontalDecoration(10));

    }

    /**
     * Rebuilds the buttons for the current device type into the existing list, then redraws the
     * whole grid.
     */
    public void initBottomBar(boolean firstSweep) {
        bottomBarBeans.clear();
        bottomBarBeans.addAll(setWTBottomBarBean());
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the suction value and rewrites the suction button so its icon and title show that
     * level while its mode holds the next level a tap will send. Clearing isWait and the pending
     * timer lets a device report end the wait early.
     */
    public void notifyDataSetChangedSuck(String suck) {
        handler.removeCallbacks(waitRun);
        isWait = false;
        this.suck = suck;
        // False only when both the work mode and sweepOrMop are "mop" and the state is neither "4"
        // nor "5"; states 4 and 5 are disabled by the switches below instead.
        boolean enabled = !("mop".equals(workMode) && sweepOrMop.equals("mop") &&
                (!(this.equipment_state.equals("4") || this.equipment_state.equals("5"))));
        BottomBarBean suckbean = getSuckBar();
        // With no dp "27" button, the lib_rg_sweeper_u0_t5 tag (t5) leaves the bar untouched,
        // while the lib_rg_sweeper_u0_t4 tag (t4) turns slot 6 into the suction button by giving
        // it id 6 and dp "27".
        if (suckbean == null) {
            switch (CheckDevice.TAG) {
                case "lib_rg_sweeper_u0_t5": {
                    return;
                }
                case "lib_rg_sweeper_u0_t4": {
                    // On t4 slot 6 carries suction only in sweep mode.
                    if (!sweepOrMop.equals("sweep")) return;
                    suckbean = bottomBarBeans.get(6);
                    suckbean.setId(6);
                    suckbean.setDp("27");
                    switch (this.equipment_state) {
                        case "4":
                            suckbean.setEnable(false);
                            break;
                        case "5":
                            suckbean.setEnable(false);
                            break;
                        default:
                            suckbean.setEnable(enabled);
                            break;
                    }
                    break;
                }
            }
        } else {
            // t5 also disables suction in state "2", on top of "4" and "5".
            switch (CheckDevice.TAG) {
                case "lib_rg_sweeper_u0_t5": {
                    switch (this.equipment_state) {
                        case "2":
                            suckbean.setEnable(false);
                            break;
                        case "4":
                            suckbean.setEnable(false);
                            break;
                        case "5":
                            suckbean.setEnable(false);
                            break;
                        default:
                            suckbean.setEnable(enabled);
                            break;
                    }
                    break;
                }
                case "lib_rg_sweeper_u0_t4": {
                    // Outside sweep mode the shared slot belongs to water and is left as it is.
                    if (!sweepOrMop.equals("sweep")) return;
                    switch (this.equipment_state) {
                        case "4":
                            suckbean.setEnable(false);
                            break;
                        case "5":
                            suckbean.setEnable(false);
                            break;
                        default:
                            suckbean.setEnable(enabled);
                            break;
                    }
                    break;
                }
            }
        }
        // The stored level picks icon and title, and the mode is set one step ahead. Example: suck
        // "normal" shows wind2 with title index 1 and sets mode "strong", so a tap sends ("27",
        // "strong"); "strong" leads to "ECO", and "ECO" to "normal". An unknown value only resets
        // the icon, keeping the previous mode and title.
        switch (suck){
            case "strong": {
                suckbean.setMode("ECO");
                suckbean.setResource(R.drawable.svg_sweeper830_wind3_default);
                suckbean.setTitle(titltSuckOrher[2]);
                break;
            }
            case "ECO": {
                suckbean.setMode("normal");
                suckbean.setResource(R.drawable.svg_sweeper830_wind1_default);
                suckbean.setTitle(titltSuckOrher[0]);
                break;
            }
            case "normal": {
                suckbean.setMode("strong");
                suckbean.setResource(R.drawable.svg_sweeper830_wind2_default);
                suckbean.setTitle(titltSuckOrher[1]);
                break;
            }
            default:suckbean.setResource(R.drawable.svg_sweeper830_wind2_default);break;
        }
        // Icons and flags were changed on the beans in place, so one full refresh redraws them.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 根据拖地的水量显示水量值
     *
     * @param waterSwitch
     */
    public void notifyDataSetChangedWater(String waterSwitch) {
        //取消等待中的恢复任务
        isWait = false;
        handler.removeCallbacks(waitRun);
        this.waterSwitch = waterSwitch;
        // Water is enabled only while sweepOrMop is "mop" and the state is not "4" or "5"; the
        // explicit "4" cases below give the same result as enabled.
        boolean enabled = ((sweepOrMop.equals("mop") && (!(this.equipment_state.equals("4") || this.equipment_state.equals("5")))));
        BottomBarBean waterbean = getWateBar();
        // With no water button, t5 leaves things unchanged; t4, in mop mode only, turns slot 6
        // into the water button with id 4 and the shared dp "27".
        if (waterbean == null) {

            switch (CheckDevice.TAG) {
                case "lib_rg_sweeper_u0_t5": {
                    return;
                }
                case "lib_rg_sweeper_u0_t4": {
                    if (!sweepOrMop.equals("mop")) return;
                    waterbean = bottomBarBeans.get(6);
                    waterbean.setId(4);
                    waterbean.setDp("27");
                    switch (this.equipment_state) {
                        case "4":
                            waterbean.setEnable(false);
                            break;
                        default:
                            waterbean.setEnable(enabled);
                            break;
                    }

                    break;
                }
            }
        } else {
            switch (CheckDevice.TAG) {
                case "lib_rg_sweeper_u0_t5": {
                    switch (this.equipment_state) {
                        case "4":
                            waterbean.setEnable(false);
                            break;
                        default:
                            waterbean.setEnable(enabled);
                            break;
                    }
                    break;
                }
                case "lib_rg_sweeper_u0_t4": {
                    // On t4 the shared slot belongs to suction outside mop mode, so it is left as
                    // it is.
                    if (!sweepOrMop.equals("mop")) return;
                    switch (this.equipment_state) {
                        case "4":
                            waterbean.setEnable(false);
                            break;
                        default:
                            waterbean.setEnable(enabled);
                            break;
                    }
                    break;
                }
            }
        }
        switch (CheckDevice.TAG) {
            case "lib_rg_sweeper_u0_t5": {
                // t5 cycle, mode one step ahead: "small" shows title index 0 and sets "medium",
                // "medium" shows index 1 and sets "Big", "Big" shows index 2 and sets "small".
                // Other values only reset the icon.
                switch (waterSwitch) {
                    case "Big": {
                        waterbean.setMode("small");
                        waterbean.setResource(R.drawable.svg_sweeper830_water3);
                        waterbean.setTitle(titltSuckMop[2]);
                        break;
                    }
                    case "medium": {
                        waterbean.setMode("Big");
                        waterbean.setResource(R.drawable.svg_sweeper830_water2);
                        waterbean.setTitle(titltSuckMop[1]);
                        break;
                    }
                    case "small": {
                        waterbean.setMode("medium");
                        waterbean.setResource(R.drawable.svg_sweeper830_water1_default);
                        waterbean.setTitle(titltSuckMop[0]);
                        break;
                    }
                    default: waterbean.setResource(R.drawable.svg_sweeper830_water2);break;
                }
                break;
            }
            case "lib_rg_sweeper_u0_t4": {
                // On t4 the water button is keyed on the stored suck value, not the waterSwitch
                // argument, and uses the suction mode strings: for example suck "ECO" shows water1
                // with title index 0 and sets mode "normal" for the next tap.
                switch (suck) {
                    case "strong": {
                        waterbean.setMode("ECO");
                        waterbean.setResource(R.drawable.svg_sweeper830_water3);
                        waterbean.setTitle(titltSuckMop[2]);
                        break;
                    }
                    case "ECO": {
                        waterbean.setMode("normal");
                        waterbean.setResource(R.drawable.svg_sweeper830_water1_default);
                        waterbean.setTitle(titltSuckMop[0]);
                        break;
                    }
                    case "normal": {
                        waterbean.setMode("strong");
                        waterbean.setResource(R.drawable.svg_sweeper830_water2);
                        waterbean.setTitle(titltSuckMop[1]);
                        break;
                    }
                    default: waterbean.setResource(R.drawable.svg_sweeper830_water2);break;
                }
                break;
            }
        }

        if(adapter!=null)
        adapter.notifyDataSetChanged();
    }

    //根据模式显示状态
    public void notifyDataSetChangedImager(String devmode) {
        //取消等待中的恢复任务
        handler.removeCallbacks(waitRun);
        isWait = false;
        // Stores the mode for waitRun, then picks an icon per button through setBarResource, which
        // matches each button by its own mode string.
        this.workMode = devmode;
        // Icons change on the beans only; no adapter refresh happens here, so they appear once a
        // later call, such as the suction or water refresh in waitRun when it runs to the end,
        // notifies the adapter.
        for (BottomBarBean bottomBarBean : bottomBarBeans) {
            // equipment_state takes precedence over devmode: "1" marks smart, "2" mop, "3" wall
            // follow, "6" spiral, "4" recharge, "5" puts the charging icon on the recharge button,
            // and "0" and "7" show all defaults.
            switch (this.equipment_state) {
                case "0":
                case "7":
                    setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                            R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                            R.drawable.svg_sweeper830_rchargego_default);
                    break;
                case "1":
                    setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_sel,
                            R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                            R.drawable.svg_sweeper830_rchargego_default);
                    break;
                case "2":
                    setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                            R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_sel,
                            R.drawable.svg_sweeper830_rchargego_default);
                    break;
                case "3":
                    setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                            R.drawable.svg_sweeper830_wallfollow_sel, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                            R.drawable.svg_sweeper830_rchargego_default);
                    break;
                case "6":
                    setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                            R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_sel, R.drawable.svg_sweeper830_mop_default,
                            R.drawable.svg_sweeper830_rchargego_default);
                    break;
                case "4":
                    setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                            R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                            R.drawable.svg_sweeper830_rchargego_sel);
                    break;
                case "5":
                    setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                            R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                            R.drawable.svg_sweeper830_charging);
                    break;
                // Any other state falls back to devmode; a devmode not listed here leaves every
                // icon as it was.
                default:
                    if ("smart".equals(devmode)) {
                        setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                                R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                                R.drawable.svg_sweeper830_rchargego_default);

                    } else if ("wallfollow".equals(devmode)) {
                        setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                                R.drawable.svg_sweeper830_wallfollow_sel, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                                R.drawable.svg_sweeper830_rchargego_default);
                    } else if ("sprial".equals(devmode)) {
                        setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                                R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                                R.drawable.svg_sweeper830_rchargego_default);
                    } else if ("mop".equals(devmode)) {
                        setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                                R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_sel,
                                R.drawable.svg_sweeper830_rchargego_default);
                    } else if ("chargego".equals(devmode)) {
                        setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                                R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                                R.drawable.svg_sweeper830_rchargego_default);
                    } else if ("NONE".equals(devmode)) {
                        setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                                R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                                R.drawable.svg_sweeper830_rchargego_default);
                    } else if ("single".equals(devmode)) {
                        // The only use of the six-argument overload, marking the single-room
                        // button as selected.
                        setBarResource(bottomBarBean, R.drawable.svg_sweeper830_clean_default,
                                R.drawable.svg_sweeper830_wallfollow_default, R.drawable.svg_sweeper830_sprial_default, R.drawable.svg_sweeper830_mop_default,
                                R.drawable.svg_sweeper830_rchargego_default,R.drawable.svg_sweeper830_singleroom_sel);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the first button with dp "27", or null when there is none, as before initBottomBar.
     * On t4 this is the shared slot 6, which may currently be acting as the water button.
     */
    private BottomBarBean getSuckBar() {
        for (BottomBarBean bean : bottomBarBeans
        ) {
            if (bean.getDp().equals("27")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Water reports through dp "27" on t4 and "102" on every other device type; returns the first
     * match or null.
     */
    private BottomBarBean getWateBar() {
        String dp = "";
        switch (CheckDevice.TAG) {
            case "lib_rg_sweeper_u0_t4":
                dp = "27";
                break;
            default:
                dp = "102";
                break;
        }
        for (BottomBarBean bean : bottomBarBeans
        ) {
            if (bean.getDp().equals(dp)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 设置当前是扫地还是拖地
     * @param mode
     */
    public void suckModeTitle(String mode) {
        // Only stores the value; nothing redraws until a notify method runs.
        this.sweepOrMop = mode;
    }

    /**
     * Five-icon form used for every case except devmode "single"; the single-room button gets its
     * default icon.
     */
    private void setBarResource(BottomBarBean bottomBarBean, int smart, int wallfollow,
                                int sprial, int mop, int chargego) {
        setBarResource(bottomBarBean, smart, wallfollow, sprial, mop, chargego, R.drawable.svg_sweeper830_singleroom_default);
    }

    /**
     * Each check compares the button's own mode, so at most one icon argument applies per button;
     * suction, water and remote buttons match none and keep their icons.
     */
    private void setBarResource(BottomBarBean bottomBarBean, int smart, int wallfollow,
                                int sprial, int mop, int chargego,int singleroom) {
        if ("smart".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(smart);
        }
        if ("wallfollow".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(wallfollow);
        }
        if ("sprial".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(sprial);
        }
        if ("mop".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(mop);
        }
        if ("chargego".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(chargego);
        }
        if ("single".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(singleroom);
        }
    }

    /**
     * Checks a tap in a fixed order and sends at most one command. The checks on listener, enabled
     * flag, device state and sweep/mop mode come before the wait check, so taps rejected by them
     * never show the wait toast.
     */
    @Override
    public void callBack(BottomBarBean barBean) {
        if (callBack == null) return;
        if (!barBean.isEnable()) return;
        // On t5 suction taps are dropped while both sweepOrMop and the work mode are "mop".
        if (CheckDevice.TAG.equals("lib_rg_sweeper_u0_t5")) {
            if (barBean.getDp().equals("27") && "mop".equals(sweepOrMop) && "mop".equals(workMode)) {
                return;
            }
        }
        // Suction taps, and on t4 the shared water slot too, are dropped in states "4" and "5".
        if (barBean.getDp().equals("27")) {
            if (this.equipment_state.equals("4")) {
                return;
            } else if (this.equipment_state.equals("5")) {
                return;
            }
        }
        // The mop mode button in sweep mode shows a toast instead of sending.
        if (barBean.getDp().equals("25") && "sweep".equals(sweepOrMop) && "mop".equals(barBean.getMode())) {
            ToastUtils.showShort(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_15));
            return;
        }
        // The recharge button does nothing in state "5".
        if (barBean.getDp().equals("25") && "chargego".equals(barBean.getMode()) && "5".equals(this.equipment_state)) {
            return;
        }
        //mop
        if (barBean.getDp().equals("60") && !"mop".equals(sweepOrMop)) {
            return;
        }
        // dp "60" buttons act only in mop mode and never in states "4" or "5".
        if (barBean.getDp().equals("60")) {
            if (this.equipment_state.equals("4")) {
                return;
            }
            if (this.equipment_state.equals("5")) {
                return;
            }
        }
        // One command at a time: a second tap during the wait only shows a toast.
        if (isWait) {
            ToastUtils.showShort(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_37));
            return;
        }
        // The remote button calls manual() directly and starts no wait.
        if (barBean.getDp().equals("26")) {//遥控器
            callBack.manual();
        } else {
            // Shows the button's loading drawable until waitRun or a notify call restores the real
            // icon; waitRun fires after 5000 ms. The command carries the button's dp and mode,
            // which for suction and water is the next level set by the notify methods.
            isWait = true;
            barBean.setResource(barBean.getWaitingId());
            adapter.notifyDataSetChanged();
            handler.postDelayed(waitRun, 5 * 1000);
            sendCommand(barBean.getDp(), barBean.getMode());
        }
    }

    /**
     * Called only from callBack, after its null check on the listener.
     */
    private void sendCommand(String dp, Object mode) {
        callBack.onCommand(dp, mode);
    }

    /**
     * Registers the listener; until it is set every tap is ignored.
     */
    public void SendCommand(SendCommandCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onCommand receives a dp code and the value to send; manual is called only for the dp "26"
     * remote button.
     */
    public interface SendCommandCallBack {
        void onCommand(String dp, Object mode);

        void manual();
    }

    /**
     * 底部栏所有类型
     *
     * @return
     */
    public List<BottomBarBean> setWTBottomBarBean() {
        //智能
        BottomBarBean smartBean = new BottomBarBean();
        // Builds fresh beans on each call. dp "25" buttons send their mode string as the cleaning
        // mode, and each waiting id names the loading drawable shown after a tap. Bean ids do not
        // match list positions.
        smartBean.setId(1);
        smartBean.setResource(R.drawable.svg_sweeper830_clean_default);
        smartBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_36));
        smartBean.setMode("smart");
        smartBean.setDp("25");
        smartBean.setWaitingId(R.drawable.sweeper830_cleaning_loading);
        //沿边
        BottomBarBean wallfollowBean = new BottomBarBean();
        wallfollowBean.setId(2);
        wallfollowBean.setResource(R.drawable.svg_sweeper830_wallfollow_default);
        wallfollowBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_38));
        wallfollowBean.setMode("wallfollow");
        wallfollowBean.setDp("25");
        wallfollowBean.setWaitingId(R.drawable.sweeper830_wallfollow_loading);
        //螺旋清扫
        BottomBarBean spriralBean = new BottomBarBean();
        spriralBean.setId(3);
        spriralBean.setResource(R.drawable.svg_sweeper830_sprial_default);
        spriralBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_37));
        spriralBean.setMode("sprial");
        spriralBean.setDp("25");
        spriralBean.setWaitingId(R.drawable.sweeper830_sprial_loading);
        //拖地
        BottomBarBean mopBean = new BottomBarBean();
        mopBean.setId(5);
        mopBean.setResource(R.drawable.svg_sweeper830_mop_default);
        mopBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_40));
        mopBean.setMode("mop");
        mopBean.setDp("25");
        mopBean.setWaitingId(R.drawable.sweeper830_mop_loading);
        BottomBarBean chargBean = new BottomBarBean();
        //充电回座
        chargBean.setId(0);
        chargBean.setResource(R.drawable.svg_sweeper830_rchargego_default);
        chargBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_34));
        chargBean.setMode("chargego");
        chargBean.setDp("25");
        chargBean.setWaitingId(R.drawable.sweeper830_rchargego_loading);
        //风量
        BottomBarBean suckBean = new BottomBarBean();
        suckBean.setId(6);
        suckBean.setResource(R.drawable.svg_sweeper830_wind2_default);
        suckBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_35));
        // Starting mode "ECO" is what a first tap sends before any suction report arrives.
        suckBean.setMode("ECO");
        suckBean.setDp("27");
        suckBean.setWaitingId(R.drawable.sweeper830_wind_loading);
        //水量
        BottomBarBean waterBean = new BottomBarBean();
        waterBean.setId(4);
        waterBean.setResource(R.drawable.svg_sweeper830_water2);
        waterBean.setTitle(titltSuckMop[1]);
        waterBean.setMode("medium");
        // On t4 water uses dp "27", the suction code, and the t4 list below has no separate
        // suction button, so slot 6 serves both.
        switch (CheckDevice.TAG) {
            case "lib_rg_sweeper_u0_t4":
                waterBean.setDp("27");
                break;
            default:
                waterBean.setDp("102");
                break;
        }
        waterBean.setWaitingId(R.drawable.sweeper830_water_loading);
        //遥控
        BottomBarBean remoteBean = new BottomBarBean();
        remoteBean.setId(7);
        remoteBean.setResource(R.drawable.svg_sweeper830_remotecontrol);
        remoteBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_36));
        // The remote button gets no mode or waiting drawable; callBack routes dp "26" to manual()
        // before either would be read.
        remoteBean.setDp("26");

        //单间模式
        BottomBarBean signBean = new BottomBarBean();
        signBean.setId(8);
        signBean.setResource(R.drawable.svg_sweeper830_singleroom_default);
        signBean.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_18));
        signBean.setDp("25");
        signBean.setMode("single");
        signBean.setWaitingId(R.drawable.sweeper830_singleroom_loading);
        // Local list, separate from the field; initBottomBar copies it in.
        List<BottomBarBean> bottomBarBeans = new ArrayList<>();
        bottomBarBeans.add(0, chargBean);
        bottomBarBeans.add(1, smartBean);
        bottomBarBeans.add(2, wallfollowBean);
        bottomBarBeans.add(3, spriralBean);

        // t5 order is recharge, smart, wall follow, spiral, mop, suction, water, remote; t4 puts
        // single room and mop at 4 and 5. Both leave water at index 6. Any other device type gets
        // only the first four plus remote, five buttons in all.
        switch (CheckDevice.TAG) {
            case "lib_rg_sweeper_u0_t5": {
                bottomBarBeans.add(4, mopBean);
                bottomBarBeans.add(5, suckBean);
                bottomBarBeans.add(6, waterBean);
                break;
            }
            case "lib_rg_sweeper_u0_t4": {
                bottomBarBeans.add(4, signBean);
                bottomBarBeans.add(5, mopBean);
                bottomBarBeans.add(6, waterBean);
                break;
            }
        }

        bottomBarBeans.add(remoteBean);
        return bottomBarBeans;
    }
}
