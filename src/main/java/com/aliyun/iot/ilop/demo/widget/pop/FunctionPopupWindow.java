/*
 * Shows a full-width popup panel of device controls inflated from a layout, mirrors a SweepStatus
 * into its icons and enabled states, and forwards user input to one listener. Construction
 * inflates the layout, binds its views into a ViewHolder and only then attaches listeners; these
 * read the listener field when an event fires, so it can be set later. refresh first resets the
 * water and fan option highlights, then marks the current level, then applies grey and disabled
 * states, with later checks overriding earlier ones. showCtrlView toggles which of three
 * sub-panels (voice and light, water, fan) is open, and resetVisable closes all three.
 */
package com.aliyun.iot.ilop.demo.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.javabean.SweepStatus;
import com.zalrerix.ldhelper.NewAndOldDistinction;

public class FunctionPopupWindow extends PopupWindow {
    /**
     * Context used to inflate the layout, load drawables and load the animation resources.
     */
    private Context mContext;
    /**
     * Root view of the inflated layout; it is set as the popup's content and returned by getView.
     */
    private View view;
    /**
     * Receiver for taps and volume changes. It may be null, in which case those events are
     * dropped.
     */
    private FuncPopupListener funcPopupListener;
    /**
     * Holds every bound view. It is assigned in the constructor before any other method can run,
     * so the null checks below never skip work after construction.
     */
    private ViewHolder viewHolder;

    /**
     * initView must run before initListener because the listeners are attached to viewHolder
     * fields that exist only after binding.
     */
    public FunctionPopupWindow(Context context) {
        this.mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout is inflated with no parent, so its root layout params are not applied. The
        // width and height are set on the popup itself below.
        view = inflater.inflate(R.layout.function_popup_layout, null);
        viewHolder = new ViewHolder(view);
        setContentView(view);
        // Spans the full window width and sizes its height to the content.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Makes the popup focusable and lets it receive touches outside its bounds, as set through
        // the standard PopupWindow flags.
        setOutsideTouchable(true);
        setFocusable(true);
        // Uses the platform dialog animation for showing and hiding the whole popup.
        this.setAnimationStyle(android.R.style.Animation_Dialog);

    }

    /**
     * Copies the device state into the panel. It does nothing when status is null. The steps run
     * in order: light buttons, volume, water, fan, layout variant, then grey and enabled states.
     * The mode checks come last so they decide the final enabled flags.
     */
    public void refresh(SweepStatus status) {
        if (status == null || viewHolder == null) {
            return;
        }
        // A led value of 0 gives the "off" text the selected shape and the "on" text the
        // unselected one. Any non-zero value swaps the two.
        if (status.getLed() == 0) {
            viewHolder.lightOffTv.setBackgroundResource(R.drawable.light_on_select_shape);
            viewHolder.lightOnTv.setBackgroundResource(R.drawable.light_off_unselect_shape);
        } else {
            viewHolder.lightOffTv.setBackgroundResource(R.drawable.light_off_unselect_shape);
            viewHolder.lightOnTv.setBackgroundResource(R.drawable.light_on_select_shape);

        }
        // Volume is clamped to at least 1 and shifted to a zero-based progress. For example, vol 0
        // or 1 gives progress 0, and vol 5 gives 4.
        int vol = status.getVol();
        if (vol < 1) {
            vol = 1;
        }
        viewHolder.volSb.setProgress(vol - 1);

        // All four water options are reset first, so only the option matching the current level
        // ends up highlighted.
        refreshWater();
        // Water levels 1 to 4 map to options 0 to 3. Any other value leaves every option reset and
        // the summary icon as it was.
        switch (status.getWater()) {

            case 1:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_enable_0);
                viewHolder.funSetWater0Iv.setImageResource(R.drawable.water_enable_0);
                viewHolder.funSetWater0.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
            case 2:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_enable_1);
                viewHolder.funSetWater1Iv.setImageResource(R.drawable.water_enable_1);
                viewHolder.funSetWater1.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
            case 3:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_enable_2);
                viewHolder.funSetWater2Iv.setImageResource(R.drawable.water_enable_2);
                viewHolder.funSetWater2.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
            case 4:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_enable_3);
                viewHolder.funSetWater3Iv.setImageResource(R.drawable.water_enable_3);
                viewHolder.funSetWater3.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
        }
        // Fan power 0 to 3 maps directly to options 0 to 3, with the same reset-then-highlight
        // order as water.
        refreshFan();
        switch (status.getWindPower()) {
            case 0:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_enable_0);
                viewHolder.funSetFan0Iv.setImageResource(R.drawable.fan_enable_0);
                viewHolder.funSetFan0.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
            case 1:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_enable_1);
                viewHolder.funSetFan1Iv.setImageResource(R.drawable.fan_enable_1);
                viewHolder.funSetFan1.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
            case 2:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_enable_2);
                viewHolder.funSetFan2Iv.setImageResource(R.drawable.fan_enable_2);
                viewHolder.funSetFan2.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
            case 3:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_enable_3);
                viewHolder.funSetFan3Iv.setImageResource(R.drawable.fan_enable_3);
                viewHolder.funSetFan3.setBackgroundResource(R.drawable.text_bg_layer_list);
                break;
        }
        // The collect flag picks the layout variant: it shows the collect button and the first
        // voice and light entry, or it shows the second voice and light entry and the stub view
        // instead.
        if (NewAndOldDistinction.getCollect()) {
            viewHolder.funOneCollect.setVisibility(View.VISIBLE);
            viewHolder.funSetVoiceLight.setVisibility(View.VISIBLE);
            viewHolder.funSetVoiceLight1.setVisibility(View.GONE);
            viewHolder.stubView.setVisibility(View.GONE);
        } else {
            viewHolder.funOneCollect.setVisibility(View.GONE);
            viewHolder.funSetVoiceLight.setVisibility(View.GONE);
            viewHolder.funSetVoiceLight1.setVisibility(View.VISIBLE);
            viewHolder.stubView.setVisibility(View.VISIBLE);
        }
        // The mode check below sets funSetFan's state again and keeps it disabled in this case,
        // so both the greyed fan icon and the disabled flag from this branch survive.
        if (status.getMop() == 1 && status.getPathType() == 1) {
            viewHolder.funSetFan.setEnabled(false);
            setFanGrey(status.getWindPower());
        } else {
            viewHolder.funSetFan.setEnabled(true);
        }
        // With mop 0 the water summary icon is greyed. The first fan option's icon is also
        // replaced with its unclickable image, overriding any highlight set above.
        if (status.getMop() == 0) {
            setWaterGrey(status.getWater());
            viewHolder.funSetFan0Iv.setImageResource(R.drawable.fan_unclick_0);
        }
        if (status != null) {
            // Calling equals on the literal means a null mode or submode simply takes the else
            // branch. Only sweep plus curpoint greys and disables both fan and water; every other
            // combination enables water, and enables fan unless mop 1 with path type 1 locks it.
            if ("sweep".equals(status.getMode()) && "curpoint".equals(status.getSubMode())) {
                setFanGrey(status.getWindPower());
                setWaterGrey(status.getWater());
                viewHolder.funSetFan.setEnabled(false);
                viewHolder.funSetWater.setEnabled(false);
            } else {
                viewHolder.funSetFan.setEnabled(!(status.getMop() == 1 && status.getPathType() == 1));
                viewHolder.funSetWater.setEnabled(true);
            }
        }
    }

    /**
     * Greys only the water summary icon for levels 1 to 4; other values leave it unchanged. It
     * does not change any enabled flag.
     */
    private void setWaterGrey(int water) {
        switch (water) {
            case 1:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_unclick_0);
                break;
            case 2:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_unclick_1);
                break;
            case 3:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_unclick_2);
                break;
            case 4:
                viewHolder.funWaterIv.setImageResource(R.drawable.water_unclick_3);
                break;

        }
    }

    /**
     * Greys only the fan summary icon for powers 0 to 3; other values leave it unchanged. It does
     * not change any enabled flag.
     */
    private void setFanGrey(int windPower) {
        switch (windPower) {
            case 0:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_unclick_0);
                break;
            case 1:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_unclick_1);
                break;
            case 2:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_unclick_2);
                break;
            case 3:
                viewHolder.funFanIv.setImageResource(R.drawable.fan_unclick_3);
                break;
        }
    }

    /**
     * Restores the four water options to their unselected icons. It is public so callers can clear
     * the selection before marking a new level, as refresh does.
     */
    public void refreshWater() {
        if (viewHolder != null) {
            viewHolder.funSetWater0Iv.setImageResource(R.drawable.water_unable_0);
            // A resource id of 0 removes the option's background, which clears the highlight layer
            // set by refresh.
            viewHolder.funSetWater0.setBackgroundResource(0);
            viewHolder.funSetWater1Iv.setImageResource(R.drawable.water_unable_1);
            viewHolder.funSetWater1.setBackgroundResource(0);
            viewHolder.funSetWater2Iv.setImageResource(R.drawable.water_unable_2);
            viewHolder.funSetWater2.setBackgroundResource(0);
            viewHolder.funSetWater3Iv.setImageResource(R.drawable.water_unable_3);
            viewHolder.funSetWater3.setBackgroundResource(0);
        }
    }

    /**
     * Restores the four fan options to their unselected icons with no background, mirroring
     * refreshWater.
     */
    public void refreshFan() {
        if (viewHolder != null) {
            viewHolder.funSetFan0Iv.setImageResource(R.drawable.fan_unable_0);
            viewHolder.funSetFan0.setBackgroundResource(0);
            viewHolder.funSetFan1Iv.setImageResource(R.drawable.fan_unable_1);
            viewHolder.funSetFan1.setBackgroundResource(0);
            viewHolder.funSetFan2Iv.setImageResource(R.drawable.fan_unable_2);
            viewHolder.funSetFan2.setBackgroundResource(0);
            viewHolder.funSetFan3Iv.setImageResource(R.drawable.fan_unable_3);
            viewHolder.funSetFan3.setBackgroundResource(0);
        }
    }

    /**
     * Swaps only the collect icon between its normal and unavailable images. The button's click
     * handling is left as it is.
     */
    public void setOneStepEnable(boolean enable) {
        if (viewHolder != null) {
            if (enable) {
                viewHolder.funOneCollectIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fun_one_collect_icon));
            } else {
                viewHolder.funOneCollectIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fun_one_collect_unable_icon));

            }
        }
    }

    /**
     * Toggles one sub-panel: 0 is voice and light, 1 is water and 2 is fan. If the chosen panel is
     * GONE it is shown and the other two are hidden; if it is VISIBLE it is hidden. For example,
     * with water open, showCtrlView(2) hides water and shows fan, and calling it again hides fan.
     * Other values do nothing.
     */
    public void showCtrlView(int ctrlState) {
        if (viewHolder == null) {
            return;
        }
        if (ctrlState == 0) {
            // A panel that is neither GONE nor VISIBLE, that is INVISIBLE, matches neither test,
            // so the call leaves everything unchanged.
            if (viewHolder.funVoiceLightRl.getVisibility() == View.GONE) {
                // Both branches end with only the voice and light panel visible; the else branch
                // also closes whichever other panel was open.
                if (viewHolder.funWaterLl.getVisibility() == View.GONE && viewHolder.funFanLl.getVisibility() == View.GONE) {
                    viewHolder.funVoiceLightRl.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.funWaterLl.setVisibility(View.GONE);
                    viewHolder.funFanLl.setVisibility(View.GONE);
                    viewHolder.funVoiceLightRl.setVisibility(View.VISIBLE);

                }
            } else if ((viewHolder.funVoiceLightRl.getVisibility() == View.VISIBLE)) {
                viewHolder.funVoiceLightRl.setVisibility(View.GONE);
            }
        } else if (ctrlState == 1) {
            if (viewHolder.funWaterLl.getVisibility() == View.GONE) {
                if (viewHolder.funVoiceLightRl.getVisibility() == View.GONE && viewHolder.funFanLl.getVisibility() == View.GONE) {
                    viewHolder.funWaterLl.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.funWaterLl.setVisibility(View.VISIBLE);
                    viewHolder.funFanLl.setVisibility(View.GONE);
                    viewHolder.funVoiceLightRl.setVisibility(View.GONE);
                }
            } else if (viewHolder.funWaterLl.getVisibility() == View.VISIBLE) {
                viewHolder.funWaterLl.setVisibility(View.GONE);
            }
        } else if (ctrlState == 2) {
            if (viewHolder.funFanLl.getVisibility() == View.GONE) {
                if (viewHolder.funVoiceLightRl.getVisibility() == View.GONE && viewHolder.funWaterLl.getVisibility() == View.GONE) {
                    viewHolder.funFanLl.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.funWaterLl.setVisibility(View.GONE);
                    viewHolder.funFanLl.setVisibility(View.VISIBLE);
                    viewHolder.funVoiceLightRl.setVisibility(View.GONE);
                }
            } else if (viewHolder.funFanLl.getVisibility() == View.VISIBLE) {
                viewHolder.funFanLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes all three sub-panels and shows the area whose tap dismisses the popup. It has no null
     * guard, so it depends on the holder set in the constructor.
     */
    public void resetVisable() {
        viewHolder.nullViewStub.setVisibility(View.VISIBLE);
        viewHolder.funWaterLl.setVisibility(View.GONE);
        viewHolder.funFanLl.setVisibility(View.GONE);
        viewHolder.funVoiceLightRl.setVisibility(View.GONE);
    }

    /**
     * Fades and scales a view in over 300 ms, or out over 200 ms, then sets its visibility.
     * Passing true to AnimationSet makes its animations share one interpolator.
     */
    private void withAnimation(boolean isShow, View animView) {
        if (isShow) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);
            // The cast requires the animation resource to have a single scale element as its root;
            // any other root throws ClassCastException.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.scale_to_visibility);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(alphaAnimation);
            animSet.addAnimation(scaleAnimation);
            animView.startAnimation(animSet);
            animView.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(200);
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.scale_to_gone);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(alphaAnimation);
            animSet.addAnimation(scaleAnimation);
            animView.startAnimation(animSet);
            animView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows or hides the fourth water option, which corresponds to water level 4 in refresh.
     */
    public void setShow4(boolean isShow) {
        if (viewHolder != null) {
            if (isShow) {
                viewHolder.funSetWater3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.funSetWater3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the same root view that was passed to setContentView.
     */
    public View getView() {
        return view;
    }

    /**
     * Attaches one handler per control. Each handler reads funcPopupListener when the event fires,
     * so a listener set after construction still receives events.
     */
    private void initListener() {
        viewHolder.volSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The volume is reported only when a drag ends, giving one callback per gesture.
            // Changes made through setProgress in refresh fire no touch-tracking callback, so they
            // are not reported back.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (funcPopupListener != null) {
                    // The reported value is the raw zero-based progress, which is one less than
                    // the device volume used in refresh.
                    funcPopupListener.voiceChange(seekBar.getProgress());
                }
            }
        });
        // Each tap forwards the tapped view itself, so the listener tells the controls apart by
        // the view's id.
        viewHolder.funSetForbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });
        viewHolder.funCallRobot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });


        viewHolder.funOneCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetVoiceLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetVoiceLight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });
        viewHolder.funSetWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.lightOffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.lightOnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetWater0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetWater1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });
        viewHolder.funSetWater2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetWater3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetFan0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });
        viewHolder.funSetFan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetFan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });

        viewHolder.funSetFan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (funcPopupListener != null) {
                    funcPopupListener.clickView(view);
                }
            }
        });


        // Tapping this area closes the popup directly without involving the listener.
        viewHolder.nullViewStub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Replaces the receiver. Passing null stops callbacks, because every handler checks for null
     * first.
     */
    public void setFuncPopupListener(FuncPopupListener funcPopupListener) {
        this.funcPopupListener = funcPopupListener;
    }

    /**
     * Holds the views bound by id from the popup layout. The fields are package-private and
     * non-final so the binding class can assign them and later set them to null.
     */
    static class ViewHolder {
        @BindView(R.id.null_view_stub)
        LinearLayout nullViewStub;
        @BindView(R.id.fun_set_forbid)
        LinearLayout funSetForbid;
        @BindView(R.id.fun_call_robot)
        LinearLayout funCallRobot;
        @BindView(R.id.fun_one_collect)
        LinearLayout funOneCollect;
        @BindView(R.id.fun_one_collect_iv)
        ImageView funOneCollectIv;
        @BindView(R.id.fun_set_voice_light)
        LinearLayout funSetVoiceLight;
        @BindView(R.id.fun_set_voice_light1)
        LinearLayout funSetVoiceLight1;
        @BindView(R.id.fun_set_water)
        LinearLayout funSetWater;
        @BindView(R.id.fun_set_fan)
        LinearLayout funSetFan;
        @BindView(R.id.fun_water_iv)
        ImageView funWaterIv;
        @BindView(R.id.fun_fan_iv)
        ImageView funFanIv;
        @BindView(R.id.fun_popup_ll)
        LinearLayout funPopupLl;
        @BindView(R.id.center_line)
        TextView centerLine;
        @BindView(R.id.light_off_tv)
        TextView lightOffTv;
        @BindView(R.id.light_on_tv)
        TextView lightOnTv;
        @BindView(R.id.voice_off_iv)
        ImageView voiceOffIv;
        @BindView(R.id.voice_on_iv)
        ImageView voiceOnIv;
        @BindView(R.id.vol_sb)
        SeekBar volSb;
        @BindView(R.id.fun_voice_light_rl)
        LinearLayout funVoiceLightRl;
        @BindView(R.id.fun_set_water_0)
        LinearLayout funSetWater0;
        @BindView(R.id.fun_set_water_0_iv)
        ImageView funSetWater0Iv;
        @BindView(R.id.fun_set_water_1)
        LinearLayout funSetWater1;
        @BindView(R.id.fun_set_water_2)
        LinearLayout funSetWater2;
        @BindView(R.id.fun_set_water_3)
        LinearLayout funSetWater3;
        @BindView(R.id.fun_water_ll)
        LinearLayout funWaterLl;
        @BindView(R.id.fun_set_fan_0)
        LinearLayout funSetFan0;
        @BindView(R.id.fun_set_fan_1)
        LinearLayout funSetFan1;
        @BindView(R.id.fun_set_fan_2)
        LinearLayout funSetFan2;
        @BindView(R.id.fun_set_fan_3)
        LinearLayout funSetFan3;
        @BindView(R.id.fun_fan_ll)
        LinearLayout funFanLl;
        @BindView(R.id.fun_set_water_1_iv)
        ImageView funSetWater1Iv;
        @BindView(R.id.fun_set_water_2_iv)
        ImageView funSetWater2Iv;
        @BindView(R.id.fun_set_water_3_iv)
        ImageView funSetWater3Iv;
        @BindView(R.id.fun_set_fan_0_iv)
        ImageView funSetFan0Iv;
        @BindView(R.id.fun_set_fan_1_iv)
        ImageView funSetFan1Iv;
        @BindView(R.id.fun_set_fan_2_iv)
        ImageView funSetFan2Iv;
        @BindView(R.id.fun_set_fan_3_iv)
        ImageView funSetFan3Iv;
        @BindView(R.id.fun_water_tv)
        TextView funWaterTv;
        @BindView(R.id.fun_fan_tv)
        TextView funFanTv;
        @BindView(R.id.stub_view)
        LinearLayout stubView;

        /**
         * Binding fills every annotated field from the given root view and fails if a required id
         * is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Callback for user input on the popup. Both methods are invoked only when a listener has been
     * set.
     */
    public interface FuncPopupListener {
        /**
         * Receives the view that was tapped, which is one of the option, toggle or action controls
         * wired in initListener.
         */
        void clickView(View view);

        /**
         * Receives the seek bar progress at the end of a drag, ranging from 0 upward.
         */
        void voiceChange(int voice);
    }
}
