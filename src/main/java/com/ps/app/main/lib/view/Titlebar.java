/*
 * Compound title bar that inflates layout_title_bar_lib into itself and keeps references to its
 * left icon, main title, right icon, right-title text and bottom line. The two-argument
 * constructor, used for XML inflation, reads the lib_Titlebar attributes to set the background,
 * icons, texts, colours and bottom-line visibility, hiding each child whose attribute is absent.
 * Public setters change those children afterwards. setRightTitleClickListener binds only to
 * children that are visible when it runs, so the right icon or text must be set first.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ps.app.main.lib.R;
import com.ps.app.main.lib.utils.ClickUtils;

import skin.support.widget.SkinCompatHelper;

public class Titlebar extends RelativeLayout {

    private ImageView imgLeftIcon;
    private ImageView imgRightIocn;
    private TextView titleTextView;
    private TextView leftTextView;
    private View viewLine;

    public Titlebar(Context context) {
        super(context);
        init(context);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are read only after init, because the child views they configure must already
        // exist; the array is recycled at the end of the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lib_Titlebar);
        if (typedArray.hasValue(R.styleable.lib_Titlebar_title_background_color)) {
            // The background is applied only when the attribute is present and the id is still
            // nonzero after SkinCompatHelper.checkResourceId.
            int resid = SkinCompatHelper.checkResourceId(typedArray.getResourceId(R.styleable.lib_Titlebar_title_background_color, 0));
            if (resid != 0) {
                setBackgroundColor(getResources().getColor(resid));
            }
        }
        int leftId = typedArray.getResourceId(R.styleable.lib_Titlebar_title_left_icon, 0);
        // With no left icon attribute, getResourceId falls back to 0 and the icon is GONE.
        imgLeftIcon.setVisibility(leftId == 0 ? GONE : VISIBLE);
        if (leftId != 0) {
            imgLeftIcon.setImageResource(leftId);
        }

        String title;
        // The title may be a string resource reference or a literal: "@string/x" gives a nonzero
        // id that is resolved through resources, while a literal gives id 0 and is read with
        // getString instead.
        int titleRid = SkinCompatHelper.checkResourceId(typedArray.getResourceId(R.styleable.lib_Titlebar_title_str, 0));
        if (titleRid != 0) {
            title = getResources().getString(titleRid);
        } else {
            title = typedArray.getString(R.styleable.lib_Titlebar_title_str);
        }
        // A colour value of 0 counts as unset, so the layout's own text colour is kept; fully
        // transparent black cannot be chosen through this attribute.
        int titleColor = typedArray.getColor(R.styleable.lib_Titlebar_title_color, 0);
        titleTextView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (titleColor != 0) {
            titleTextView.setTextColor(titleColor);
        }
        int rightIconId = typedArray.getResourceId(R.styleable.lib_Titlebar_title_right_icon, 0);
        imgRightIocn.setVisibility(rightIconId == 0 ? GONE : VISIBLE);
        if (rightIconId > 0) {
            imgRightIocn.setImageResource(rightIconId);
        }

        // The right-title attribute text is shown in leftTextView, the tv_left_right child.
        String rightTitle = typedArray.getString(R.styleable.lib_Titlebar_title_right_str);
        int rightTitleColor = typedArray.getColor(R.styleable.lib_Titlebar_title_right_color, 0);
        leftTextView.setVisibility(TextUtils.isEmpty(rightTitle) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(rightTitle)) {
            leftTextView.setText(rightTitle);
        }
        if (rightTitleColor != 0) {
            leftTextView.setTextColor(rightTitleColor);
        }

        //底线是否显示
        boolean bottomlineVisable = typedArray.getBoolean(R.styleable.lib_Titlebar_title_bottom_line_visable, false);
        // The bottom line stays GONE unless the attribute is explicitly true.
        viewLine.setVisibility(bottomlineVisable ? VISIBLE : GONE);
        typedArray.recycle();
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor inflates the layout but applies no XML attributes, so every child keeps
        // its layout defaults.
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, which
        // lets findViewById below find them.
        inflate(context, R.layout.layout_title_bar_lib, this);
        imgLeftIcon = findViewById(R.id.img_left_icon);
        titleTextView = findViewById(R.id.txt_main_title);
        imgRightIocn = findViewById(R.id.img_right_icon);
        leftTextView = findViewById(R.id.tv_left_right);
        viewLine = findViewById(R.id.view_line);
    }

    public void setTitle(String msg) {
        // The view is made visible because the constructor may have hidden it when the title
        // attribute was empty.
        titleTextView.setVisibility(VISIBLE);
        titleTextView.setText(msg);
    }

    public void setMainTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setLeftTitleClickListener(OnClickListener onClickListener) {
        imgLeftIcon.setOnClickListener(onClickListener);
    }

    public void setRightTitleText(String title) {
        // Forces the right-title text visible even if the XML attribute left it GONE.
        leftTextView.setVisibility(VISIBLE);
        leftTextView.setText(title);
    }

    public void setRightTitleColor(int color) {
        leftTextView.setTextColor(color);
    }

    public void setRightTitleDrawable(int res) {
        // A resource of 0 makes the icon INVISIBLE, so it keeps its space, unlike the GONE set by
        // the constructor.
        if (res == 0) {
            imgRightIocn.setVisibility(INVISIBLE);
        } else {
            imgRightIocn.setVisibility(VISIBLE);
            imgRightIocn.setImageResource(res);
        }
    }

    public void setRightTitleDrawableIsVisible(boolean isVisible){

    }

    public void setRightTitleClickListener(OnClickListener onClickListener) {
        // Visibility is checked once, now; a child made visible later gets no listener unless this
        // is called again.
        if (imgRightIocn.getVisibility() == VISIBLE) {
            imgRightIocn.setOnClickListener(v -> {
                // Clicks that ClickUtils.isFastClick() flags are dropped before reaching the
                // caller's listener.
                if (ClickUtils.isFastClick()) return;
                onClickListener.onClick(v);
            });
        }

        if (leftTextView.getVisibility() == VISIBLE) {
            leftTextView.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) return;
                onClickListener.onClick(v);
            });
        }
    }

    public ImageView getImgRightIocn() {
        return imgRightIocn;
    }

}
