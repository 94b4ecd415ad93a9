/*
 * Lets the user pick one of four options for the value under dp key "102" of the device with id
 * CheckDevice.DEVICE_ID, and offers a one-key button that sends dp key "101". initData reads the
 * current value from the SDK's cached DeviceBean and marks the matching image without sending
 * anything. A tap marks the chosen image, shows a loading overlay and posts a BaseEvent with code
 * 2010 whose data is a JSON map of dp key to value. The overlay is hidden when a code 264 event
 * arrives whose map holds key "102" or "101". If the device is not cached, a toast is shown and
 * the screen closes.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class D7DustManagerActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Each image matches the option string of its index, "0" to "3", which is the value sent under
     * key "102".
     */
    private ImageView d7_sweeper_dust_iv0,d7_sweeper_dust_iv1,d7_sweeper_dust_iv2,d7_sweeper_dust_iv3;
    private TextView oneKey;
    /**
     * Current option as a string, taken from the device in initData and replaced on each option
     * tap.
     */
    private String dustType;

    @Override
    public int onBindLayout()
    {
        return R.layout.activity_d7_dust_manager;
    }

    @Override
    public int onBindToolbarLayout()
    {
        return 0;
    }

    @Override
    public void initView()
    {
        Titlebar titlebar = findViewById(R.id.title_bar);
        // The title bar's back action closes this screen.
        titlebar.setLeftTitleClickListener(v ->finish());
        d7_sweeper_dust_iv0 = findViewById(R.id.d7_sweeper_dust_iv0);
        d7_sweeper_dust_iv1 = findViewById(R.id.d7_sweeper_dust_iv1);
        d7_sweeper_dust_iv2 = findViewById(R.id.d7_sweeper_dust_iv2);
        d7_sweeper_dust_iv3 = findViewById(R.id.d7_sweeper_dust_iv3);
        oneKey              = findViewById(R.id.d7_sweeper_dust_one_key);

        // All five views share this activity as their listener, and onClick tells them apart by
        // view id.
        d7_sweeper_dust_iv0.setOnClickListener(this);
        d7_sweeper_dust_iv1.setOnClickListener(this);
        d7_sweeper_dust_iv2.setOnClickListener(this);
        d7_sweeper_dust_iv3.setOnClickListener(this);
        oneKey.setOnClickListener(this);

    }

    @Override
    public void initData()
    {
        // Reads the SDK's locally cached device data; no network request is made here.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (deviceBean !=null)
        {
            Map<String,Object> dps = deviceBean.getDps();
            // The loop works as a direct lookup of key "102"; if the key is missing, no image is
            // marked and the layout's own images stay.
            for (String key:dps.keySet())
            {
                if ("102".equals(key))
                {
                    // The cast expects a String; a value of any other type would throw a
                    // ClassCastException here.
                    dustType = (String)dps.get("102");
                    // isSend is false, so showing the device's current state does not send it
                    // back.
                    setImageState(dustType,false);
                    break;
                }
            }

        }else
        {
            ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        // A repeat tap that ClickUtils treats as too fast is ignored, so only one command is
        // posted.
        if (ClickUtils.isFastClick())
        {
            return;
        }

        int id = v.getId();
        if (id == R.id.d7_sweeper_dust_iv0)
        {
            dustType = "0";
            setImageState("0",true);
        }else if (id == R.id.d7_sweeper_dust_iv1)
        {

            dustType = "1";
            setImageState("1",true);
        }else if (id == R.id.d7_sweeper_dust_iv2)
        {
            dustType = "2";
            setImageState("2",true);
        }else if (id == R.id.d7_sweeper_dust_iv3)
        {
            dustType = "3";
            setImageState("3",true);
        }else if (id == R.id.d7_sweeper_dust_one_key)
        {
            showTransLoadingView();

            // The one-key command posts the payload {"101":true} under event code 2010.
            Map<String,Object> map = new HashMap<>(1);
            map.put("101",true);
            EventBus.getDefault().post(new BaseEvent<String>(2010, JSON.toJSONString(map)));

        }
    }

    /**
     * Resets all four images and then marks one; any type other than "0" to "3", including null,
     * falls through to marking option 0. With isSend true, type "2" posts {"102":"2"} under code
     * 2010.
     */
    private void setImageState(String type,boolean isSend)
    {
        setDefaultImages();
        if ("0".equals(type))
        {
            d7_sweeper_dust_iv0.setImageResource(R.drawable.svg_d7_checkbox_sel);
        }else if ("1".equals(type))
        {
            d7_sweeper_dust_iv1.setImageResource(R.drawable.svg_d7_checkbox_sel);
        }else if ("2".equals(type))
        {
            d7_sweeper_dust_iv2.setImageResource(R.drawable.svg_d7_checkbox_sel);
        }else if ("3".equals(type))
        {
            d7_sweeper_dust_iv3.setImageResource(R.drawable.svg_d7_checkbox_sel);
        }else
        {
            d7_sweeper_dust_iv0.setImageResource(R.drawable.svg_d7_checkbox_sel);
        }

        if (isSend)
        {
            showTransLoadingView();

            Map<String,Object> map = new LinkedHashMap<>(1);
            map.put("102",type);

            showTransLoadingView();
            EventBus.getDefault().post(new BaseEvent<String>(2010, JSON.toJSONString(map)));

        }
    }

    /**
     * Clearing all four first keeps at most one option marked.
     */
    private void setDefaultImages()
    {
        d7_sweeper_dust_iv0.setImageResource(R.drawable.svg_d7_checkbox_default);
        d7_sweeper_dust_iv1.setImageResource(R.drawable.svg_d7_checkbox_default);
        d7_sweeper_dust_iv2.setImageResource(R.drawable.svg_d7_checkbox_default);
        d7_sweeper_dust_iv3.setImageResource(R.drawable.svg_d7_checkbox_default);
    }


    /**
     * Runs on the main thread so the overlay can be changed; only events with code 264 are
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event)
    {
        if (event.getCode() == 264)
        {
            // The data is cast to a map without a check; keys other than "102" and "101" leave the
            // overlay showing.
            Map<String,Object> map = (Map<String,Object>)event.getData();
            Set<String> set = map.keySet();
            for (String s:set)
            {
                if ("102".equals(s))
                {
                    hideTransLoadingView();
                }else if ("101".equals(s))
                {
                    hideTransLoadingView();
                }
            }

        }
    }

    /**
     * Opens this screen with no extras and expects no result.
     */
    public static void skip(Activity activity)
    {
        Intent mIntent = new Intent(activity,D7DustManagerActivity.class);
        activity.startActivity(mIntent);
    }
}
