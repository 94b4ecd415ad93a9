/*
 * Builds a device screen as a RecyclerView of four fixed rows: position 0 a product picture, 1 a
 * particulate reading, 2 the power switch, 3 a two-column grid of control tiles served by a nested
 * A9ControlAdapter. Device state is written into this adapter's fields through its setters, most
 * of which call notifyDataSetChanged so every row is rebound. When the control row is rebound, it
 * copies that state into the nested adapter. User actions from the switch and from the tiles all
 * end up in one OnItemOperate callback, with tile clicks routed by their model type.
 */
package com.caldator.filter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldator.filter.R;
import com.caldator.filter.bean.A9MainUiControlModel;
import com.caldator.filter.bean.A9MainUiPmModel;
import com.caldator.filter.bean.A9MainUiSwitchModel;
import com.ps.app.main.lib.utils.ClickUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class A8SEMainUiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is the model list for the row at the same index, and the bind code casts it by
     * row type. So index 1 must hold A9MainUiPmModel items, index 2 A9MainUiSwitchModel items and
     * index 3 A9MainUiControlModel items; the list's size is the row count.
     */
    private List<List> listData;

    private boolean deviceSwitch;
    private boolean child_lock;
    private boolean light;
    private int pm;
    private int timerCountdown;
    private String wind = "";
    private String reserveCountdown = "";

    private OnItemOperate operate;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; each code
     * equals the position of the row it describes.
     */
    private final static int IMAGE = 0;
    private final static int PM = 1;
    private final static int SWITCH = 2;
    private final static int CONTROL = 3;

    /**
     * Kept across binds so the nested grid's adapter is created once and afterwards only told to
     * refresh.
     */
    private List<A9MainUiControlModel> controlList;
    private A9ControlAdapter controlAdapter;

    public A8SEMainUiAdapter(List<List> listData, OnItemOperate operate) {
        this.listData = listData;
        this.operate = operate;
    }

    /**
     * Each of the four codes gets its own layout and holder class; the image holder sets its
     * picture when created, so that row needs no binding.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        if (i == IMAGE) {
            View v = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a9ui_image, viewGroup, false);
            return new ImageViewHolder(v);
        }

        if (i == PM) {
            View v = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a8seui_pm, viewGroup, false);
            return new PmViewHolder(v);
        }

        if (i == SWITCH) {
            View v = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a9ui_switch, viewGroup, false);
            return new SwitchViewHolder(v);
        }

        if (i == CONTROL) {
            View v = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a9ui_itme_control, viewGroup, false);
            return new ControlViewHolder(v);
        }
        return null;
    }

    /**
     * Binds by holder class rather than by position; there is no branch for the image row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        Context context = viewHolder.itemView.getContext();
        // The text comes from the cadr field with "m³" appended, not from the models. Because
        // setCadr does not call notifyDataSetChanged, a new value appears only at the next rebind
        // caused by another setter.
        if (viewHolder instanceof PmViewHolder) {
            for (A9MainUiPmModel data : (List<A9MainUiPmModel>) listData.get(i)) {
                ((PmViewHolder) viewHolder).tv_particulates.setText(cadr +"m³");
            }
        }

        if (viewHolder instanceof SwitchViewHolder) {
            // deviceSwitch picks both label and icon: when on, string lib_filter_t0_a_00_12 and
            // the turn-off icon; when off, lib_filter_t0_a_00_13 and the turn-on icon. child_lock
            // shows the card_switch_bg view.
            for (A9MainUiSwitchModel data : (List<A9MainUiSwitchModel>) listData.get(i)) {
                SwitchViewHolder holder = (SwitchViewHolder) viewHolder;
                holder.tv_switch.setText(deviceSwitch ? context.getString(R.string.lib_filter_t0_a_00_12) : context.getString(R.string.lib_filter_t0_a_00_13));
                holder.view_bg.setVisibility(child_lock ? View.VISIBLE : View.GONE);
                holder.imgbt_switch_no_1.setImageResource(deviceSwitch ? R.drawable.svg_filter_turn_off : R.drawable.svg_filter_turn_on);
                // The click sends this row's model to onSwitch, and is dropped when
                // ClickUtils.isFastClick() returns true.
                holder.imgbt_switch_no_1.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    operate.onSwitch(data);
                });
            }
        }

        if (viewHolder instanceof ControlViewHolder) {
            // The control row takes its tile models from position 3 of listData.
            controlList = (List<A9MainUiControlModel>) listData.get(i);
            SwipeRecyclerView rc_control = ((ControlViewHolder) viewHolder).rc_control;
            // A new two-column vertical grid manager is set on every bind.
            GridLayoutManager m = new GridLayoutManager(context,2);
            m.setOrientation(RecyclerView.VERTICAL);
            rc_control.setLayoutManager(m);

            // The first bind creates the nested adapter and attaches it, and later binds reuse it
            // and ask it to redraw. The setter calls below still reach its tiles because the
            // requested redraw runs on a later layout pass, after this method has copied the
            // current state in.
            if(controlAdapter == null) {
                controlAdapter = new A9ControlAdapter(controlList);
                rc_control.setAdapter(controlAdapter);
            }else {
                controlAdapter.notifyDataSetChanged();
            }
            controlAdapter.setDeviceSwitch(deviceSwitch);
            controlAdapter.setLight(light);
            controlAdapter.setTimerCountdown(timerCountdown);
            controlAdapter.setWind(wind);
            controlAdapter.setReserveCountdown(reserveCountdown);
            controlAdapter.setChild_lock(child_lock);
            // Replaced on every bind. A tile's type picks the one OnItemOperate method to call,
            // and a type not listed here triggers nothing.
            controlAdapter.setClickCallback(model -> {
                A9MainUiControlModel.Type type = model.getType();
                if (A9MainUiControlModel.Type.WIND_SPEED == type){
                    operate.onWindSpeed(model);
                }

                if (A9MainUiControlModel.Type.RESERVE == type){
                    operate.onReserve(model);
                }

                if (A9MainUiControlModel.Type.TIMING == type){
                    operate.onTiming(model);
                }

                if (A9MainUiControlModel.Type.SLEEP == type){
                    operate.onSleep(model);
                }

                if (A9MainUiControlModel.Type.LIGHTS_OFF == type){
                    operate.onLightsOff(model);
                }

                if (A9MainUiControlModel.Type.LOCK == type){
                    operate.onLock(model);
                }
            });
        }
    }

    /**
     * One row per listData entry, so four entries are needed to show every row.
     */
    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Position alone fixes the row type. Past position 3 the base class value applies, which
     * RecyclerView.Adapter returns as 0, the IMAGE code.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return IMAGE;
        }

        if(1 == position){
            return PM;
        }

        if(2 == position){
            return SWITCH;
        }

        if(3 == position){
            return CONTROL;
        }

        return super.getItemViewType(position);
    }

    /**
     * Holds the product picture, set once here to a fixed mipmap; binding never changes it.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.img_device_icon);
            imageView.setImageResource(R.mipmap.filter_pc_air_filter_a8se);
        }
    }

    public class PmViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_particulates;

        public PmViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_particulates = itemView.findViewById(R.id.tv_particulates);
        }
    }

    /**
     * view_bg is the card_switch_bg view, shown only while child_lock is set.
     */
    public class SwitchViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgbt_switch_no_1;
        public TextView tv_switch;
        public View view_bg;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            imgbt_switch_no_1 = itemView.findViewById(R.id.imgbt_switch_no_1);
            tv_switch = itemView.findViewById(R.id.tv_switch);
            view_bg = itemView.findViewById(R.id.card_switch_bg);
        }
    }

    /**
     * rc_control hosts the nested grid of control tiles.
     */
    public class ControlViewHolder extends RecyclerView.ViewHolder {
        public SwipeRecyclerView rc_control;
        public ControlViewHolder(@NonNull View itemView) {
            super(itemView);
            rc_control = itemView.findViewById(R.id.rc_control);
        }
    }

    /**
     * Each setter from here on stores one piece of device state and calls notifyDataSetChanged.
     * All rows then rebind, and the control row hands the new value to the nested adapter.
     */
    public void setDeviceSwitch(boolean deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
        notifyDataSetChanged();
    }

    public void setChild_lock(boolean child_lock) {
        this.child_lock = child_lock;
        notifyDataSetChanged();
    }

    public void setLight(boolean light) {
        this.light = light;
        notifyDataSetChanged();
    }

    public void setPm(int pm) {
        this.pm = pm;
        notifyDataSetChanged();
    }

    public void setTimerCountdown(int timerCountdown) {
        this.timerCountdown = timerCountdown;
        notifyDataSetChanged();
    }

    public void setWind(String wind) {
        this.wind = wind;
        notifyDataSetChanged();
    }

    public void setReserveCountdown(String reserveCountdown) {
        this.reserveCountdown = reserveCountdown;
        notifyDataSetChanged();
    }

    /**
     * Figure shown in row 1. setCadr stores it without refreshing, unlike the other setters.
     */
    private int cadr;

    public void setCadr(int cadr) {
        this.cadr = cadr;
    }

    /**
     * Receives user actions: onSwitch from the switch row, and each other method from tiles of the
     * matching type.
     */
    public interface OnItemOperate {

        void onSwitch(A9MainUiSwitchModel model);

        void onWindSpeed(A9MainUiControlModel model);

        void onReserve(A9MainUiControlModel model);

        void onTiming(A9MainUiControlModel model);

        void onSleep(A9MainUiControlModel model);

        void onLightsOff(A9MainUiControlModel model);

        void onLock(A9MainUiControlModel model);

    }

}
