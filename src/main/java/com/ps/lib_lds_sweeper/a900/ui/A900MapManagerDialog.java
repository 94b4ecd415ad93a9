/*
 * A bottom-sheet menu with four map actions. Three of them open an activity from ActivityManager's
 * current activity and then close the menu. Reset map closes the menu and shows a confirmation
 * dialog, and its confirm button posts a ResetMapBean on the default EventBus for whatever
 * subscribes to it.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.activity.A900PartitionManagerActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingAreaActivity;
import com.ps.lib_lds_sweeper.a900.activity.A900SettingRestrictedAreaActivity;
import com.ps.lib_lds_sweeper.a900.bean.ResetMapBean;

import org.greenrobot.eventbus.EventBus;

public class A900MapManagerDialog extends A900BottomBaseDialog implements View.OnClickListener {

    /**
     * Holds the latest confirmation dialog, so a new one first dismisses any earlier one still
     * showing.
     */
    private CustomDialog mCustomDialog;

    public A900MapManagerDialog(@NonNull Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_a900_map_manager, null);
        setContentView(view);
        view.findViewById(R.id.ll_restricted_area).setOnClickListener(this);
        view.findViewById(R.id.ll_partition_manager).setOnClickListener(this);
        view.findViewById(R.id.ll_area_manager).setOnClickListener(this);
        view.findViewById(R.id.ll_reset_map).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_restricted_area) {
            // Navigation starts from ActivityManager's current activity rather than from this
            // dialog's context.
            A900SettingRestrictedAreaActivity.skip(ActivityManager.getInstance().currentActivity());
            dismiss();
        } else if (id == R.id.ll_partition_manager) {
            A900PartitionManagerActivity.skip(ActivityManager.getInstance().currentActivity());
            dismiss();
        } else if (id == R.id.ll_area_manager) {
            A900SettingAreaActivity.skip(ActivityManager.getInstance().currentActivity(), false);
            dismiss();
        } else if (id == R.id.ll_reset_map) {
            dismiss();
            if (mCustomDialog != null) {
                mCustomDialog.doDismiss();
            }

            // The layout callback receives the inflated confirmation view; its buttons can use
            // mCustomDialog because they are clicked only after show has returned and the field is
            // assigned.
            mCustomDialog = CustomDialog.show(getContext(), R.layout.dialog_a900_reset_map_tip, v1 -> {
                TextView mTextViewContent = v1.findViewById(R.id.title);
                mTextViewContent.setText(R.string.lib_lds_sweeper_t3_a_01_01);
                v1.findViewById(R.id.bt_cance).setOnClickListener((v2) -> {
                    mCustomDialog.doDismiss();
                });
                v1.findViewById(R.id.bt_confirm).setOnClickListener((v2) -> {
                    // The reset itself happens only in subscribers to this event; cancel only
                    // closes the confirmation.
                    EventBus.getDefault().post(new ResetMapBean());
                    mCustomDialog.doDismiss();
                });
            });
        }
    }
}
