/*
 * Queues guide masks, each keyed by a nonzero layout id, onto one shared MaskFragment and shows
 * them together. addMask creates the fragment when needed and records the id, and show displays it
 * once. When a mask is dismissed, the fragment's callback drops its id. After the last id goes,
 * the callback resets the display flag and clears the weak reference, so the next addMask builds a
 * fresh fragment. dismiss closes the fragment at once and removes one id or all of them.
 */
package com.tuya.smart.uispecs.component;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.uispecs.component.mask.bean.MaskBean;
import com.tuya.smart.uispecs.component.mask.fragment.MaskFragment;
import com.tuya.smart.uispecs.component.mask.listener.DismissListener;
import com.tuya.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class GuideMaskManager {
    private static final GuideMaskManager instance = new GuideMaskManager();

    /**
     * Held weakly, so the fragment can vanish once nothing else refers to it; checkFragment then
     * makes a new one.
     */
    private WeakReference<MaskFragment> maskFragment = null;
    /**
     * Ids of masks added and not yet dismissed; they stop the same layout from being queued twice.
     */
    private HashSet<Integer> layoutIds = new HashSet();
    private boolean display = false;

    public static GuideMaskManager getInstance() {
        return instance;
    }

    public GuideMaskManager addMask(FragmentActivity activity, MaskBean mark, DismissListener dismissListener) {
        checkFragment(activity);
        MaskFragment maskFragmentInner = maskFragment.get();
        // No mask is added while the fragment is showing, and a repeated id is ignored, so each id
        // is added at most once until it is dismissed.
        if (mark == null || maskFragmentInner == null || maskFragmentInner.isShowing() || layoutIds.contains(mark.getLayoutId())) {
            return this;
        }
        if (mark.getLayoutId() == 0) {
            return this;
        }
        layoutIds.add(mark.getLayoutId());
        maskFragmentInner.addMask(mark, dismissListener);
        return this;
    }

    /**
     * The display flag stops a second show until a dismiss or the last mask's dismissal resets it.
     * Calling with no live fragment (before any addMask, or after a dismiss) does nothing.
     */
    public void show() {
        if (display)
            return;
        MaskFragment maskFragmentInner = maskFragment == null ? null : maskFragment.get();
        if (maskFragmentInner == null)
            return;
        display = true;
        maskFragmentInner.show();
    }

    @Deprecated
    public void show(FragmentActivity activity) {
        show();
    }

    private void checkFragment(FragmentActivity activity) {
        if (maskFragment == null || maskFragment.get() == null) {
            maskFragment = new WeakReference<MaskFragment>(new MaskFragment(activity));
            maskFragment.get().setOwnerActivity(activity);
            maskFragment.get().addMaskDismissCallback(new MaskDismissCallback() {
                @Override
                public void onMaskDismiss(int layoutId) {
                    layoutIds.remove(layoutId);
                    if (layoutIds.size() == 0) {
                        display = false;
                        maskFragment.clear();
                    }
                }
            });
        }
    }

    public void dismiss() {
        dismiss(null);
    }

    public void dismiss(MaskBean removeMask) {

        if (maskFragment != null && maskFragment.get() != null) {
            try {
                if (maskFragment.get().isShowing()) {
                    maskFragment.get().dismiss();
                }
                display = false;
                // Clearing the reference makes the next addMask start a new fragment, even when
                // only one mask was removed.
                maskFragment.clear();

                if (removeMask == null) {
                    layoutIds.clear();
                } else {
                    if (layoutIds.contains(removeMask.getLayoutId())) {
                        layoutIds.remove(removeMask.getLayoutId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            display = false;
        }
    }

    public void dismiss(int layoutId) {
        // The bean only carries the layout id; its empty text and true flag play no part in
        // removal.
        MaskBean maskBean = new com.tuya.smart.uispecs.component.mask.bean.MaskBean(layoutId, "",true);
        dismiss(maskBean);
    }
}
