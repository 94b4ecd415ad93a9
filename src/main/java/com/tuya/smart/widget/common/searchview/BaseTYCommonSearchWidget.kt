package com.tuya.smart.widget.common.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.getStringOrThrow

import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.common.clearedittext.TYCommonClearEditText
import com.tuya.smart.widget.common.searchview.api.ITYCommonSearchWidget
import com.tuya.smart.widget.common.searchview.api.OnSearchListener

/**
 * Common search view base.
 * <br></br>
 *
 * Implementation guide: Subclass `BaseTYCommonSearchWidget` has to satisfy following conditions:<br></br>
 *  1.Override <see cref:[getCustomLayoutId]> for custom layout resId<br></br>
 *  2.Override <see cref:[getSearchEditText]> and implement it
 *
 * Further hooks to implement, see:<br></br>
 *  [onCustomLayoutInflated], [onInit]
 *
 */
abstract class BaseTYCommonSearchWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), ITYCommonSearchWidget {

    private var searchListener: OnSearchListener? = null

    /**
     * This runs during the base constructor, before subclass property initializers, so the hooks
     * must not rely on subclass fields that are initialized in their declarations.
     */
    init {
        init(attributeSet)
    }

    /**
     * Implementation guide: For initialization, do not modify this method<br></br>
     */
    private fun init(attrs: AttributeSet?) {
        // The layout must be inflated before any hook runs, because subclasses look up views in
        // onCustomLayoutInflated.
        LayoutInflater.from(context).inflate(getCustomLayoutId(), this)
        onCustomLayoutInflated()
        // This runs before the styled attributes are applied, so the XML hint and max count
        // overwrite anything set in onInit.
        onInit(attrs)
        attrs?.let {
            // The attributes are only read when an AttributeSet exists; views built in code keep
            // whatever onInit set.
            val a = context.obtainStyledAttributes(attrs, R.styleable.TYCommonSearchView)

            // Set hint, empty if the attribute is missing
            val hint = try {
                // A missing hint attribute makes this throw, so the hint falls back to an empty
                // string.
                a.getStringOrThrow(R.styleable.TYCommonSearchView_ty_common_sv_inputHint)
            } catch (e: Throwable) {
                ""
            }
            setSearchInputHint(hint)

            // Set inputMaxCount
            val inputMaxCount =
                a.getInt(R.styleable.TYCommonSearchView_ty_common_sv_inputMaxCount, 0)
            // A missing inputMaxCount attribute passes 0 to the edit text.
            setSearchInputMaxCount(inputMaxCount)
            // The TypedArray is recycled once, after both attributes are read.
            a.recycle()
        }

        // The keyboard action is set after onInit, so it replaces any imeOptions set there.
        getSearchEditText()?.imeOptions = EditorInfo.IME_ACTION_SEARCH
        getSearchEditText()?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed, and it is consumed even with no listener
                // set; other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchListener?.onSearch(getInputText())
                    return true
                }
                return false
            }
        })
    }

    /**
     * Get custom layout resId, inflated in [init]
     *
     * @return resId of layout
     */
    protected abstract fun getCustomLayoutId(): Int

    /**
     * Do actions after layout inflated, generally a series of `findViewById`<br></br>
     * Note: Called right after the layout is inflated, before [onInit]
     */
    protected abstract fun onCustomLayoutInflated()

    /**
     * Callback of [init]
     *
     * @param attrs attrs of TYCommonSearchView
     */
    protected abstract fun onInit(attrs: AttributeSet?)

    /**
     * Get the [TYCommonClearEditText] used for search input
     *
     * @return the [TYCommonClearEditText] or `null`
     */
    protected abstract fun getSearchEditText(): TYCommonClearEditText?

    // Default implementations of public methods

    override fun setSearchInputHint(hint: String) {
        getSearchEditText()?.setEditHint(hint)
    }

    override fun setSearchInputMaxCount(count: Int) {
        getSearchEditText()?.setMaxInputCount(count)
    }

    override fun setOnSearchListener(listener: OnSearchListener?) {
        searchListener = listener
    }
}
