package com.tuya.smart.widget.common.popover.option.icon

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.tuya.smart.widget.util.TintDrawableUtil

/**
 * A common and simple implementation for [ITYCommonPopoverOptionIcon], generally, this class and
 * it's subclass can meet the needs of most scenes(e.g. [TYCommonPopoverDefaultOptionIcon]).
 * If not, then you can implement [ITYCommonPopoverOptionIcon] directly to customize the icon.
 *
 */
open class TYCommonPopoverSimpleOptionIcon(private val drawableIcon: Drawable?) :
    ITYCommonPopoverOptionIcon {

    override fun getDrawable(): Drawable? {
        return drawableIcon
    }

    /**
     * No tint is applied here, and a missing resource gives a null icon.
     */
    constructor(context: Context, @DrawableRes drawableResId: Int) : this(
        ContextCompat.getDrawable(context, drawableResId)
    )

    /**
     * The drawable is loaded first and then tinted with tintColor.
     */
    constructor(context: Context, @DrawableRes drawableResId: Int, tintColor: Int) : this(
        ContextCompat.getDrawable(
            context,
            drawableResId
        ), tintColor
    )

    /**
     * A null drawable stays null and is never tinted, so getDrawable returns null.
     */
    constructor(drawable: Drawable?, tintColor: Int) : this(
        drawable?.let {
            TintDrawableUtil.tintDrawable(it, tintColor)
        }
    )
}
