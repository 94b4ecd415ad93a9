/*
 * Wraps one TYTabs view inflated from ty_common_tabs and configures its indicator from two integer
 * attributes read at construction. setViewPager, the tab click listener and getTabs pass straight
 * through to that inner view.
 */
package com.tuya.smart.widget.common.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYTabs
import com.tuya.smart.widget.TYTabsConfig

class TYCommonTabs : RelativeLayout, ITYCommonTabs {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Both shorter constructors chain here, so every instance inflates the layout and applies
        // the attributes. The field initializers below have already run by this point, so the
        // values init assigns are kept.
        init(context, attrs)
    }

    private var tabsView: TYTabs? = null
    private var tabIndicatorLineScrollMode: Int = 0
    private var tabIndicatorMode: Int = 0

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ty_common_tabs, this)
        tabsView = findViewById(R.id.ty_tabs)

        context?.let {
            val array = it.obtainStyledAttributes(attrs, R.styleable.TYCommonTabs)
            tabIndicatorLineScrollMode =
                array.getInt(R.styleable.TYCommonTabs_ty_common_tabs_lineScrollType, 0)
            tabIndicatorMode = array.getInt(R.styleable.TYCommonTabs_ty_common_tabs_indicatorMode, 0)
            array.recycle()
        }
        initUI()
    }

    private fun initUI() {
        // indicatorMode is passed through unchanged and defaults to 0 when the attribute is unset.
        tabsView?.setIndicatorMode(tabIndicatorMode)
        val type: TYTabsConfig.LineScrollType =
            if (tabIndicatorLineScrollMode == 0) TYTabsConfig.LineScrollType.fixed else TYTabsConfig.LineScrollType.auto
        tabsView?.setIndicatorLineScrollMode(type)
    }

    fun setViewPager(viewPager: ViewPager) {
        tabsView?.setViewPager(viewPager)
    }

    fun setOnItemTabClickListener(onItemTabClickListener: TYTabs.OnItemTabClickListener) {
        tabsView?.setOnItemTabClickListener(onItemTabClickListener)
    }

    override fun getTabs(): TYTabs? {
        return tabsView
    }
}
