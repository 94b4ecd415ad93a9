/*
 * Styles a TYButton from two integer settings, a type and a size, taken from XML attributes or set
 * later through the ITYCommonButton properties. The constructor reads the attributes, applies
 * fixed text and padding settings, and registers a pre-draw listener. On the first pre-draw, that
 * listener unregisters itself, applies the style, then writes the computed height into the layout
 * params. setButtonStyle derives the text size, the text and border or fill colors, the width
 * limits, the corner radius and the height from the current type and size. Changing either
 * property restyles at once, but the height reaches the layout params only on that first pre-draw.
 */
package com.tuya.smart.widget.common.button

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.drawable.builder.ColorStateListBuilder
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.config.type.DimenType
import com.tuya.smart.theme.core.extension.asColorWithAlpha
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYButton
import com.tuya.smart.widget.common.button.api.ITYCommonButton

/**
 * 按钮两种规格与四种样式
 */
class TYCommonButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TYButton(context, attrs, defStyleAttr), ITYCommonButton {

    /**
     * Stays 0 when unset; only 1, 2 and 3 pick their own text colors, and any other value falls to
     * the default branch.
     */
    private var _buttonType: Int = 0
    /**
     * Only the value 1 selects the large text size, radius and height; any other value uses the
     * small ones.
     */
    private var _buttonSize: Int = 0
    /**
     * Pixel height computed by setButtonStyle; while it is still 0, setButtonHeight does nothing.
     */
    private var buttonHeight: Int = 0

    // Applies the style and height once, right before the first draw
    private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener { doOnPreDraw() }

    /**
     * Without attrs, type and size both stay 0.
     */
    init {
        if (attrs != null) {
            initAttrs(attrs)
        }
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
        setGravity(Gravity.CENTER)
        val dp8 = TYThemeUtil.dp2px(context, TyTheme.getDimen(DimenType.P4))
        setPadding(dp8, 0, dp8, 0)
        setTypeface(Typeface.DEFAULT_BOLD)
        isClickable = true
        // Because styling waits for the first draw, values assigned by code after construction are
        // the ones the first draw uses.
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
    }

    private fun doOnPreDraw(): Boolean {
        // Removed first so later draw passes neither restyle nor reset the height; returning true
        // lets the current draw go ahead.
        viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
        setButtonStyle()
        setButtonHeight()
        return true
    }

    private fun initAttrs(attributeSet: AttributeSet) {
        val a =
            context.obtainStyledAttributes(attributeSet, R.styleable.TYCommonButton)
        _buttonType =
            a.getInt(R.styleable.TYCommonButton_ty_common_button_type, 0)
        _buttonSize =
            a.getInt(R.styleable.TYCommonButton_ty_common_button_size, 0)
        // The TypedArray must be recycled once the two values are read.
        a.recycle()
    }

    override var buttonType: Int
        get() = _buttonType
        set(value) {
            _buttonType = value
            setButtonStyle()
        }
    override var buttonSize: Int
        get() = _buttonSize
        set(value) {
            _buttonSize = value
            setButtonStyle()
        }

    private fun setButtonStyle() {
        val isLargeButton = _buttonSize == 1
        setTextSize(
            TypedValue.COMPLEX_UNIT_DIP, TyTheme.getDimen(
                if (isLargeButton) DimenType.T4
                else DimenType.T6
            )
        )
        val buttonColor = ContextCompat.getColor(
            context,
            when (_buttonType) {
                1 -> R.color.ty_theme_color_m1
                2 -> R.color.ty_theme_color_m4_n1
                3 -> R.color.ty_theme_color_m4
                else -> R.color.ty_theme_color_m1_n1
            }
        )
        val textColorBuilder = ColorStateListBuilder()
            .addState(buttonColor.asColorWithAlpha(.85f), intArrayOf(android.R.attr.state_pressed))
        // Only types 1 and 3 get a faded text color when disabled; the other types keep the full
        // color in that state.
        if (_buttonType == 1 ||
            _buttonType == 3
        ) {
            textColorBuilder.addState(
                buttonColor.asColorWithAlpha(.2f),
                intArrayOf(-android.R.attr.state_enabled)
            )
        }
        // The empty state set is added last as the fallback for every state not matched above.
        val textColorStateList = textColorBuilder.addState(buttonColor, intArrayOf()).build()
        setTextColor(textColorStateList)
        setMinWidth(
            if (isLargeButton) TYThemeUtil.dp2px(context, 99f)
            else TYThemeUtil.dp2px(context, 199f)
        )
        setMaxWidth(TYThemeUtil.dp2px(context, 343f))
        val textHDimen = TyTheme.getDimen(
            if (isLargeButton) "T4.h"
            else "T6.h"
        )
        // For example, if T4.h resolves to 20, a large button is dp2px(36) tall; the small size
        // adds 24 to T6.h instead.
        buttonHeight =
            if (isLargeButton) TYThemeUtil.dp2px(context, textHDimen + 16)
            else TYThemeUtil.dp2px(context, textHDimen + 24)
        setCornerRadiusInPx(
            TyTheme.getDimen(
                context, if (isLargeButton) R.dimen.ty_theme_dimen_c1_2
                else R.dimen.ty_theme_dimen_c1_1
            )
        )
        // Types 1 and 3 draw a 1dp outline with no fill; every other type fills with the color
        // list and has no border.
        val isStrokeMode = _buttonType == 1 ||
                _buttonType == 3
        // Types 2 and 3 use m4 for the border or fill, all others m1, independent of the text
        // color picked above.
        val borderColorInt = ContextCompat.getColor(
            context,
            if (_buttonType == 2 ||
                _buttonType == 3
            ) R.color.ty_theme_color_m4
            else R.color.ty_theme_color_m1
        )
        val borderColorStateList = ColorStateListBuilder()
            .addState(borderColorInt.asColorWithAlpha(.85f), intArrayOf(android.R.attr.state_pressed))
            .addState(borderColorInt.asColorWithAlpha(.2f), intArrayOf(-android.R.attr.state_enabled))
            .addState(borderColorInt, intArrayOf())
            .build()
        if (isStrokeMode) {
            setBorderWidthInPx(resources.getDimension(R.dimen.dp_1))
            setBorderColor(borderColorStateList)
            setFillColor(0)
        } else {
            setBorderWidthInPx(0f)
            setFillColor(borderColorStateList)
        }
    }

    private fun setButtonHeight() {
        if (buttonHeight > 0) {
            // Throws if the view has no layout params at its first pre-draw.
            val params = layoutParams ?: throw TypeCastException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            params.height = buttonHeight
            // Reassigning the params is what makes the new height take effect.
            layoutParams = params
        }
    }
}
