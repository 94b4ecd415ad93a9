/*
 * Drives a four-row device screen in a RecyclerView: row 0 shows a fixed device picture, row 1 the
 * PM reading and CADR, row 2 the power switch, and row 3 a two-column grid of controls held in a
 * nested A9ControlAdapter. The row kind comes only from the position, while each row's models are
 * the list stored at that index of listData. Device state lives in plain fields set by the owner,
 * and every setter except setCadr rebinds all rows so they redraw from the new values. User taps
 * leave the adapter only through the OnItemOperate callbacks.
 */
package com.caldator.filter.adapter;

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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class A9MainUiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; PM, SWITCH and CONTROL equal the positions of their rows, which
     * getItemViewType relies on by comparing the position with the constant itself.
     */
    private static final int IMAGE = 0;
    private static final int PM = 1;
    private static final int SWITCH = 2;
    private static final int CONTROL = 3;
    /**
     * One inner list per row; its element type must match that row's kind, because
     * onBindViewHolder casts the list at each position to the model type of its holder.
     */
    private List<List> listData;
    private OnItemOperate operate;
    /**
     * Device state mirrored into the rows on every bind; the PM, switch and control values shown
     * come from these fields, not from the models in listData.
     */
    private boolean deviceSwitch;
    private boolean light;
    private int pm;
    private int cadr;
    private int timerCountdown;
    private String wind = "";
    private String reserveCountdown = "";
    private boolean child_lock;


    /**
     * Kept across binds so the nested grid reuses one A9ControlAdapter instead of building a new
     * one each time row 3 is bound.
     */
    private List<A9MainUiControlModel> controlList;
    private A9ControlAdapter controlAdapter;

    /**
     * The list is kept by reference, not copied, so changes made to it from outside show only
     * after a notify call.
     */
    public A9MainUiAdapter(List<List> data, OnItemOperate operate) {
        listData = data;
        this.operate = operate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a9ui_image, parent, false);
            return new ImageViewHolder(view);
        }
        if (viewType == PM) {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a9ui_pm, parent, false);
            return new PmViewHolder(view);
        }
        if (viewType == SWITCH) {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a9ui_switch, parent, false);
            return new SwitchViewHolder(view);
        }
        if (viewType == CONTROL) {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_a9ui_itme_control, parent, false);
            return new ControlViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof PmViewHolder) {
            // The loop runs once per model in row 1's list, but each pass writes the same adapter
            // fields, so any non-empty list gives the same result and an empty list leaves the row
            // unbound.
            for (A9MainUiPmModel model : (List<A9MainUiPmModel>) listData.get(position)) {
                PmViewHolder pmViewHolder = (PmViewHolder) holder;
                pmViewHolder.tv_pm.setText("" + pm);
                pmViewHolder.tv_particulates.setText(cadr + "m³");
                // Colour bands by pm: up to 50, 51 to 100, 101 to 150, above 150; for example pm
                // 75 falls in the second band and uses lib_filter_auxiliary_color3 for both the
                // number and the colour strip.
                if (pm <= 50) {
                    pmViewHolder.tv_pm.setTextColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color7));
                    pmViewHolder.view_color.setBackgroundColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color7));
                } else if (pm > 50 && pm <= 100) {
                    pmViewHolder.tv_pm.setTextColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color3));
                    pmViewHolder.view_color.setBackgroundColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color3));
                } else if (pm > 100 && pm <= 150) {
                    pmViewHolder.tv_pm.setTextColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color6));
                    pmViewHolder.view_color.setBackgroundColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color6));
                } else if (pm > 150) {
                    pmViewHolder.tv_pm.setTextColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color5));
                    pmViewHolder.view_color.setBackgroundColor(context.getResources().getColor(R.color.lib_filter_auxiliary_color5));
                }
            }
        }

        if (holder instanceof SwitchViewHolder) {
            for (A9MainUiSwitchModel model : (List<A9MainUiSwitchModel>) listData.get(position)) {
                SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
                // Text and icon follow deviceSwitch; the overlay view is visible only while
                // child_lock is on.
                switchViewHolder.tv_switch.setText(context.getString(deviceSwitch ? R.string.lib_filter_t0_a_00_12 : R.string.lib_filter_t0_a_00_13));
                switchViewHolder.view_bg.setVisibility(child_lock ? View.VISIBLE : View.GONE);
                switchViewHolder.imgbt_switch_no_1.setImageResource(deviceSwitch ? R.drawable.svg_filter_turn_off : R.drawable.svg_filter_turn_on);
                // Each pass replaces the previous listener, so when the list holds several models
                // a click reports the last one.
                switchViewHolder.imgbt_switch_no_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operate.onSwitch(model);
                    }
                });
            }
        }

        if (holder instanceof ControlViewHolder) {
            // Row 3's list becomes controlList, but A9ControlAdapter receives it only when first
            // created; later binds just ask the existing adapter to redraw.
            controlList = listData.get(position);
            SwipeRecyclerView swipeRecyclerView = ((ControlViewHolder) holder).rc_control;
            // A new two-column vertical grid manager is set on every bind.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            swipeRecyclerView.setLayoutManager(layoutManager);
            if (controlAdapter == null) {
                controlAdapter = new A9ControlAdapter(controlList);
                swipeRecyclerView.setAdapter(controlAdapter);
            } else {
                // A recycled or re-created row may arrive without an adapter, so the shared one is
                // attached again before it is refreshed.
                if (swipeRecyclerView.getAdapter() == null) {
                    swipeRecyclerView.setAdapter(controlAdapter);
                }
                controlAdapter.notifyDataSetChanged();
            }
            // Current device state is pushed into the nested adapter on every bind so the control
            // tiles match the latest setter calls.
            controlAdapter.setDeviceSwitch(deviceSwitch);
            controlAdapter.setLight(light);
            controlAdapter.setTimerCountdown(timerCountdown);
            controlAdapter.setWind(wind);
            controlAdapter.setReserveCountdown(reserveCountdown);
            controlAdapter.setChild_lock(child_lock);
            // Routes a tile tap to the callback for its type; a type with no branch here is
            // ignored.
            controlAdapter.setClickCallback(model -> {
                A9MainUiControlModel.Type type = model.getType();
                if (A9MainUiControlModel.Type.WIND_SPEED == type) {
                    operate.onWindSpeed(model);
                }

                if (A9MainUiControlModel.Type.RESERVE == type) {
                    operate.onReserve(model);
                }

                if (A9MainUiControlModel.Type.TIMING == type) {
                    operate.onTiming(model);
                }

                if (A9MainUiControlModel.Type.SLEEP == type) {
                    operate.onSleep(model);
                }

                if (A9MainUiControlModel.Type.LIGHTS_OFF == type) {
                    operate.onLightsOff(model);
                }

                if (A9MainUiControlModel.Type.LOCK == type) {
                    operate.onLock(model);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 map to IMAGE, PM, SWITCH and CONTROL; any higher position falls back to
        // RecyclerView's default type 0, which is IMAGE.
        if (position == 0) {
            return IMAGE;
        }

        if (PM == position) {
            return PM;
        }

        if (SWITCH == position) {
            return SWITCH;
        }

        if (CONTROL == position) {
            return CONTROL;
        }
        return super.getItemViewType(position);
    }


    /**
     * Each state setter stores the value and rebinds all rows, since one field can feed more than
     * one row; deviceSwitch, for instance, drives both the switch row and the control grid.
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
     * Stores the CADR value without a rebind; it appears in row 1 the next time that row is bound,
     * for example after setPm.
     */
    public void setCadr(int cadr) {
        this.cadr = cadr;
    }

    /**
     * Holds the nested SwipeRecyclerView that shows the control tiles.
     */
    public class ControlViewHolder extends RecyclerView.ViewHolder {
        public SwipeRecyclerView rc_control;

        public ControlViewHolder(@NonNull View itemView) {
            super(itemView);
            rc_control = itemView.findViewById(R.id.rc_control);
        }
    }


    /**
     * Implemented by the screen owner to act on taps; onSwitch gets a switch model, the rest get
     * the control model whose type selected them.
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

    public class SwitchViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgbt_switch_no_1;
        public TextView tv_switch;
        public View view_bg;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            imgbt_switch_no_1 = itemView.findViewById(R.id.imgbt_switch_no_1);
            tv_switch = itemView.findViewById(R.id.tv_switch);
            // The view kept as view_bg is the card_switch_bg overlay toggled by child_lock.
            view_bg = itemView.findViewById(R.id.card_switch_bg);
        }
    }

    /**
     * Row 1 views: the PM number, the CADR text and a strip coloured by the PM band.
     */
    public class PmViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pm;
        public TextView tv_particulates;
        public View view_color;

        public PmViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_pm = itemView.findViewById(R.id.tv_pm);
            tv_particulates = itemView.findViewById(R.id.tv_particulates);
            view_color = itemView.findViewById(R.id.view_color);
        }
    }

    /**
     * The device picture is set once when the holder is created and is not changed during binding.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_device_icon);
            imageView.setImageResource(R.mipmap.filter_pc_air_filter_a9);
        }
    }

}
