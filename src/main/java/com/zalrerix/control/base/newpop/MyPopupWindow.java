/*
 * Wraps a PopupWindow with content sizing, placement next to an anchor view, and an optional
 * countdown that closes the window by itself. Call getPopupWindow first to attach the content, and
 * setAutoCloseSec before showing if auto-close is wanted. showPopView measures the content and
 * anchor and then places the window. Each show goes through the overridden showAtLocation, which
 * starts or restarts the close timer; dismissing cancels it.
 */
package com.zalrerix.control.base.newpop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import xpopup.util.XPopupUtils;

public class MyPopupWindow extends PopupWindow {

    protected Activity activity;
    /**
     * Auto-close delay in seconds. Zero or a negative value turns auto-close off.
     */
    private int autoCloseSec;
    /**
     * Created on the first show that has auto-close, then reused on later shows.
     */
    private CountDownTimer timer;

    public MyPopupWindow(Activity ctx) {
        super(ctx);
        activity = ctx;
    }

    /**
     * Wraps the content to its own size, uses a fully transparent background and makes the window
     * focusable. It returns this so calls can be chained.
     */
    public MyPopupWindow getPopupWindow(View popupView) {
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(popupView);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        // Cancelling here keeps a countdown from a dismissed window from calling dismiss during a
        // later show.
        setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(timer != null){
                        timer.cancel();
                    }
                }
        });
        return this;
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // With autoCloseSec 5 the timer runs 5000 ms and ticks each second with nothing to do,
        // then dismisses the window. A value set after a show takes effect only on the next show.
        if (autoCloseSec > 0) {
            if (timer == null) {
                timer = new CountDownTimer(autoCloseSec * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        dismiss();
                    }
                };
            } else {
                // A repeat show restarts the countdown from the full delay instead of keeping the
                // old remaining time.
                timer.cancel();
            }
            timer.start();
        }
    }


    /**
     * @param showPlace 在[anchorView] 所在位置的具体位置
     */
    public void showPopView(View anchorView, View view, int showPlace) {


        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the measured size is the content's natural
        // size, which the offsets below need.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        anchorView.measure(0, 0);
        int ancherHeight = anchorView.getHeight();
        int ancherWidth = anchorView.getWidth();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Offsets are screen coordinates. For case 0 with the anchor at x=100 and width 200, and a
        // popup 80 wide, x = 100 - 40 + 100 = 160. The popup then spans 160 to 240, centred on the
        // anchor's middle at 200.
        switch (showPlace) {
            // Any value outside 0 to 11 falls through to case 0, above and centred.
            default:
            case 0: // above, centered
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - (width / 2) + (ancherWidth / 2), location[1] - height);
                break;
            case 1: // above, left-aligned
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - height);
                break;
            case 2: // above, right-aligned
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + (ancherWidth - width), location[1] - height);
                break;
            case 3: // below, centered
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - (width / 2) + (ancherWidth / 2), location[1] + ancherHeight);
                break;
            case 4: // below, left-aligned
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + ancherHeight);
                break;
            case 5: // below, right-aligned
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + (ancherWidth - width), location[1] + ancherHeight);
                break;
            case 6: // left, vertically centered
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - width, location[1] + (ancherHeight / 2) - (height / 2));
                break;
            // Moves left by the anchor's width plus the popup's width. Vertically it is centred on
            // the anchor, then raised one popup height plus 20dp; case 8 raises it two popup
            // heights.
            case 7:
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - ancherWidth - width, location[1] + (ancherHeight / 2) - (height / 2) - height - XPopupUtils.dp2px(activity, 20));
                break;
            case 8:
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - ancherWidth - width, location[1] + (ancherHeight / 2) - (height / 2) - height * 2 - XPopupUtils.dp2px(activity, 20));
                break;
            case 9: // screen center
                showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                break;
            case 10:
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + ancherHeight + XPopupUtils.dp2px(activity, 20));
                break;
            case 11:
                showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + (ancherWidth - width) + XPopupUtils.dp2px(activity, 15), location[1] + ancherHeight);
                break;
        }

        setAnimationStyle(android.R.style.Animation_Translucent);
    }

    public void setAutoCloseSec(int autoCloseSec) {
        this.autoCloseSec = autoCloseSec;
    }

}
