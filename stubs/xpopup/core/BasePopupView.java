// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): a popup laid over its activity's window; a() builds the content once, b() runs after each dismissal.
package xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import xpopup.animator.PopupAnimator;
import xpopup.enums.PopupType;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** The view made from getImplLayoutId(), or by a(). */
    protected View contentView;
    private int userWidth;
    private int userHeight;
    private boolean created;
    private boolean showing;
    private final List<Runnable> afterDismiss = new ArrayList<>();
    private final Runnable dismissTask = this::dismiss;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public int getImplLayoutId() {
        return 0;
    }

    public PopupAnimator getPopupAnimator() {
        return null;
    }

    /** 0 means no limit. */
    public int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    public int getMaxHeight() {
        return 0;
    }

    /** 0 means the content's own size. */
    public int getPopupWidth() {
        return userWidth;
    }

    public int getPopupHeight() {
        return userHeight;
    }

    /** Fixes the content's size in px; 0 keeps its own. */
    public void setLayoutParamsByUser(int width, int height) {
        userWidth = width;
        userHeight = height;
        requestLayout();
    }

    /** Builds the content; runs once, before the first show. */
    public void a() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) setContentView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    /** Runs after each dismissal. */
    public void b() {
    }

    protected void setContentView(View view) {
        contentView = view;
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams lp = given instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) given)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = contentGravity();
        addView(view, lp);
    }

    protected int contentGravity() {
        return popupInfo.popupType == PopupType.Bottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
    }

    /**
     * Adds the view at once with no show animation, unlike XPopup, which animates the popup in.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            a();
            if (popupInfo.callback != null) popupInfo.callback.onCreated();
        }
        if (popupInfo.callback != null) popupInfo.callback.beforeShow();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (popupInfo.callback != null) popupInfo.callback.onShow();
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * Removes the view at once, with no dismiss animation, unlike XPopup, which plays one before
     * its dismiss callbacks run.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        removeCallbacks(dismissTask);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.callback != null) popupInfo.callback.onDismiss();
        b();
        List<Runnable> actions = new ArrayList<>(afterDismiss);
        afterDismiss.clear();
        for (Runnable action : actions) action.run();
    }

    /** Runs the action once this popup has been dismissed (by the user or by code). */
    public void dismissWith(Runnable action) {
        if (action == null) return;
        if (showing) afterDismiss.add(action);
        else action.run();
    }

    public void delayDismiss(long delay) {
        removeCallbacks(dismissTask);
        postDelayed(dismissTask, delay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) return;
        int width = contentView.getMeasuredWidth(), height = contentView.getMeasuredHeight();
        int w = getPopupWidth() > 0 ? getPopupWidth() : width;
        int h = getPopupHeight() > 0 ? getPopupHeight() : height;
        if (getMaxWidth() > 0) w = Math.min(w, getMaxWidth());
        if (getMaxHeight() > 0) h = Math.min(h, getMaxHeight());
        if (w != width || h != height) {
            contentView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    /** A tap outside the content dismisses when allowed; touches never reach the screen below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect rect = new Rect();
            if (contentView == null || !contentView.getGlobalVisibleRect(rect)
                    || !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed
                    && (popupInfo.callback == null || !popupInfo.callback.onBackPressed())) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
