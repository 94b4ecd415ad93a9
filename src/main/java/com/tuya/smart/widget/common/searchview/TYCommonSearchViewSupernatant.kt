/*
 * Provides a search bar whose background, height and search icon come from TYCommonSearchView
 * styled attributes, with built-in drawables as fallbacks. The layout ID and the found views are
 * handed to the base widget through getCustomLayoutId and onCustomLayoutInflated. onInit then
 * reads the attributes, applies them to those views and wires the listeners. Tapping the icon
 * passes the current text to one registered SearchClickCallBack, and edits in the field are
 * relayed to one external TextWatcher.
 */
package com.tuya.smart.widget.common.searchview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tuya.smart.theme.dynamic.resource.TyThemeViewHelper
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYImageView
import com.tuya.smart.widget.common.clearedittext.TYCommonClearEditText

class TYCommonSearchViewSupernatant : BaseTYCommonSearchWidget, ITYCommonSearchViewSupernatant {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Container row that receives the background and height. It stays null until
     * onCustomLayoutInflated runs, and every use goes through ?., so calls made before then change
     * nothing on screen.
     */
    private var llSearch: LinearLayout? = null
    private var cet: TYCommonClearEditText? = null
    private var imgSearch: TYImageView? = null
    private var mSearchListener: SearchClickCallBack? = null
    private var mEditTextWatcher: TextWatcher? = null
    private var svBg: Drawable? = null
    /**
     * Height in pixels. onInit assigns it, and a missing attribute falls back to the dp_48
     * dimension.
     */
    private var svHeight = 0
    private var mSearchDrawable: Drawable? = null

    override fun getSearchEditText(): TYCommonClearEditText? {
        return cet
    }

    override fun getCustomLayoutId(): Int {
        return R.layout.ty_common_searchview_supernatant
    }

    override fun onCustomLayoutInflated() {
        llSearch = findViewById(R.id.ll_search)
        imgSearch = findViewById(R.id.ty_img_search)
        cet = findViewById<TYCommonClearEditText>(R.id.ty_common_cet_supernatant)
    }

    override fun onInit(attrs: AttributeSet?) {
        context?.let {
            val typedArray: TypedArray = it.obtainStyledAttributes(
                attrs,
                R.styleable.TYCommonSearchView
            )
            svBg = TyThemeViewHelper.getDrawable(
                typedArray,
                R.styleable.TYCommonSearchView_ty_common_sv_background
            )
            svHeight = TyThemeViewHelper.getDimensionPixelSize(
                typedArray,
                R.styleable.TYCommonSearchView_ty_common_sv_height,
                it.resources.getDimensionPixelSize(R.dimen.dp_48)
            )
            mSearchDrawable = TyThemeViewHelper.getDrawable(
                typedArray,
                R.styleable.TYCommonSearchView_ty_common_sv_searchIcon
            )
            typedArray.recycle()
            if (null == svBg) {
                svBg = it.resources.getDrawable(R.drawable.ty_common_searchview_bg_b2)
            }
            if (null == mSearchDrawable) {
                mSearchDrawable = it.resources.getDrawable(R.drawable.ty_common_ic_search)
            }
        }
        // initUI relies on llSearch and imgSearch already being found. If they are still null,
        // svBg is stored but nothing is shown.
        initUI()
        initListener()
    }

    private fun initUI() {
        setSearchViewBackground(svBg)
        setSearchHeight(svHeight)
        setSearchIcon(mSearchDrawable)
    }

    private fun initListener() {
        imgSearch?.setOnClickListener {
            // inputText resolves to getInputText, so the callback gets the text at the moment of
            // the click, or an empty string if the edit text wasn't found.
            mSearchListener?.onClickCallBack(inputText)
        }
        // This watcher is registered once. Each callback forwards to whatever mEditTextWatcher
        // holds at the time of the edit, so nothing is relayed while none is set.
        cet?.addEditTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                mEditTextWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mEditTextWatcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                mEditTextWatcher?.afterTextChanged(s)
            }
        })
    }

    override fun getInputText(): String {
        return cet?.getEditTextContent() ?: ""
    }

    override fun setSearchViewBackground(bg: Drawable?) {
        // A null drawable is ignored and the previous background stays.
        bg?.let {
            svBg = it
            llSearch?.background = it
        }
    }

    override fun setSearchHeight(svHeight: Int) {
        // Only changes existing layout params. If llSearch has none yet, the height isn't applied.
        llSearch?.layoutParams?.height = svHeight
    }

    override fun setSearchClickListener(searchListener: SearchClickCallBack) {
        mSearchListener = searchListener
    }

    /**
     * This replaces the stored watcher rather than adding another. Because the internal watcher
     * reads this field on every edit, one set after init still receives events, and the previous
     * one stops receiving them.
     */
    override fun addEditTextChangedListener(textWatcher: TextWatcher) {
        mEditTextWatcher = textWatcher
    }

    override fun getCommonClearEditText(): TYCommonClearEditText? {
        return cet
    }

    override fun setSearchIcon(searchIcon: Drawable?) {
        searchIcon?.let {
            imgSearch?.setImageDrawable(it)
        }
    }
}
