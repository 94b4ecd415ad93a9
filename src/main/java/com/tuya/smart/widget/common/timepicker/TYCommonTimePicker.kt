/*
 * Shows a 12-hour time picker built from three wheels (AM/PM, hour 1..12 and minute 0..59) and
 * keeps the chosen time in a TYCommonTimePickerBean. Each wheel's listener writes into the bean,
 * and initDate pushes the bean back onto the wheels as indices, so every setter ends by resyncing
 * the wheels. setPickerTime and getPickerTime also convert between the wheels and minutes since
 * midnight.
 */
package com.tuya.smart.widget.common.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYPicker
import com.tuya.smart.widget.TYPickerController
import com.tuya.smart.widget.common.timepicker.bean.TYCommonTimePickerBean
import java.util.ArrayList
import java.util.Calendar

class TYCommonTimePicker : LinearLayout, ITYCommonTimePicker {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private val TAG = "TYCommonTimePicker"

    /**
     * Index 0 is AM and 1 is PM, matching the 0/1 stored in the bean. This array, like hour and
     * minute, is built before init runs, because property initializers run before the secondary
     * constructor body.
     */
    private val ampm = arrayOf(
        context.resources.getString(R.string.ty_base_ui_timer_am),
        context.resources.getString(R.string.ty_base_ui_timer_pm)
    )
    private var pickerAmPm: TYPicker? = null
    /**
     * Holds the strings "1".."12", so index = value - 1; for example, index 11 holds 12.
     */
    private val hour: Array<String> = getDate(12)
    private var pickerHour: TYPicker? = null
    /**
     * Values "0".."59", index = value.
     */
    private val minute: Array<String> = Array(60) { it.toString() }
    private var pickerMinute: TYPicker? = null
    private var timePickerBean: TYCommonTimePickerBean = TYCommonTimePickerBean()

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ty_common_timepicker, this)
        pickerAmPm = findViewById(R.id.picker_ampm)
        pickerHour = findViewById(R.id.picker_hour)
        pickerMinute = findViewById(R.id.picker_minute)

        TYPickerController.getInstance()
            .setDisplayedData(ampm)
            .setShowItemCount(3)
            .setWrapSelectorWheel(false)
            .setListener(object : TYPicker.OnValueChangeListener {
                override fun onValueChange(picker: TYPicker?, oldVal: Int, newVal: Int) {
                    timePickerBean.setSelectAmPm(newVal)
                }
            })
            .build(pickerAmPm)
        TYPickerController.getInstance()
            .setDisplayedData(hour)
            .setShowItemCount(5)
            .setWrapSelectorWheel(true)
            .setListener(object : TYPicker.OnValueChangeListener {
                override fun onValueChange(picker: TYPicker?, oldVal: Int, newVal: Int) {
                    // Converts the wheel index back to the displayed hour, e.g. index 0 gives 1
                    // and index 11 gives 12.
                    timePickerBean.setSelectHour(hour[newVal].toInt())
                }
            })
            .build(pickerHour)

        TYPickerController.getInstance()
            .setDisplayedData(minute)
            .setShowItemCount(5)
            .setWrapSelectorWheel(true)
            .setListener(object : TYPicker.OnValueChangeListener {
                override fun onValueChange(picker: TYPicker?, oldVal: Int, newVal: Int) {
                    timePickerBean.setSelectMinute(minute[newVal].toInt())
                }
            })
            .build(pickerMinute)
        setNowTime()
        initDate()
    }

    private fun setNowTime() {
        val calendar = Calendar.getInstance()
        timePickerBean.setSelectAmPm(if (calendar.get(Calendar.AM_PM) == Calendar.AM) 0 else 1)
        // Calendar.HOUR runs 0..11, so midnight and noon read 0 and are stored as 12.
        timePickerBean.setSelectHour(if (calendar.get(Calendar.HOUR) == 0) 12 else calendar.get(Calendar.HOUR))
        timePickerBean.setSelectMinute(calendar.get(Calendar.MINUTE))
    }

    private fun initDate() {
        pickerAmPm?.setValue(timePickerBean.getSelectAmPm() ?: 0)
        // Looks the hour up by its string, so 12 maps to index 11. A value outside 1..12 finds no
        // match, and -1 is passed on.
        pickerHour?.setValue(hour.indexOf(timePickerBean.getSelectHour().toString()))
        pickerMinute?.setValue(minute.indexOf(timePickerBean.getSelectMinute().toString()))
    }

    private fun getDate(count: Int): Array<String> {
        val list = ArrayList<String>()
        for (i in 1..count) {
            list.add(i.toString())
        }
        return list.toTypedArray()
    }

    override fun getPickerTimeBean(): TYCommonTimePickerBean? {
        return timePickerBean
    }

    override fun setPickerTime(currentTime: TYCommonTimePickerBean?) {
        if (null == currentTime) {
            setNowTime()
        } else {
            // Keeps the caller's object itself, so later wheel changes write into it and
            // getPickerTimeBean returns that same instance.
            timePickerBean = currentTime
        }
        initDate()
    }

    override fun setPickerTime(currentTime: Int) {
        //12小时制
        var hour = currentTime / 60
        val minute = currentTime % 60
        var amOrpm = 0
        if (hour >= 12) {
            hour -= 12
            amOrpm = 1
        }
        if (hour == 0) {
            hour = 12
        }
        if (timePickerBean == null) {
            timePickerBean = TYCommonTimePickerBean()
        }
        timePickerBean.setSelectAmPm(amOrpm)
        timePickerBean.setSelectHour(hour)
        timePickerBean.setSelectMinute(minute)
        initDate()
    }

    override fun getPickerTime(): Int {
        // 12 becomes 0, so 12 AM maps to 0 minutes and 12 PM to 720. PM is read from the AM/PM
        // wheel's current value, not from the bean, and a missing wheel counts as AM. For example,
        // 1 PM gives (1 + 12) * 60 = 780.
        var hour = (timePickerBean.getSelectHour() ?: 0) % 12
        if (null != pickerAmPm && pickerAmPm!!.getValue() == 1) {
            hour += 12
        }
        val minute = (timePickerBean.getSelectMinute() ?: 0) + hour * 60
        return minute
    }

}
