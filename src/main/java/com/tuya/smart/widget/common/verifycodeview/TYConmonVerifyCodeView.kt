/*
 * Shows a verification code as a row of boxes, fed by one EditText whose own cursor is hidden:
 * each character typed or pasted into that field is moved into the next empty box and the field is
 * then emptied, so the boxes hold the code. init reads the styled attributes, and initUI builds
 * the boxes, adds them to the container and attaches the listeners. After that, setText fills
 * boxes from the front and onKeyDelete empties them from the back. The arrays mItemTextViews,
 * mPwdTextViews and mCursoViews share indices: the box after the last filled one gets the focus
 * background and the blinking cursor. setEtNumber rebuilds everything, and getInputContent joins
 * the box texts.
 */
package com.tuya.smart.widget.common.verifycodeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tuya.smart.theme.dynamic.resource.TyThemeViewHelper
import com.tuya.smart.uicommoncomponents.Density
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.uicommoncomponents.UiCommonViewUtils
import com.tuya.smart.widget.TYImageView

/**
 * Implements IVerifyCodeView on top of a RelativeLayout that holds the inflated layout.
 */
class TYConmonVerifyCodeView : RelativeLayout, IVerifyCodeView {

    private var et: TYCommonCustomEditText? = null
    private var containerEt: LinearLayout? = null
    /**
     * Item views; index i here matches index i in mPwdTextViews and mCursoViews, and all three are
     * reassigned together in initTextViews.
     */
    private lateinit var mItemTextViews: Array<ViewGroup?>
    private lateinit var mCursoViews: Array<TYImageView?>
    private lateinit var mPwdTextViews: Array<TYCommonPwdTextView?>
    private var mEtDividerDrawable: Drawable? = null
    private var mEtTextSize: Float = 0.toFloat()
    private var mEtTextColor: Int = 0
    private var mEtBackgroundDrawableNormal: Drawable? = null
    private var mEtBackgroundDrawableFocus: Drawable? = null
    private var mEtPwdRadius: Float = 0.toFloat()
    private var mEtWidth: Int = 0
    private var mEtHeight: Int = 0
    /**
     * One animation instance shared by every cursor view; setCursoViewVisible starts it on
     * whichever cursor is visible.
     */
    private val mCursoViewAnimation: Animation
    private var inputCompleteListener: InputCompleteListener? = null
    private var isCursorVisible: Boolean = false
    private val lowDpDeviceWidth: Int
    private val lowDpEdtWidth: Int
    /**
     * Number of boxes, default 6 unless the layout attribute sets it; assigning it directly does
     * not rebuild the boxes, setEtNumber does.
     */
    var mEtNumber = 6

    /**
     * Read when boxes are built, to make their text transparent, and again on each setText and
     * onKeyDelete, to draw or clear the dot.
     */
    var isEtPwdMode = false

    /**
     * Kept as one instance so setEtNumber can remove it before initUI adds it again; otherwise
     * each rebuild would attach another watcher and every character would be placed more than
     * once.
     */
    private val myTextWatcher = MyTextWatcher()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Loaded before init because initTextViews already starts this animation on the first
        // cursor.
        mCursoViewAnimation = AnimationUtils.loadAnimation(context, R.anim.ty_common_alpha)
        init(context, attrs, defStyleAttr)
        lowDpDeviceWidth = 320
        lowDpEdtWidth = 35
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.ty_common_verifycode_view, this)

        containerEt = findViewById<View>(R.id.ll_container_et) as LinearLayout
        et = findViewById<View>(R.id.et) as TYCommonCustomEditText

        // All attributes are read before recycle; theme-aware reads go through TyThemeViewHelper
        // with dp or resource defaults.
        val verifyStyle = context.obtainStyledAttributes(attrs, R.styleable.TYCommonVerifyCodeView, defStyleAttr, 0)
        mEtNumber = verifyStyle.getInteger(R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etNumber, 6)
        mEtWidth = TyThemeViewHelper.getDimensionPixelSize(verifyStyle, R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etWidth, Density.dp2px(44f, context).toInt())
        mEtHeight = TyThemeViewHelper.getDimensionPixelSize(verifyStyle, R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etHeight, Density.dp2px(44f, context).toInt())
        mEtDividerDrawable = TyThemeViewHelper.getDrawable(verifyStyle, R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etDividerDrawable)
        mEtTextSize = TyThemeViewHelper.getDimensionPixelSize(verifyStyle, R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etTextSize, context.resources.getDimensionPixelSize(R.dimen.ty_theme_dimen_t11)).toFloat()
        mEtTextColor = TyThemeViewHelper.getColor(verifyStyle, R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etTextColor, context.resources.getColor(R.color.ty_theme_color_b1_n1))
        mEtBackgroundDrawableFocus = TyThemeViewHelper.getDrawable(verifyStyle, R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etBgFocus)
        mEtBackgroundDrawableNormal = TyThemeViewHelper.getDrawable(verifyStyle, R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etBgNormal)
        isEtPwdMode = verifyStyle.getBoolean(R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etPwd, false)
        mEtPwdRadius = verifyStyle.getDimensionPixelSize(R.styleable.TYCommonVerifyCodeView_ty_common_vcv_etPwdRadius, Density.dp2px(8f, context).toInt()).toFloat()
        isCursorVisible = verifyStyle.getBoolean(R.styleable.TYCommonVerifyCodeView_ty_common_vcv_cursorVisible, true)
        verifyStyle.recycle()

        // Drawables the layout did not supply fall back to the library shapes, so the null checks
        // in initTextViews only matter for a null resource.
        if (mEtDividerDrawable == null) {
            mEtDividerDrawable = context.resources.getDrawable(R.drawable.ty_common_shape_vcv_et_divider_verifying)
        }

        if (mEtBackgroundDrawableFocus == null) {
            mEtBackgroundDrawableFocus = context.resources.getDrawable(R.drawable.ty_common_shape_vcv_et_bg_focus)
        }

        if (mEtBackgroundDrawableNormal == null) {
            mEtBackgroundDrawableNormal = context.resources.getDrawable(R.drawable.ty_common_shape_vcv_et_bg_normal)
        }
        initUI()
    }

    /**
     * Box width is adjusted before the boxes are built, and the same path runs again on every
     * setEtNumber.
     */
    private fun initUI() {
        // On narrow screens (width at most 320 dp) the box width is forced to 35. That value is
        // converted from dp like the default width.
        if (UiCommonViewUtils.getWidthDp(context) <= lowDpDeviceWidth) {
            mEtWidth = Density.dp2px(lowDpEdtWidth.toFloat(), context).toInt()
        }
        initTextViews(context, mEtNumber, mEtWidth, mEtHeight, mEtDividerDrawable, mEtTextSize, mEtTextColor)
        initEtContainer(mItemTextViews)
        setListener()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // A wrap_content height (AT_MOST) is replaced by an exact 76 dp; EXACTLY and UNSPECIFIED
        // specs pass through unchanged.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Density.dp2px(76f, context).toInt(), View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun initTextViews(context: Context, etNumber: Int, etWidth: Int, etHeight: Int,
                              etDividerDrawable: Drawable?, etTextSize: Float, etTextColor: Int) {
        // The field's own cursor stays hidden because each box shows its own cursor image.
        et?.setCursorVisible(false)
        // Caps the hidden field at etNumber characters, so a longer paste is cut before
        // afterTextChanged sees it.
        et?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(etNumber)))
        if (etDividerDrawable != null) {
            // Gives the divider bounds of its minimum size before it is set on the container.
            etDividerDrawable.setBounds(0, 0, etDividerDrawable.minimumWidth, etDividerDrawable.minimumHeight)
            containerEt?.setDividerDrawable(etDividerDrawable)
        }

        mItemTextViews = arrayOfNulls(etNumber)
        mPwdTextViews = arrayOfNulls(etNumber)
        mCursoViews = arrayOfNulls(etNumber)
        val mViewsSize = mItemTextViews.size
        for (i in 0 until mViewsSize) {
            // Inflated without a parent; initEtContainer adds the items to the container in index
            // order.
            val item = LayoutInflater.from(context).inflate(R.layout.ty_common_item_code_view, null, false) as ViewGroup
            val pwdTextView = item.findViewById<View>(R.id.tv_pwd) as TYCommonPwdTextView
            val cursoView = item.findViewById<View>(R.id.iv_curso) as TYImageView
            pwdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize)

            pwdTextView.setTextColor(etTextColor)

            // In password mode the digit stays in the box for getInputContent, but it is drawn
            // transparent so only the dot from drawPwd shows.
            if (isEtPwdMode) {
                pwdTextView?.setTextColor(Color.TRANSPARENT)
            }
            pwdTextView.setLayoutParams(RelativeLayout.LayoutParams(etWidth, etHeight))
            // Only the first box starts with the focus background and, if enabled, the cursor.
            if (i == 0) {
                pwdTextView.setBackgroundDrawable(mEtBackgroundDrawableFocus)
                cursoView.setVisibility(if (isCursorVisible) View.VISIBLE else View.GONE)
            } else {
                pwdTextView.setBackgroundDrawable(mEtBackgroundDrawableNormal)
                cursoView.setVisibility(View.GONE)
            }
            setCursoViewVisible(cursoView)
            pwdTextView.setGravity(Gravity.CENTER)
            // Boxes never take focus, so keys keep going to the hidden field.
            pwdTextView.setFocusable(false)
            mItemTextViews[i] = item
            mPwdTextViews[i] = pwdTextView
            mCursoViews[i] = cursoView
        }
    }

    private fun initEtContainer(mTextViews: Array<ViewGroup?>) {
        for (textView in mTextViews) {
            containerEt?.addView(textView)
        }
    }

    private fun setListener() {
        et?.addTextChangedListener(myTextWatcher)
        et?.setOnKeyListener(object : OnKeyListener {
            override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
                // Delete is handled on key down and consumed; because the field is always empty
                // after each character, the delete acts on the boxes instead of the field.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        onKeyDelete()
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * 输入后显示
     */
    private fun setText(inputContent: String) {
        // Fills the first box whose trimmed text is empty. With 6 boxes and boxes 0 to 2 filled, a
        // "7" goes into box 3, which turns normal, and box 4 gets the focus background and cursor.
        // If every box is full the loop finds none and the character is dropped; inputComplete
        // fires once per placed character, not only for the last box.
        val mViewsSize = mItemTextViews.size
        for (i in 0 until mViewsSize) {
            val pwdTextView = mPwdTextViews[i]
            val cursoView = mCursoViews[i]
            if (pwdTextView?.text.toString().trim { it <= ' ' } == "") {
                if (isEtPwdMode) {
                    pwdTextView?.drawPwd(mEtPwdRadius)
                }
                pwdTextView?.text = inputContent
                inputCompleteListener?.inputComplete()
                //当前输入框
                pwdTextView?.setBackgroundDrawable(mEtBackgroundDrawableNormal)
                cursoView?.setVisibility(View.GONE)
                setCursoViewVisible(cursoView)
                // The last box has no next box, so this guard keeps i + 1 inside the arrays.
                if (i < mEtNumber - 1) {
                    //下一个输入框
                    mPwdTextViews[i + 1]?.setBackgroundDrawable(mEtBackgroundDrawableFocus)
                    mCursoViews[i + 1]?.setVisibility(if (isCursorVisible) View.VISIBLE else View.GONE)
                    setCursoViewVisible(mCursoViews[i + 1])
                }
                break
            }
        }
    }

    /**
     * Must follow every visibility change on a cursor view: visible ones start the shared blink,
     * hidden ones stop it.
     */
    private fun setCursoViewVisible(mCursoView: TYImageView?) {
        if (mCursoView != null) {
            if (mCursoView.visibility == View.VISIBLE) {
                mCursoView.startAnimation(mCursoViewAnimation)
            } else {
                mCursoView.clearAnimation()
            }
        }

    }

    /**
     * 删除和清除
     */
    private fun onKeyDelete() {
        val mViewsSize = mItemTextViews.size
        // Scans backward for the last non-empty box. With boxes 0 to 3 filled, box 3 is cleared
        // and takes the focus and cursor, while box 4 goes back to normal. With every box empty
        // nothing changes and deleteContent is not called.
        for (i in mViewsSize - 1 downTo 0) {
            val pwdTextView = mPwdTextViews[i]
            val cursoView = mCursoViews[i]
            if (pwdTextView?.text.toString().trim { it <= ' ' } != "") {
                if (isEtPwdMode) {
                    pwdTextView?.clearPwd()
                }
                pwdTextView?.text = ""
                inputCompleteListener?.deleteContent()
                pwdTextView?.setBackgroundDrawable(mEtBackgroundDrawableFocus)
                cursoView?.setVisibility(if (isCursorVisible) View.VISIBLE else View.GONE)
                setCursoViewVisible(cursoView)
                if (i < mEtNumber - 1) {
                    mPwdTextViews[i + 1]?.setBackgroundDrawable(mEtBackgroundDrawableNormal)
                    mCursoViews[i + 1]?.setVisibility(View.GONE)
                    setCursoViewVisible(mCursoViews[i + 1])
                }
                break
            }
        }
    }

    override fun getInputContent(): String {
        // Concatenates trimmed box texts in order; empty boxes add nothing, so the result's length
        // equals the number of filled boxes.
        val strBuilder = StringBuffer()
        for (textView in mPwdTextViews) {
            strBuilder.append(textView?.getText().toString().trim { it <= ' ' })
        }
        return strBuilder.toString()
    }

    /**
     * Returns every box to the freshly built state: empty, first box focused. The listener is not
     * notified.
     */
    override fun clearInputContent() {
        for (i in mItemTextViews.indices) {
            if (i == 0) {
                mPwdTextViews[i]?.setBackgroundDrawable(mEtBackgroundDrawableFocus)
                mCursoViews[i]?.setVisibility(if (isCursorVisible) View.VISIBLE else View.GONE)
            } else {
                mPwdTextViews[i]?.setBackgroundDrawable(mEtBackgroundDrawableNormal)
                mCursoViews[i]?.setVisibility(View.GONE)
            }
            setCursoViewVisible(mCursoViews[i])
            if (isEtPwdMode) {
                mPwdTextViews[i]?.clearPwd()
            }
            mPwdTextViews[i]?.text = ""
        }
    }

    /**
     * Old boxes and the watcher are removed before initUI rebuilds with the new count; attribute
     * values read in init are reused and the field's length filter is replaced.
     */
    override fun setEtNumber(etNumber: Int) {
        mEtNumber = etNumber
        et!!.removeTextChangedListener(myTextWatcher)
        containerEt!!.removeAllViews()
        initUI()
    }

    override fun getEtNumber(): Int {
        return mEtNumber
    }

    /**
     * Only the flag changes: text colour set at build time stays until setEtNumber rebuilds, while
     * setText and onKeyDelete use the new value at once.
     */
    override fun setPwdMode(isPwdMode: Boolean) {
        this.isEtPwdMode = isPwdMode
    }

    override fun getEditText(): EditText? {
        return et
    }

    override fun setInputCompleteListener(inputCompleteListener: InputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener
    }

    private inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        /**
         * Empty text is ignored, which also ends the nested call caused by et.setText(""). A
         * multi-character change is split up, so pasting "1234" into an empty view fills boxes 0
         * to 3 one by one.
         */
        override fun afterTextChanged(editable: Editable) {
            val inputContent = editable.toString()
            if (!TextUtils.isEmpty(inputContent)) {
                if (inputContent.length > 1) {
                    //当输入的是多个数字的时候给每个格子设置值
                    for (c in inputContent.toCharArray()) {
                        this@TYConmonVerifyCodeView.setText(c.toString())
                        et?.setText("")
                    }
                } else {
                    this@TYConmonVerifyCodeView.setText(inputContent)
                    et?.setText("")
                }
            }
        }
    }


}
