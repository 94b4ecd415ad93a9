/*
 * Static helpers that inflate a dialog layout, fill its text views, wire its buttons and show it
 * at once. Most overloads use the kongzue CustomDialog. They differ in layout (two-button select
 * or one-button hint), whether tapping outside cancels, whether button texts are set, and when the
 * listener runs. showFilter builds a platform Dialog instead, and the show(Context) pair shows a
 * loading spinner. The single-button and loading variants return the dialog so the caller can
 * close it.
 */
package com.ps.lib_lds_sweeper.m7.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialog.listener.DialogLifeCycleListener;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.view.LoadingTransView;
import com.ps.lib_lds_sweeper.R;

public class SelectPromptDialog {

    /**
     * A single-action callback that runs only from the confirm button; closing through the cancel
     * button or an outside tap does not notify it.
     */
    public interface OnDialogListener {
        void onClick();
    }

    /**
     * A two-action callback for the select dialog that cannot be cancelled from outside, so each
     * close runs exactly one of cance or sure.
     */
    public interface OnCloseDialogListener {
        void cance();

        void sure();
    }

    /**
     * Cannot be cancelled by an outside tap, so the dialog only closes through a button. Each
     * button runs its listener method first and then dismisses. sureTx and cancTx replace the
     * button labels.
     */
    public static void show(Context context, String title, String tip, String sureTx, String cancTx, OnCloseDialogListener onSureListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_current_select, null);
        CustomDialog customDialog = CustomDialog.show(context, view, null);
        customDialog.setCanCancel(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView btnCille = view.findViewById(R.id.bt_cance);
        TextView btnSure = view.findViewById(R.id.bt_sure);

        tv_tip.setText(title);
        tv_title.setText(tip);
        btnSure.setText(sureTx);
        btnCille.setText(cancTx);

        btnCille.setOnClickListener(view1 -> {
            onSureListener.cance();
            if (customDialog != null) {
                customDialog.doDismiss();
            }
        });

        btnSure.setOnClickListener(view12 -> {
            onSureListener.sure();
            if (customDialog != null) {
                customDialog.doDismiss();
            }
        });
    }

    /**
     * Can be cancelled by an outside tap. The cancel button only dismisses, while the confirm
     * button calls onSureListener and then dismisses. Button labels stay as the layout defines
     * them.
     */
    public static void show(Context context, String title, String tip, OnDialogListener onSureListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_current_select, null);
        CustomDialog customDialog = CustomDialog.show(context, view, null);
        customDialog.setCanCancel(true);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView btnCille = view.findViewById(R.id.bt_cance);
        TextView btnSure = view.findViewById(R.id.bt_sure);

        tv_tip.setText(title);
        tv_title.setText(tip);

        btnCille.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureListener.onClick();
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
    }

    /**
     * Same behaviour as the four-argument OnDialogListener variant, except that the caller
     * supplies both button labels.
     */
    public static void show(Context context, String title, String tip, String sure, String cance, OnDialogListener onSureListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_current_select, null);
        CustomDialog customDialog = CustomDialog.show(context, view, null);
        customDialog.setCanCancel(true);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView btnCille = view.findViewById(R.id.bt_cance);
        TextView btnSure = view.findViewById(R.id.bt_sure);

        tv_tip.setText(title);
        tv_title.setText(tip);
        btnCille.setText(cance);
        btnSure.setText(sure);

        btnCille.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureListener.onClick();
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
    }

    /**
     * A one-button hint that cannot be dismissed by tapping outside. Its button only dismisses,
     * and the returned dialog lets code close it as well.
     */
    public static CustomDialog show(Context context, String title, String tip) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_current_hint, null);
        CustomDialog customDialog = CustomDialog.show(context, view, null);
        customDialog.setCanCancel(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_title = view.findViewById(R.id.tv_title);
        Button btnSure = view.findViewById(R.id.bt_sure);

        tv_tip.setText(title);
        tv_title.setText(tip);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
        return customDialog;
    }

    /**
     * Like the plain hint, but the button dismisses first and then calls listener, and a null
     * listener is allowed.
     */
    public static CustomDialog show(OnDialogListener listener, Context context, String title, String tip) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_current_hint, null);
        CustomDialog customDialog = CustomDialog.show(context, view, null);
        customDialog.setCanCancel(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_sure = view.findViewById(R.id.bt_sure);

        tv_tip.setText(title);
        tv_title.setText(tip);

        tv_sure.setOnClickListener(v -> {
            if (customDialog != null) {
                customDialog.doDismiss();
            }
            if (listener != null) {
                listener.onClick();
            }
        });
        return customDialog;
    }

    /**
     * A platform Dialog with the air-filter layout. isLds chooses which of two filter images is
     * shown. The reset button dismisses and then calls listener, which must be non-null because it
     * is called without a check.
     */
    public static Dialog showFilter(Activity context, boolean isLds, String title, String tip, OnDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_current_hint_air_filter, null);
        Dialog customDialog = new Dialog(context);
        customDialog.setContentView(view);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Width is 90% of the screen, with multiplication before division so rounding happens
        // once; a 1080 px screen gives 972 px. Height wraps the content.
        customDialog.getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.getWindow().setBackgroundDrawableResource(R.drawable.backgrounstyle3);
        // Shown before the text is filled, which works because setContentView has already attached
        // the view that findViewById searches.
        customDialog.show();

        TextView tv_tip = view.findViewById(R.id.tv_work_long);
        TextView tv_title = view.findViewById(R.id.tv_rate);
        ImageView ivA8A9 = view.findViewById(R.id.iv_image_a8ora9);
        if (isLds) {
            ivA8A9.setImageResource(R.mipmap.pc_air_lvw_a9);
        } else {
            ivA8A9.setImageResource(R.mipmap.lds_lvwang);
        }

        tv_tip.setText(title);
        tv_title.setText(tip);

        Button btnReSet = view.findViewById(R.id.bt_reset);

        btnReSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                listener.onClick();
            }
        });
        return customDialog;
    }

    /**
     * A loading dialog that can be cancelled by tapping outside.
     */
    public static CustomDialog show(Context activity) {
        return SelectPromptDialog.show(activity, true);
    }

    /**
     * The spinner starts as the dialog is built and is stopped in the dialog's dismiss callback.
     * The caller keeps the returned dialog and dismisses it when loading ends; isCanc decides
     * whether an outside tap may close it first.
     */
    public static CustomDialog show(Context activity, boolean isCanc) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pc_loading, null);
        LoadingTransView loadingTransView = view.findViewById(R.id.view_trans_loading);
        loadingTransView.setRootViewBg(0);
        loadingTransView.loading(true);
        CustomDialog dialog = CustomDialog.show(activity, view, null);
        dialog.setCanCancel(isCanc);
        dialog.setDialogLifeCycleListener(new DialogLifeCycleListener() {
            @Override
            public void onCreate(Dialog dialog) {
            }

            @Override
            public void onShow(Dialog dialog) {
            }

            @Override
            public void onDismiss() {
                loadingTransView.loading(false);
            }
        });
        return dialog;
    }
}
