/*
 * Builds the body of a common dialog from the settings held by an ITYCommonDialog. It inflates a
 * fixed content layout, shows or hides the close button, title, message and custom view, and sets
 * their margins by which of them are present. Subclasses decide whether the close button and
 * divider appear, supply the layout for the button row, and may override the button height. The
 * button row is inflated separately and appended last, so it sits below everything else. Each
 * button click notifies its own listener, then the general listener, then dismisses if the dialog
 * asks for it.
 */
package com.tuya.smart.widget.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.isVisible

import com.tuya.smart.TYThemeUtil
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.config.type.DimenType
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYButton
import com.tuya.smart.widget.TYImageView
import com.tuya.smart.widget.TYTextView
import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog

abstract class BaseContentViewProvider(
    val dialog: ITYCommonDialog
) : IContentViewProvider {

    abstract val showCloseButton: Boolean

    abstract val showDivider: Boolean

    abstract val buttonsLayoutId: Int

    /**
     * Read once when the provider is constructed, so later changes to the dialog's button texts do
     * not change these flags; they decide whether the negative and neutral buttons are visible.
     */
    internal val hasNegativeButton = !dialog.negativeButton.isNullOrEmpty()
    internal val hasNeutralButton = !dialog.neutralButton.isNullOrEmpty()

    /**
     * Every call inflates a fresh hierarchy with no parent; the click listeners capture the dialog
     * rather than the views.
     */
    override fun getContentView(context: Context): View {
        val contentView = View.inflate(context, R.layout.ty_common_dialog_content_layout, null) as LinearLayout
        val closeButton = contentView.findViewById<TYImageView>(R.id.closeButton)
        val tvTitle = contentView.findViewById<TYTextView>(R.id.titleView)
        val tvMessage = contentView.findViewById<TYTextView>(R.id.messageView)
        val messageScrollView = contentView.findViewById<ScrollView>(R.id.messageScrollView)
        val customViewContainer = contentView.findViewById<FrameLayout>(R.id.customViewContainer)

        val hasTitle = !dialog.title.isNullOrEmpty()
        val hasMessage = !dialog.message.isNullOrEmpty()
        val hasCustomView = dialog.customView != null

        if (showCloseButton) {
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }
        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        // Top spacing for whichever block comes first. It is P3 when the close button is shown and
        // P8 otherwise, taken from the theme and converted from dp to pixels.
        val contentPadding =
            TYThemeUtil.dp2px(context, TyTheme.getDimen(if (showCloseButton) DimenType.P3 else DimenType.P8))

        if (hasTitle) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = dialog.title
            // The title's top margin is always contentPadding. Its bottom margin is P4 before a
            // custom view, P6 when the title stands alone, and otherwise the layout's own value.
            val layoutParams = (tvTitle.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.topMargin = contentPadding
            if (hasCustomView) {
                layoutParams.bottomMargin = TYThemeUtil.dp2px(context, TyTheme.getDimen(DimenType.P4))
            } else if (!hasMessage) {
                layoutParams.bottomMargin = TYThemeUtil.dp2px(context, TyTheme.getDimen(DimenType.P6))
            }
            tvTitle.layoutParams = layoutParams
        } else {
            tvTitle.visibility = View.GONE
        }

        // Custom view
        customViewContainer.removeAllViews()
        if(hasCustomView) {
            // addView requires that the custom view has no parent yet.
            customViewContainer.addView(dialog.customView)
        }

        // Gravity is applied even when the message ends up hidden.
        tvMessage.gravity = dialog.messageGravity
        if (hasMessage) {
            messageScrollView.visibility = View.VISIBLE
            tvMessage.text = dialog.message
            // The message top margin is P2 after a custom view, and contentPadding when the
            // message is the first block. For a title plus message with no custom view, neither
            // branch runs and the layout's margin stays.
            if (hasCustomView) {
                val layoutParams = messageScrollView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = TYThemeUtil.dp2px(context, TyTheme.getDimen(DimenType.P2))
                messageScrollView.layoutParams = layoutParams
            } else if (!hasTitle) {
                val layoutParams = (messageScrollView.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.topMargin = contentPadding
                messageScrollView.layoutParams = layoutParams
            }
        } else {
            messageScrollView.visibility = View.GONE
        }

        val buttonsDivider = contentView.findViewById<View>(R.id.buttonsDivider)
        if (showDivider) {
            // Show buttons divider
            buttonsDivider.visibility = View.VISIBLE
        } else {
            // Hide buttons divider
            buttonsDivider.visibility = View.GONE
        }

        // The content view is passed only so the row's layout params resolve. attachToRoot is
        // false, so the row is attached at the end, after its buttons are configured.
        val buttonsView = LayoutInflater.from(context)
            .inflate(buttonsLayoutId, contentView, false)

        // Button indexes passed to listeners: 0 positive, 1 negative, 2 neutral
        val btnPositive = buttonsView.findViewById<TYButton?>(R.id.positiveButton)?.apply {
            text = dialog.positiveButton
            setOnClickListener {
                dialog.onPositiveButtonClickListener?.onClick(dialog, 0)
                dialog.onButtonClickListener?.onClick(dialog, 0)
                dismissOnAction()
            }
        }
        val btnNegative = buttonsView.findViewById<TYButton?>(R.id.negativeButton)?.apply {
            text = dialog.negativeButton
            setOnClickListener {
                dialog.onNegativeButtonClickListener?.onClick(dialog, 1)
                dialog.onButtonClickListener?.onClick(dialog, 1)
                dismissOnAction()
            }
            isVisible = hasNegativeButton
        }
        val btnNeutral = buttonsView.findViewById<TYButton?>(R.id.neutralButton)?.apply {
            text = dialog.neutralButton
            setOnClickListener {
                dialog.onNeutralButtonClickListener?.onClick(dialog, 2)
                dialog.onButtonClickListener?.onClick(dialog, 2)
                dismissOnAction()
            }
            isVisible = hasNeutralButton
        }
        // -1 means keep the heights from the layout; any other value replaces the height of each
        // button present.
        val customButtonHeightPixels = customButtonHeightPixels(context)
        if (customButtonHeightPixels != -1) {
            btnPositive?.apply {
                val lp = layoutParams
                lp.height = customButtonHeightPixels
                layoutParams = lp
            }
            btnNegative?.apply {
                val lp = layoutParams
                lp.height = customButtonHeightPixels
                layoutParams = lp
            }
            btnNeutral?.apply {
                val lp = layoutParams
                lp.height = customButtonHeightPixels
                layoutParams = lp
            }
        }
        contentView.addView(buttonsView)

        return contentView
    }

    /**
     * When dismissOnAction is false, the dialog stays open after the listeners run.
     */
    private fun dismissOnAction() {
        if (dialog.dismissOnAction) {
            dialog.dismiss()
        }
    }

    /**
     * Subclasses return a pixel height to force all buttons to it.
     */
    open fun customButtonHeightPixels(context: Context): Int {
        return -1
    }

}
