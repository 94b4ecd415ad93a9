/*
 * Builds a four-column grid of eight buttons in a RecyclerView and turns taps into commands keyed
 * by a dp string: "25" for five cleaning modes, "27" for suction, "60" for water flow and "26" for
 * manual control. initBottomBar fills the list from setWTBottomBarBean. The adapter reports taps
 * to callBack, which filters them against equipment_state, sweepOrMop and workMode, then forwards
 * the item's dp and mode to the registered SendCommandCallBack. After a send, a waiting icon shows
 * and further taps are refused until a notifyDataSetChanged call reports the device's value or
 * waitRun fires five seconds later. Each notify method rewrites icons and titles, and for suction
 * and water also the next mode to send.
 */
package com.caldator.rg.sweeper.d5.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.adapter.BottomBarAdapter;
import com.caldator.rg.sweeper.d5.bean.BottomBarBean;
import com.caldator.rg.sweeper.d5.view.HorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部bar栏
 */

public class D5MainBottomBar extends LinearLayout implements BottomBarAdapter.SendCommandCallBack {

    private BottomBarAdapter adapter;
    private RecyclerView recycl;
    /**
     * The displayed items; filled by initBottomBar and searched by dp in the getters and notify
     * methods.
     */
    private List<BottomBarBean> bottomBarBeans = new ArrayList<>();
    private Handler mHandler;

    private LinearLayout ll_bottom;
    private boolean power;
    /**
     * Both start as "" so the equals calls made on them do not throw before the first report;
     * equipment_state must not be set to null for the same reason.
     */
    private String workMode = "",equipment_state = "";

    private SendCommandCallBack callBack;
    /**
     * Field initialisers run after the LinearLayout constructor, so getContext already works when
     * these titles load. Indexes 0, 1 and 2 go with ECO, normal and strong for suction, and with
     * small, medium and Big for water.
     */
    private String[] titltSuckOrher = {getContext().getString(R.string.lib_rg_sweeper_t0_a_00_07), getContext().getString(R.string.lib_rg_sweeper_t0_a_00_08), getContext().getString(R.string.lib_rg_sweeper_t0_a_00_09)};
    private String[] titltSuckMop = {getContext().getString(R.string.lib_rg_sweeper_t0_a_02_02), getContext().getString(R.string.lib_rg_sweeper_t0_a_02_03), getContext().getString(R.string.lib_rg_sweeper_t0_a_02_04)};
    /**
     * sweepOrMop is set by suckModeTitle; waterSwitch and suck keep the last reported water and
     * suction values so waitRun can redraw them.
     */
    private String sweepOrMop = "";
    private String waterSwitch = "";
    private String suck = "";


    /**
     * Only the two-argument constructor inflates the layout and calls initView; when an instance
     * is built with this one, adapter and mHandler stay null.
     */
    public D5MainBottomBar(Context context) {
        super(context);
    }

    public D5MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View view = inflate(getContext(), R.layout.layout_tuyamainbottombar, this);
        initView(getContext(), view);
    }

    public void setEquipment_state(String equipment_state) {
        this.equipment_state = equipment_state;
    }

    public void initView(Context context, View view) {
        // Handler on the main looper, so waitRun runs on the UI thread where the adapter may be
        // touched.
        mHandler = new Handler(context.getMainLooper());
        recycl = (RecyclerView) view.findViewById(R.id.recycl);
        adapter = new BottomBarAdapter(getContext());
        // Four columns, so the eight items from setWTBottomBarBean form two rows of four.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recycl.setLayoutManager(manager);
        adapter.setItemM(bottomBarBeans);
        adapter.setCallback(this);
        recycl.setAdapter(adapter);
        recycl.addItemDecoration(new HorizontalDecoration(10));
    }


    /**
     * Must run before any notify method or tap, since getSuckBar and getWateBar return null while
     * the list is empty.
     */
    public void initBottomBar(boolean isR) {
        bottomBarBeans.clear();
        bottomBarBeans.addAll(setWTBottomBarBean());
        adapter.notifyDataSetChanged();
    }

    /**
     * 调节吸力
     */
    public void notifyDataSetChangedSuck(String encoder) {
        // A device report ends any pending lock: the delayed waitRun is cancelled and taps are
        // accepted again.
        mHandler.removeCallbacks(waitRun);
        isWait = false;
        suck = encoder;
        // && binds tighter than ||, so this is true when workMode and sweepOrMop are both "mop",
        // or when equipment_state is "4" or "5". These are the same cases in which callBack
        // refuses suction taps, so in this branch only the icon and title change and the mode is
        // left alone. encoder must not be null, since a switch on a null String throws.
        boolean isSweep = ("mop".equals(workMode))&&sweepOrMop.equals("mop") || equipment_state.equals("4") || equipment_state.equals("5");
        BottomBarBean suck = getSuckBar();
        if (isSweep) { //拖地
            switch (encoder) {
                case "normal":
                    suck.setResource(R.drawable.ult_d5_wind02);
                    suck.setTitle(titltSuckOrher[1]);
                    break;
                case "strong":
                    suck.setResource(R.drawable.ult_d5_wind0);
                    suck.setTitle(titltSuckOrher[2]);
                    break;
                case "ECO":
                    suck.setResource(R.drawable.ult_d5_wind01);
                    suck.setTitle(titltSuckOrher[0]);
                    break;
                default:
                    suck.setResource(R.drawable.ult_d5_wind02);
                    break;
            }
        } else {//扫地
            // Here the bar's mode is set to the next level so that a tap sends it: ECO becomes
            // normal, normal becomes strong, and strong becomes ECO. For example, a report of
            // "ECO" shows wind1 with title index 0 and leaves "normal" as the value the next tap
            // sends. An unknown value only resets the icon.
            switch (encoder) {
                case "normal":
                    suck.setMode("strong");
                    suck.setResource(R.drawable.ult_d5_wind2);
                    suck.setTitle(titltSuckOrher[1]);
                    break;
                case "strong":
                    suck.setMode("ECO");
                    suck.setResource(R.drawable.ult_d5_wind3);
                    suck.setTitle(titltSuckOrher[2]);
                    break;
                case "ECO":
                    suck.setMode("normal");
                    suck.setResource(R.drawable.ult_d5_wind1);
                    suck.setTitle(titltSuckOrher[0]);
                    break;
                default:
                    suck.setResource(R.drawable.ult_d5_wind2);
                    break;
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 水流栏
     */
    public void notifyDataSetChangedWater(String encoder) {
        isWait = false;
        mHandler.removeCallbacks(waitRun);
        waterSwitch = encoder;
        // True in exactly the cases where callBack lets a water tap through: mop selected and
        // equipment_state neither "4" nor "5".
        boolean isMop = sweepOrMop.equals("mop") && !equipment_state.equals("4") && !equipment_state.equals("5");
        BottomBarBean water = getWateBar();
        //初始状态为medium
        if (isMop) {
            // The mode advances from small to medium to Big and back to small, so a report of
            // "medium" leaves "Big" as the value the next tap sends.
            if ("small".equals(encoder)) {//small 小 medium中 Big大
                water.setMode("medium");
                water.setResource(R.drawable.ult_d5_water1);
                water.setTitle(titltSuckMop[0]);
            } else if ("medium".equals(encoder)) {
                water.setMode("Big");
                water.setResource(R.drawable.ult_d5_water2);
                water.setTitle(titltSuckMop[1]);
            } else if ("Big".equals(encoder)) {
                water.setMode("small");
                water.setResource(R.drawable.ult_d5_water3);
                water.setTitle(titltSuckMop[2]);
            } else {
                water.setResource(R.drawable.ult_d5_water2);
            }
        } else {
            // When taps are refused, the mode stays as it is and only the icon and title follow
            // the report; an unknown value falls back to the medium icon and title.
            if ("small".equals(encoder)) {
                water.setResource(R.drawable.ult_d5_water01);
                water.setTitle(titltSuckMop[0]);
            } else if ("medium".equals(encoder)) {
                water.setResource(R.drawable.ult_d5_water02);
                water.setTitle(titltSuckMop[1]);
            } else if ("Big".equals(encoder)) {
                water.setResource(R.drawable.ult_d5_water03);
                water.setTitle(titltSuckMop[2]);
            } else {
                water.setResource(R.drawable.ult_d5_water02);
                water.setTitle(titltSuckMop[1]);
            }

        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 根据设备状态和工作模式切换工作模式栏图标
     */
    public void notifyDataSetChangedImager(String encoder) {
        mHandler.removeCallbacks(waitRun);
        isWait = false;
        workMode = encoder;
        // Only the five dp "25" items are touched; each one receives one of the icons passed to
        // setBarResource, picked by its own mode.
        for (BottomBarBean bottomBarBean : bottomBarBeans) {
            if (!bottomBarBean.getDp().equals("25")) {
                continue;
            }
            // equipment_state takes precedence over the reported mode: "0" shows every plain icon,
            // and "5" gives the charge item its own icon whatever encoder says. Otherwise the item
            // whose mode equals encoder gets the icon variant ending in 0. An encoder outside
            // these values leaves the icons unchanged.
            if ("0".equals(equipment_state)) {
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto, R.drawable.ult_d5_yanqian, R.drawable.ult_d5_aim, R.drawable.ult_d5_mop, R.drawable.ult_d5_back);
            } else if ("5".equals(equipment_state)) {//充电状态
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto, R.drawable.ult_d5_yanqian, R.drawable.ult_d5_aim, R.drawable.ult_d5_mop, R.drawable.svg_ult_d5_back1);
            } else if ("smart".equals(encoder)) {
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto0, R.drawable.ult_d5_yanqian, R.drawable.ult_d5_aim, R.drawable.ult_d5_mop, R.drawable.ult_d5_back);
            } else if ("wallfollow".equals(encoder)) {
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto, R.drawable.ult_d5_yanqian0, R.drawable.ult_d5_aim, R.drawable.ult_d5_mop, R.drawable.ult_d5_back);
            } else if ("sprial".equals(encoder)) {
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto, R.drawable.ult_d5_yanqian, R.drawable.ult_d5_aim0, R.drawable.ult_d5_mop, R.drawable.ult_d5_back);
            } else if ("mop".equals(encoder)) {
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto, R.drawable.ult_d5_yanqian, R.drawable.ult_d5_aim, R.drawable.ult_d5_mop0, R.drawable.ult_d5_back);
            } else if ("chargego".equals(encoder)) {
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto, R.drawable.ult_d5_yanqian, R.drawable.ult_d5_aim, R.drawable.ult_d5_mop, R.drawable.ult_d5_back0);
            } else if ("NONE".equals(encoder)) {
                setBarResource(bottomBarBean, R.drawable.ult_d5_auto, R.drawable.ult_d5_yanqian, R.drawable.ult_d5_aim, R.drawable.ult_d5_mop, R.drawable.ult_d5_back);
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first item with dp "27", or null while the list is empty.
     */
    private BottomBarBean getSuckBar() {
        for (BottomBarBean bottomBarBean : bottomBarBeans) {
            if (bottomBarBean.getDp().equals("27")) {
                return bottomBarBean;
            }
        }
        return null;
    }

    /**
     * Returns the first item with dp "60", or null while the list is empty.
     */
    private BottomBarBean getWateBar() {
        for (BottomBarBean bottomBarBean : bottomBarBeans) {
            if (bottomBarBean.getDp().equals("60")) {
                return bottomBarBean;
            }
        }
        return null;
    }

    /**
     * Only stores the tool setting that callBack and the notify methods compare with "mop" and
     * "sweep"; nothing is redrawn until a notify method runs.
     */
    public void suckModeTitle(String sweepOrMop) {
        this.sweepOrMop = sweepOrMop;
    }


    /**
     * 设置图标切换图标
     */
    private void setBarResource(BottomBarBean bottomBarBean, int iconId1, int iconId2, int iconId3, int iconId4,int iconId5) {
        // The checks are separate ifs, but each item has a single mode, so at most one icon is
        // applied; an item with any other mode keeps its resource.
        if ("smart".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(iconId1);
        }
        if ("wallfollow".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(iconId2);
        }
        if ("sprial".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(iconId3);
        }
        if ("mop".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(iconId4);
        }
        if ("chargego".equals(bottomBarBean.getMode())) {
            bottomBarBean.setResource(iconId5);
        }
    }

    @Override
    public void callBack(BottomBarBean bend) {
        // Taps are ignored until SendCommand registers a receiver.
        if (callBack == null) {
            return;
        }
        if (bend.getDp().equals("27") && "mop".equals(sweepOrMop)&&"mop".equals(workMode)) {
            //拖地模式不能操作吸力（水箱模式）
            ToastUtils.showShort(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_13));
            return;
        }
        //充电状态 拖地状态 禁止操作吸力（水箱模式）
        if (bend.getDp().equals("27")) {
            if (equipment_state.equals("4")) {
                return;
            }
            if (equipment_state.equals("5")) {
                return;
            }
        }
        if (bend.getDp().equals("25") && "sweep".equals(sweepOrMop) && "mop".equals((String) bend.getMode())) {
            //请把工具设置为拖地模式
            ToastUtils.showShort(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_15));
            return;
        }
        if (bend.getDp().equals("25") && "chargego".equals(bend.getMode())&&"5".equals(equipment_state)) {
            //当前已在充电座
            return;
        }
        if (bend.getDp().equals("60") && !"mop".equals(sweepOrMop)) {
            return;
        }
        if (bend.getDp().equals("60")){//水流大小
            if (equipment_state.equals("4")) {
                return;
            }
            if (equipment_state.equals("5")) {
                return;
            }

        }
        if(isWait){
            ToastUtils.showShort(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_37));
            return;
        }
        // Manual control skips both the lock and the waiting icon. Every other tap swaps its icon
        // for the waiting one, starts the five-second timeout and sends its current dp and mode,
        // for example "27" with "normal" after an ECO suction report.
        if (bend.getDp().equals("26")) {
            callBack.manual();
        }else {
            isWait = true;
            bend.setResource(R.drawable.ty_waiting);
            adapter.notifyDataSetChanged();
            mHandler.postDelayed(waitRun,5000);
            sendCommand(bend.getDp(), bend.getMode());
        }
    }



    /**
     * 5秒内只允许操作一次
     */
    private boolean isWait = false;
    /**
     * Runs five seconds after a send if no report has arrived: it clears the lock and redraws all
     * three groups from the last reported values, which replaces the waiting icon.
     */
    Runnable waitRun = ()->{
        isWait = false;
        notifyDataSetChangedImager(workMode);
        notifyDataSetChangedWater(waterSwitch);
        notifyDataSetChangedSuck(suck);
    };

    private void sendCommand(String dp, Object mode) {
        callBack.onCommand(dp, mode);
    }

    /**
     * Registers the receiver for both manual and onCommand; a null receiver makes callBack ignore
     * every tap.
     */
    public void SendCommand(SendCommandCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Builds the eight items in grid order: smart, wallfollow, sprial and mop in the first row,
     * then chargego, suction, water and manual. The ids do not follow this order. Suction starts
     * on the ECO icon and title with mode "ECO", and water on the small-level title with mode
     * "medium". Manual has no mode and is recognised only by dp "26".
     */
    public List<BottomBarBean> setWTBottomBarBean() {
        BottomBarBean<String> bb_baididan = new BottomBarBean<>();
        bb_baididan.setId(1);
        bb_baididan.setResource(R.drawable.ult_d5_auto);
        bb_baididan.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_36));
        bb_baididan.setMode("smart");//智能清扫
        bb_baididan.setDp("25");
        BottomBarBean<String> bb_jingtest = new BottomBarBean<>();
        bb_jingtest.setId(2);
        bb_jingtest.setResource(R.drawable.ult_d5_yanqian);
        bb_jingtest.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_38));
        bb_jingtest.setMode("wallfollow");//沿墙清扫
        bb_jingtest.setDp("25");
        BottomBarBean<String> bb_jiaoxian = new BottomBarBean<>();
        bb_jiaoxian.setId(3);
        bb_jiaoxian.setResource(R.drawable.ult_d5_aim);
        bb_jiaoxian.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_37));
        bb_jiaoxian.setMode("sprial");//螺旋清扫
        bb_jiaoxian.setDp("25");

        BottomBarBean<String> bb_shandian = new BottomBarBean<>();
        bb_shandian.setId(5);
        bb_shandian.setResource(R.drawable.ult_d5_mop);
        bb_shandian.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_01_40));
        bb_shandian.setMode("mop");//拖地
        bb_shandian.setDp("25");

        List<BottomBarBean> rowRes = new ArrayList<>();
        BottomBarBean<String> zhongdian = new BottomBarBean<>();

        zhongdian.setId(0);
        zhongdian.setResource(R.drawable.ult_d5_back);
        zhongdian.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_34));
        zhongdian.setMode("chargego");//回充
        zhongdian.setDp("25");

        BottomBarBean<String> bb_suck = new BottomBarBean<>();
        bb_suck.setId(6);
        bb_suck.setResource(R.drawable.ult_d5_wind1);
        bb_suck.setTitle(titltSuckOrher[0]);
        bb_suck.setMode("ECO");
        bb_suck.setDp("27");


        BottomBarBean<String> bb_water = new BottomBarBean<>();
        bb_water.setId(4);
        bb_water.setResource(R.drawable.ult_d5_water01);
        bb_water.setTitle(titltSuckMop[0]);
        bb_water.setMode("medium");//水流中
        bb_water.setDp("60");

        BottomBarBean<String> bb_manual = new BottomBarBean<>();
        bb_manual.setId(7);
        bb_manual.setResource(R.drawable.ult_d5_contrl);
        bb_manual.setTitle(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_36));
        bb_manual.setDp("26");


        rowRes.add(bb_baididan);
        rowRes.add(bb_jingtest);
        rowRes.add(bb_jiaoxian);
        rowRes.add(bb_shandian);
        rowRes.add(zhongdian);
        rowRes.add(bb_suck);
        rowRes.add(bb_water);
        rowRes.add(bb_manual);

        return rowRes;
    }


    /**
     * manual is called for the dp "26" item; onCommand receives the dp string and the item's mode
     * for every other accepted tap.
     */
    public interface SendCommandCallBack {

        void manual();

        void onCommand(String dp, Object mode);
    }
}
