/*
 * Renders each control tile of the nested grid from one layout, choosing the icon, status text,
 * text colour and the rl_notclickable layer by the tile's type and by device state held in this
 * adapter. That state is only stored by the setters, which do not refresh. The owning adapter sets
 * it and relies on its own redraw request to rebind the tiles. A tap on a tile's rl_bttom area
 * hands the tile's model to the click callback.
 */
package com.caldator.filter.adapter;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldator.filter.R;
import com.caldator.filter.bean.A9MainUiControlModel;
import com.caldator.filter.utils.AirFilterUtils;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;
import java.util.Locale;

public class A9ControlAdapter extends BaseQuickAdapter<A9MainUiControlModel, BaseViewHolder> {

    /**
     * Device state copied in by the owning adapter before each redraw.
     */
    private boolean deviceSwitch;
    private boolean child_lock;
    private boolean light;
    private int timerCountdown;
    private String wind = "";
    private String reserveCountdown = "";

    public A9ControlAdapter(List<A9MainUiControlModel> data) {
        super(R.layout.filter_adapter_a9ui_control, data);
    }

    /**
     * Optional; with no callback set, a tap does nothing.
     */
    private setOnItemClickCallback clickCallback;

    public void setClickCallback(setOnItemClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Every tile first shows its name and hides tv_wind_size. In this BaseViewHolder, setGone(id,
     * true) makes the view visible and setGone(id, false) makes it gone.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, A9MainUiControlModel item) {
        helper.setText(R.id.tv_controlName,item.getControlName());
        helper.setGone(R.id.tv_wind_size,false);

        RelativeLayout ll_bg = helper.getView(R.id.rl_bttom);

        // Wind tile: status text is shown, and the rl_notclickable layer is shown when the device
        // is off or child lock is on.
        if (item.getType() == A9MainUiControlModel.Type.WIND_SPEED) {
            helper.setGone(R.id.tv_controlStats,true);
            helper.setGone(R.id.rl_notclickable,!deviceSwitch || child_lock);
            helper.setTextColor(R.id.tv_controlStats,mContext.getResources().getColor(R.color.lib_filter_text_high_night_color));

            // Exact, case-sensitive match. "Sleep" and "1" to "4" each pick their own text and
            // icon, and any other value falls to default, which shows "Auto".
            switch (wind) {
                default:
                    helper.setText(R.id.tv_controlStats,"Auto");
                    helper.setImageResource(R.id.img_controlico,R.drawable.svg_filter_wind_a);
                    break;
                case "Sleep":
                    helper.setText(R.id.tv_controlStats,"Sleep");
                    helper.setImageResource(R.id.img_controlico,R.drawable.svg_filter_wind_s);
                    break;
                case "1":
                    helper.setText(R.id.tv_controlStats,"1");
                    helper.setImageResource(R.id.img_controlico,R.drawable.svg_filter_wind1);
                    break;
                case "2":
                    helper.setText(R.id.tv_controlStats,"2");
                    helper.setImageResource(R.id.img_controlico,R.drawable.svg_filter_wind2);
                    break;
                case "3":
                    helper.setText(R.id.tv_controlStats,"3");
                    helper.setImageResource(R.id.img_controlico,R.drawable.svg_filter_wind3);
                    break;
                case "4":
                    helper.setText(R.id.tv_controlStats,"4");
                    helper.setImageResource(R.id.img_controlico,R.drawable.svg_filter_wind4);
                    break;
            }
        }

        //预约
        if(item.getType() == A9MainUiControlModel.Type.RESERVE){
            helper.setGone(R.id.rl_notclickable,!deviceSwitch|| child_lock);
            helper.setImageResource(R.id.img_controlico,R.drawable.svg_filter_pc_air_filter_timer_no);
            // Reserve tile: AirFilterUtils turns the countdown string into an integer. Zero hides
            // the status and gives the grey colour and timer_no icon. Any other value is formatted
            // into string lib_filter_t0_a_00_07 and shown with the timer_on icon.
            int timeLong = AirFilterUtils.getReserveCountdownTimeLong(reserveCountdown);
            helper.setTextColor(R.id.tv_controlStats,mContext.getResources().getColor(timeLong == 0 ? R.color.color_999999 : R.color.lib_filter_text_high_night_color));

            String hour = String.format(Locale.getDefault(), mContext.getString(R.string.lib_filter_t0_a_00_07), timeLong);

            helper.setText(R.id.tv_controlStats,timeLong == 0 ? "":hour);

            helper.setGone(R.id.tv_controlStats,timeLong != 0);
            helper.setImageResource(R.id.img_controlico,timeLong == 0 ? R.drawable.svg_filter_pc_air_filter_timer_no:R.drawable.svg_filter_pc_air_filter_timer_on);
        }

        //定时
        if(item.getType() == A9MainUiControlModel.Type.TIMING){
            // Timing tile: status text is always shown. With timerCountdown 0 it reads string
            // lib_filter_t0_a_00_08 in grey with the countdown_no icon. With 3 it is string
            // lib_filter_t0_a_00_07 formatted with 3, shown in the high-night colour with the
            // countdown_on icon.
            helper.setGone(R.id.tv_controlStats,true);
            helper.setGone(R.id.rl_notclickable,!deviceSwitch|| child_lock);
            helper.setImageResource(R.id.img_controlico,timerCountdown == 0 ? R.drawable.svg_filter_pc_air_filter_countdown_no : R.drawable.svg_filter_pc_air_filter_countdown_on);

            String hour = String.format(Locale.getDefault(), mContext.getString(R.string.lib_filter_t0_a_00_07), timerCountdown);

            helper.setText(R.id.tv_controlStats,timerCountdown == 0 ? mContext.getString(R.string.lib_filter_t0_a_00_08):hour);
            helper.setTextColor(R.id.tv_controlStats,mContext.getResources().getColor(timerCountdown == 0 ? R.color.color_999999 : R.color.lib_filter_text_high_night_color));
        }

        //睡眠
        if(item.getType() == A9MainUiControlModel.Type.SLEEP){
            // Sleep tile has no status text. Its icon is lit when wind equals "sleep" ignoring
            // case, so the "Sleep" value used by the wind tile matches too.
            helper.setGone(R.id.tv_controlStats,false);
            helper.setGone(R.id.rl_notclickable,!deviceSwitch|| child_lock);
            helper.setImageResource(R.id.img_controlico,wind.equalsIgnoreCase("sleep") ? R.drawable.svg_filter_pc_air_filter_sleep : R.drawable.svg_filter_pc_air_filter_sleep_no);
        }

        //熄灭
        if(item.getType() == A9MainUiControlModel.Type.LIGHTS_OFF){
            // Screen tile: no status text, and its icon follows light.
            helper.setGone(R.id.tv_controlStats,false);
            helper.setGone(R.id.rl_notclickable,!deviceSwitch|| child_lock);
            helper.setImageResource(R.id.img_controlico,light ? R.drawable.svg_filter_pc_air_filter_screen : R.drawable.svg_filter_pc_air_filter_screen_no);
        }

        //锁
        if(item.getType() == A9MainUiControlModel.Type.LOCK){
            // Lock tile: its layer depends only on deviceSwitch, so unlike the other tiles, child
            // lock alone does not show the layer over it.
            helper.setGone(R.id.tv_controlStats,false);
            helper.setGone(R.id.rl_notclickable,!deviceSwitch);
            helper.setImageResource(R.id.img_controlico,child_lock ? R.drawable.svg_filter_pc_air_filter_lock : R.drawable.svg_filter_pc_air_filter_lock_no);
        }

        // Set anew on each bind so it captures the current item; a tap is dropped when isFastClick
        // returns true.
        ll_bg.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (clickCallback != null) {
                clickCallback.onItemClick(item);
            }
        });

    }

    /**
     * These setters only store values; the caller must request a redraw before the tiles change.
     */
    public void setDeviceSwitch(boolean deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
    }

    public void setChild_lock(boolean child_lock) {
        this.child_lock = child_lock;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setTimerCountdown(int timerCountdown) {
        this.timerCountdown = timerCountdown;
    }

    public void setReserveCountdown(String reserveCountdown) {
        this.reserveCountdown = reserveCountdown;
    }

    /**
     * Callback type for tile taps, given the tapped tile's model.
     */
    public interface setOnItemClickCallback {

        void onItemClick(A9MainUiControlModel model);
    }

}
