/*
 * Implements a collapsible bottom control bar that works only inside LH650MainActivity, whose show
 * and hide animations and sendCommand it uses. Button taps and seek-bar releases send string-keyed
 * commands through activity.sendCommand. freshViewsWithDps applies a key/value map of device state
 * to the views and caches the fog, plasma, screen-off and light values that later taps read. The
 * panel opens from the decline button or an upward swipe. It closes from the mask, the decline
 * button, a downward swipe or shrinkView; each close plays the hide animation and marks the views
 * GONE 200 ms later through mHandler.
 */
package com.ps.lib_humidifier.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.TopAndBottomGestureDetector;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.activity.LH650AppointmentActivity;
import com.ps.lib_humidifier.activity.LH650MainActivity;
import com.ps.lib_humidifier.popup.Lh650LightPopWindow;

import java.util.Map;

public class LH650MainBottomBar extends LinearLayout implements View.OnClickListener {

    public LH650MainBottomBar(Context context) {
        this(context, null);
    }

    /**
     * The host context is cast to LH650MainActivity, so placing this view in any other context
     * throws ClassCastException during inflation.
     */
    public LH650MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lh650_bottom_bar, this);
        activity = (LH650MainActivity) getContext();
        initView();
    }

    /**
     * mHandler posts the delayed GONE step of every hide path, so this must be called before the
     * panel can be closed, or the first close throws a NullPointerException.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    private LH650MainActivity activity;
    private View bar_lh650_bottom;
    public View bar_lh650_light, bar_lh650_off_view;
    /**
     * isFog, isPlasma and isScreenOff hold the last values reported through freshViewsWithDps;
     * their buttons send the negation of these cached values.
     */
    private boolean isFog;
    private boolean isPlasma;
    private boolean isScreenOff;
    /**
     * Tracks whether the panel is expanded; every show and hide path checks or flips it, so it
     * must stay in step with the visibility of bar_lh650_bottom.
     */
    private boolean isShowBottomBar;
    private ImageView bar_lh650_decline, bar_lh650_off, bar_lh650_fog, bar_lh650_plasma;
    public ImageView bar_lh650_light_select;
    /**
     * Last light value reported under key "102"; it is handed to Lh650LightPopWindow when that
     * popup opens.
     */
    private String mLight;
    private ImageView bar_lh650_screen_off, bar_lh650_appointment, bar_lh650_timing, bar_lh650_child_lock;
    private TextView bar_lh650_humidity_text, bar_lh650_fog_text;
    private SeekBar mFogSeekBar, mHumiditySeekBar;
    private View mask_click;

    /**
     * Every button routes to this class's onClick, and the swipe and seek-bar listeners are
     * attached last, once every view has been looked up.
     */
    public void initView() {
        bar_lh650_bottom = findViewById(R.id.bar_lh650_bottom);
        bar_lh650_decline = findViewById(R.id.bar_lh650_decline);
        mask_click = findViewById(R.id.mask_click);
        bar_lh650_off_view = findViewById(R.id.bar_lh650_off_view);
        bar_lh650_off = findViewById(R.id.bar_lh650_off);
        bar_lh650_fog = findViewById(R.id.bar_lh650_fog);
        bar_lh650_plasma = findViewById(R.id.bar_lh650_plasma);

        bar_lh650_light= findViewById(R.id.bar_lh650_light);
        bar_lh650_light_select = findViewById(R.id.bar_lh650_light_select);

        bar_lh650_fog_text= findViewById(R.id.bar_lh650_fog_text);
        bar_lh650_humidity_text= findViewById(R.id.bar_lh650_humidity_text);

        // 雾量
        mFogSeekBar = findViewById(R.id.bar_lh650_fog_seek_bar);
        // 湿度
        mHumiditySeekBar = findViewById(R.id.bar_lh650_humidity_seek_bar);

        bar_lh650_screen_off = findViewById(R.id.bar_lh650_screen_off);
        bar_lh650_appointment = findViewById(R.id.bar_lh650_appointment);
        bar_lh650_timing = findViewById(R.id.bar_lh650_timing);
        bar_lh650_child_lock = findViewById(R.id.bar_lh650_child_lock);

        mask_click.setOnClickListener(this);
        bar_lh650_decline.setOnClickListener(this);
        bar_lh650_off.setOnClickListener(this);
        bar_lh650_fog.setOnClickListener(this);
        bar_lh650_plasma.setOnClickListener(this);
        bar_lh650_light.setOnClickListener(this);
        bar_lh650_screen_off.setOnClickListener(this);
        bar_lh650_appointment.setOnClickListener(this);
        bar_lh650_timing.setOnClickListener(this);
        bar_lh650_child_lock.setOnClickListener(this);
        slideListener();
        seekBarListener();
    }

    private Handler mHandler;

    @Override
    public void onClick(View v) {
        // A rapid repeat tap on any button is ignored before dispatch.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        // Tapping the mask hides the panel without checking isShowBottomBar.
        if (id == R.id.mask_click) {
            isShowBottomBar = false;
            startAnimation(activity.mHiddenAction);
            // The views become GONE only after 200 ms, so the hide animation starts while the
            // content is still visible.
            mHandler.postDelayed(() -> {
                bar_lh650_bottom.setVisibility(GONE);
                mask_click.setVisibility(GONE);
            }, 200);
        } else if (id == R.id.bar_lh650_decline) {
            if (isShowBottomBar) {
                isShowBottomBar = false;
                startAnimation(activity.mHiddenAction);
                mHandler.postDelayed(() -> {
                    bar_lh650_bottom.setVisibility(GONE);
                    mask_click.setVisibility(GONE);
                }, 200);
            } else {
                isShowBottomBar = true;
                bar_lh650_bottom.setVisibility(VISIBLE);
                mask_click.setVisibility(VISIBLE);
                startAnimation(activity.mShowAction);
            }
        } else if (id == R.id.bar_lh650_off) {
            // The off button always sends false on key "1"; it never toggles.
            activity.sendCommand("1", false);
        } else if (id == R.id.bar_lh650_fog) {
            // The value sent is the negation of the cached state. The cache changes only when the
            // device reports back, so repeated taps before a report send the same value.
            activity.sendCommand("101", !isFog);
        } else if (id == R.id.bar_lh650_plasma) {
            activity.sendCommand("7", !isPlasma);
        } else if (id == R.id.bar_lh650_light) {
            // A new popup is built on each tap, and the chosen entry's mCommand is sent under key
            // "102".
            Lh650LightPopWindow lightPopWindow = new Lh650LightPopWindow(activity, mLight);
            lightPopWindow.setPopClickListener(device -> {
                activity.sendCommand("102", device.mCommand);
            });
            lightPopWindow.show(v);
        } else if (id == R.id.bar_lh650_screen_off) {
            activity.sendCommand("109", !isScreenOff);
        } else if (id == R.id.bar_lh650_appointment) {
            LH650AppointmentActivity.skip(activity);
        } else if (id == R.id.bar_lh650_timing) {
            // "1" through "12" are forwarded unchanged under key "13", and any other non-empty
            // text sends "0". An empty or null result only closes the dialog. For example, "5"
            // sends ("13", "5").
            CountdownDialog countdownDialog = new CountdownDialog(getContext());
            countdownDialog.setOnItemClickListener(command -> {
                countdownDialog.dismiss();
                if (TextUtils.isEmpty(command)) return;
                switch (command) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                        activity.sendCommand("13", command);
                        break;
                    default:
                        activity.sendCommand("13", "0");
                        break;
                }
            });
            countdownDialog.show();
        } else if (id == R.id.bar_lh650_child_lock) {
            // The child-lock button always sends true on key "106".
            activity.sendCommand("106", true);
        }
    }

    /**
     * Set while a vertical drag is in progress and read by onInterceptTouchEvent; mTouchStartY
     * holds the y coordinate of the last ACTION_DOWN.
     */
    private boolean mIsIntercept = false;
    private Float mTouchStartY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared without masking, so secondary-pointer events match no case and
        // leave the state unchanged.
        int masked = ev.getAction();
        switch (masked) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                mIsIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is intercepted once it moves more than 200 px vertically from the down
                // point. For example, down at y=100 and a move to y=350 gives 250, so intercepting
                // starts. Moving back within 200 px clears it.
                mIsIntercept = Math.abs(ev.getY() - mTouchStartY) > 200;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsIntercept = false;
                break;
        }

        // Every event is still passed on normally; only the intercept decision depends on the
        // tracked state.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returning true takes the gesture away from child views, which then receive ACTION_CANCEL, so
     * a long vertical swipe over a seek bar does not also drag it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsIntercept;
    }

    /**
     * Keys not handled below are ignored. Each handled key casts its value to a fixed type
     * (Boolean for "1", "101", "7" and "109"; String for "6", "102" and "103"; Integer for "14"),
     * so a value of another type throws ClassCastException, and a null in a primitive cast throws
     * NullPointerException.
     */
    public void freshViewsWithDps(Map<String, Object> params) {
        for (String key : params.keySet()) {
            switch (key) {
                case "1":
                    boolean isOff = (boolean) params.get(key);
                    // true shows the off overlay; false makes it INVISIBLE, so it keeps its layout
                    // space.
                    bar_lh650_off_view.setVisibility(isOff ? VISIBLE : View.INVISIBLE);
                    break;
                case "2":// 工作模式
                    String workState = (String) params.get(key);
                    break;
                case "3":
                    int workLevel = (int) params.get(key);
                    break;
                case "6":// 雾量
                    String fogLevel = (String) params.get(key);
                    // "1" maps to progress 0 with label (I) and "2" to progress 1 with (II).
                    // Anything else, including null, maps to progress 2 with (III), which matches
                    // getFogValueChanged in reverse.
                    if ("1".equals(fogLevel)) {
                        bar_lh650_fog_text.setText(activity.getString(R.string.lib_humidifler_t0_a_00_15) + "(I)");
                        mFogSeekBar.setProgress(0);
                    } else if ("2".equals(fogLevel)) {
                        bar_lh650_fog_text.setText(activity.getString(R.string.lib_humidifler_t0_a_00_15) + "(II)");
                        mFogSeekBar.setProgress(1);
                    } else {
                        bar_lh650_fog_text.setText(activity.getString(R.string.lib_humidifler_t0_a_00_15) + "(III)");
                        mFogSeekBar.setProgress(2);
                    }
                    break;
                case "101"://是否加湿
                    isFog = (Boolean) params.get(key);
                    // The selected state drives the button's look, and isFog feeds the next tap on
                    // that button.
                    bar_lh650_fog.setSelected(isFog);
                    break;
                case "7"://等离子
                    isPlasma = (boolean) params.get(key);
                    bar_lh650_plasma.setSelected(isPlasma);
                    break;
                case "12":
                    int value = (int) params.get(key);
                    break;
                case "14":
                    int countdownTime = (int) params.get(key);
                    // Any non-zero countdown shows the selected timing icon; zero restores the
                    // normal icon.
                    if (countdownTime != 0) {
                        bar_lh650_timing.setImageResource(R.drawable.svg_lh650_ic_timing_sel);
                    } else {
                        bar_lh650_timing.setImageResource(R.drawable.svg_lh650_ic_timing_nor);
                    }
                    break;
                case "102":// 颜色设置
                    mLight = (String) params.get(key);
                    // Both images default to the off drawables; a value outside the seven named
                    // colours keeps them. Switching on a null String throws, so the value must be
                    // non-null.
                    int colorBg = R.drawable.svg_lh650_light_off;
                    int colorSelect = R.drawable.svg_lh650_light_off_select;
                    switch (mLight) {
                        case "colour":
                            colorBg = R.drawable.svg_lh650_light_colour;
                            colorSelect = R.drawable.svg_lh650_light_select;
                            break;
                        case "green":
                            colorBg = R.drawable.svg_lh650_light_green;
                            colorSelect = R.drawable.svg_lh650_light_select;
                            break;
                        case "blue":
                            colorBg = R.drawable.svg_lh650_light_blue;
                            colorSelect = R.drawable.svg_lh650_light_select;
                            break;
                        case "yellow":
                            colorBg = R.drawable.svg_lh650_light_yellow;
                            colorSelect = R.drawable.svg_lh650_light_select;
                            break;
                        case "purple":
                            colorBg = R.drawable.svg_lh650_light_purple;
                            colorSelect = R.drawable.svg_lh650_light_select;
                            break;
                        case "red":
                            colorBg = R.drawable.svg_lh650_light_red;
                            colorSelect = R.drawable.svg_lh650_light_select;
                            break;
                        case "cyan":
                            colorBg = R.drawable.svg_lh650_light_cyan;
                            colorSelect = R.drawable.svg_lh650_light_select;
                            break;
                    }
                    bar_lh650_light.setBackgroundResource(colorBg);
                    bar_lh650_light_select.setImageResource(colorSelect);
                    break;
                case "109":// 熄屏
                    isScreenOff = (Boolean) params.get(key);
                    bar_lh650_screen_off.setSelected(isScreenOff);
                    break;
                case "103":// 湿度
                    String humidity = (String) params.get(key);
                    // The value and "%" are formatted into the label template. For "0", "0%" is
                    // replaced with another string resource. For example, "55" shows as 55% with
                    // seek-bar progress 4.
                    String humidityStr = String.format(getContext().getString(R.string.lib_humidifler_t0_a_00_49),humidity+"%");
                    if("0".equals(humidity)){
                        humidityStr = humidityStr.replace("0%",getContext().getString(R.string.lib_humidifler_t0_a_00_03));
                    }
                    bar_lh650_humidity_text.setText(humidityStr);
                    mHumiditySeekBar.setProgress(getProgressValueChanged(humidity));
                    break;
            }
        }
    }

    /**
     * Does nothing when the panel is already collapsed.
     */
    public void shrinkView() {
        if (isShowBottomBar) {
            isShowBottomBar = false;
            startAnimation(activity.mHiddenAction);
            mHandler.postDelayed(() -> {
                bar_lh650_bottom.setVisibility(GONE);
                mask_click.setVisibility(GONE);
            }, 200);
        }
    }

    /**
     * The fog level is sent only when the thumb is released; progress 0 to 2 becomes "1" to "3".
     */
    private void seekBarListener() {
        mFogSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                activity.sendCommand("6", getFogValueChanged(progress));
            }
        });
        mHumiditySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label updates and no command is sent. Progress 0 shows
                // the replacement text instead of 0%.
                String humidityStr = String.format(getContext().getString(R.string.lib_humidifler_t0_a_00_49),getHumidityValueChanged(progress)+"%");
                if(progress==0){
                    humidityStr = humidityStr.replace("0%",getContext().getString(R.string.lib_humidifler_t0_a_00_03));
                }
                bar_lh650_humidity_text.setText(humidityStr);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Key "2" is sent as "manual" before the humidity value under key "103", on every
                // release.
                activity.sendCommand("2", "manual");
                activity.sendCommand("103", getHumidityValueChanged(progress));
            }
        });
    }

    /**
     * Reverses getHumidityValueChanged for "40" through "80". Any other value, including "0", "30"
     * or null, maps to 0. For example, "65" gives 6.
     */
    private int getProgressValueChanged(String humidity) {
        int progress;
        if("40".equals(humidity)){
            progress =1;
        }else if("45".equals(humidity)){
            progress =2;
        }else if("50".equals(humidity)){
            progress =3;
        }else if("55".equals(humidity)){
            progress =4;
        }else if("60".equals(humidity)){
            progress =5;
        }else if("65".equals(humidity)){
            progress =6;
        }else if("70".equals(humidity)){
            progress =7;
        }else if("75".equals(humidity)){
            progress =8;
        }else if("80".equals(humidity)){
            progress =9;
        }else{
            progress = 0;
        }
        return progress;
    }



    /**
     * The detector is bound to this view. onTop expands the panel only if it is collapsed, and
     * onBottom collapses it only if it is expanded.
     */
    private void slideListener() {
        TopAndBottomGestureDetector gestureDetector = new TopAndBottomGestureDetector(getContext(), this);
        gestureDetector.setPopClickListener(new TopAndBottomGestureDetector.OnScrollListener() {
            @Override
            public void onTop() {
                if (isShowBottomBar) return;
                isShowBottomBar = true;
                bar_lh650_bottom.setVisibility(VISIBLE);
                mask_click.setVisibility(VISIBLE);
                startAnimation(activity.mShowAction);
            }

            @Override
            public void onBottom() {
                if (isShowBottomBar) {
                    isShowBottomBar = false;
                    startAnimation(activity.mHiddenAction);
                    mHandler.postDelayed(() -> {
                        bar_lh650_bottom.setVisibility(GONE);
                        mask_click.setVisibility(GONE);
                    }, 200);
                }
            }
        });
    }

    /**
     * 0 gives "1" and 1 gives "2"; every other progress gives "3".
     */
    private String getFogValueChanged(int progress) {
        if (progress == 0) {
            return "1";
        } else if (progress == 1) {
            return "2";
        } else {
            return "3";
        }
    }

    /**
     * 0 gives "0", and 1 through 9 give 40 + 5 × (progress − 1), so 4 gives "55". Any progress
     * outside 0 to 9 also gives "0".
     */
    private String getHumidityValueChanged(int progress) {
        if (progress == 0) {
            return "0";
        } else if (progress == 1) {
            return "40";
        } else if (progress == 2) {
            return "45";
        } else if (progress == 3) {
            return "50";
        } else if (progress == 4) {
            return "55";
        } else if (progress == 5) {
            return "60";
        } else if (progress == 6) {
            return "65";
        } else if (progress == 7) {
            return "70";
        } else if (progress == 8) {
            return "75";
        } else if (progress == 9) {
            return "80";
        } else {
            return "0";
        }
    }
}
