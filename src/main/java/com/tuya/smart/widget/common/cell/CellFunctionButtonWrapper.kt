/*
 * These methods keep the wrapper showing at most one child: either its own image view or a custom
 * view given by the caller. Each image setter first makes the image view the sole child, dropping
 * any custom view, and setCustomButtonView does the reverse. customButtonView records which mode
 * is active, so getImageDrawable returns null while a custom view is set.
 */
package com.tuya.smart.widget.common.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tuya.smart.widget.TYSimpleDraweeView

/**
 * 支持显示自定义 View
 */
internal class CellFunctionButtonWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created once and reused, so an image set earlier is still there when this view is added
     * back.
     */
    private val tySimpleDraweeView = TYSimpleDraweeView(context)
    /**
     * Assigning this property directly changes only what getImageDrawable reports, not which child
     * is shown.
     */
    var customButtonView: View? = null

    fun setImageURI(uri: String?) {
        ensureImageView()
        tySimpleDraweeView.setImageURI(uri)
    }

    fun setImageResource(resId: Int) {
        ensureImageView()
        tySimpleDraweeView.setActualImageResource(resId)
    }

    fun setImageDrawable(drawable: Drawable?) {
        ensureImageView()
        tySimpleDraweeView.setImageDrawable(drawable)
    }

    private fun ensureImageView() {
        // Removal happens only when the first child is something else; if the image view is
        // already shown, it is kept and not added again.
        if (childCount > 0 && getChildAt(0) != tySimpleDraweeView) {
            removeAllViews()
            customButtonView = null
        }
        if (childCount == 0) {
            addView(tySimpleDraweeView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    fun getImageDrawable(): Drawable? {
        if (customButtonView != null) return null
        return tySimpleDraweeView.drawable
    }

    /**
     * Passing null leaves the wrapper empty, and getImageDrawable then reports the detached image
     * view's last drawable.
     */
    fun setCustomButtonView(customButtonView: View?, layoutParams: LayoutParams?) {
        if (childCount > 0) {
            removeAllViews()
        }
        this.customButtonView = customButtonView
        val buttonWrapperLayoutParams =
            layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (customButtonView != null) {
            addView(customButtonView, buttonWrapperLayoutParams)
        }
    }

}
