/*
 * Bottom panel for area cleaning with back, clean and mop buttons, each forwarded to the
 * OnSelectAreaClearCallBack that the host sets. The mop button's visibility is decided once in
 * initView from mopAndClear, so setMopAndClear must be called before the view is built. Its top
 * icon follows mop_installed and is refreshed whenever that flag changes after the view exists.
 */
package com.ps.lib_lds_sweeper.m7.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ps.app.main.lib.base.BaseFragment;
import com.ps.lib_lds_sweeper.R;

public class M7PointAreaClearFrgment extends BaseFragment {

    private boolean mop_installed;
    /**
     * 0 hides the mop button and any other value shows it; it is read only when the view is
     * created.
     */
    private int mopAndClear = 0;
    private OnSelectAreaClearCallBack clearCallBack;
    TextView tv_goclear, tv_gomop;

    public void setMop_installed(boolean mop_installed) {
        this.mop_installed = mop_installed;
        // Returns early if the view is not built yet; initView calls it again so a value set
        // earlier still takes effect.
        setMopDrawable();
    }

    @Override
    public void initData() {
        mView.findViewById(R.id.tv_back).setOnClickListener(v -> {
            // Each button only forwards to the host callback, so it must be set before the panel
            // is shown.
            clearCallBack.cancel();
        });
        mView.findViewById(R.id.tv_goclear).setOnClickListener(v -> {
            clearCallBack.goClear();
        });
        mView.findViewById(R.id.tv_gomop).setOnClickListener(v -> {
            clearCallBack.goMop();
        });
    }


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_m7_bottom_areaclear_ty;
    }

    @Override
    public void initView(View view) {
        tv_gomop = mView.findViewById(R.id.tv_gomop);
        tv_goclear = mView.findViewById(R.id.tv_goclear);
        tv_gomop.setVisibility(mopAndClear == 0 ? View.GONE : View.VISIBLE);
        setMopDrawable();
    }

    public void setMopDrawable() {
        if (tv_gomop == null) {
            return;
        }
        // Shows the installed icon when a mop is present, otherwise the disabled one.
        Drawable drawable = ContextCompat.getDrawable(getContext(), mop_installed ? R.drawable.svg_m7_mop_1 : R.drawable.svg_m7_mop_dis);
        //// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_gomop.setCompoundDrawables(null, drawable, null, null);
    }

    public void setMopAndClear(int mopAndClear) {
        this.mopAndClear = mopAndClear;
    }

    public void setClearCallBack(OnSelectAreaClearCallBack clearCallBack) {
        this.clearCallBack = clearCallBack;
    }

    public interface OnSelectAreaClearCallBack {
        void cancel();

        void goClear();

        void goMop();
    }
}
