/*
 * FrameLayout base for the popup views. Its constructor inflates the layout named by the
 * overridable getLayoutId and adds it as a child, sized by createLayoutParams.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.iot.ilop.demo.R;

public class BaseView extends FrameLayout {

    /**
     * getLayoutId is called during construction, so a subclass override runs before the subclass
     * fields are set and must not depend on them.
     */
    public BaseView(Context context) {
        super(context);
        // 动态加载
        // getLayoutId() 需要子类重写
        addView(
                View.inflate(context, getLayoutId(),
                        (ViewGroup) findViewById(android.R.id.content)), createLayoutParams(context));
    }

    protected FrameLayout.LayoutParams createLayoutParams(Context context) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
    }

    /**
     * Layout used when a subclass does not override this.
     */
    protected int getLayoutId() {
        return R.layout.custom_attach_popup;
    }
}
