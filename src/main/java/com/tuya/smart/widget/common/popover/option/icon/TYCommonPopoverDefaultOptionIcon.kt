package com.tuya.smart.widget.common.popover.option.icon

import android.content.Context

import androidx.core.content.ContextCompat

import com.tuya.smart.uicommoncomponents.R

/**
 * Default option icon
 */
open class TYCommonPopoverDefaultOptionIcon @JvmOverloads constructor(
    context: Context,
    // Default tint is to change the drawable color to theme color B2_n1
    tintColor: Int = ContextCompat.getColor(context, R.color.ty_theme_color_b2_n1)
) : TYCommonPopoverSimpleOptionIcon(
    context,
    R.drawable.ty_common_ic_popover_room_ic3_n1,
    tintColor
)
