/*
 * Static helpers that build and show the module's dialogs: confirm and notice prompts on the
 * kongzue CustomDialog, plain Android Dialogs sized to 90% of the screen width for the filter and
 * upgrade tips, a loading dialog and a bottom menu. Each method inflates its layout, fills in the
 * texts and wires the buttons to dismiss the dialog and, where a listener is given, to call it.
 * Methods that return the dialog let the caller close it later.
 */
package com.ps.lib_lds_sweeper.view;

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

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.listener.DialogLifeCycleListener;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.view.LoadingTransView;
import com.ps.lib_lds_sweeper.R;

import java.util.List;

public class SelectPromptDialog {
    /**
     * This prompt cannot be cancelled, so the user must press one of the two buttons. Each button
     * calls its listener method and then dismisses; the button labels come from sure and cance.
     */
    public static void show(Context view, String tip, String title, String sure, String cance, OnCloseDialogListener dialogListener) {
        View inflate = LayoutInflater.from(view).inflate(R.layout.dialog_current_select, null);
        CustomDialog customDialog = CustomDialog.show(view, inflate, null);
        customDialog.setCanCancel(false);
        TextView tipTv = inflate.findViewById(R.id.tv_tip);
        TextView titleTv = inflate.findViewById(R.id.tv_title);
        Button ca = inflate.findViewById(R.id.bt_cance);
        Button su = inflate.findViewById(R.id.bt_sure);
        tipTv.setText(tip);
        titleTv.setText(title);
        su.setText(sure);
        ca.setText(cance);
        ca.setOnClickListener(v -> {
            dialogListener.cance();
            if (customDialog != null) {
                customDialog.doDismiss();
            }
        });
        su.setOnClickListener(v -> {
            dialogListener.sure();
            if (customDialog != null) {
                customDialog.doDismiss();
            }
        });
    }

    /**
     * Cancellable prompt that keeps the layout's own button labels. Only the confirm button
     * reaches the listener; cancel just dismisses.
     */
    public static void show(Context view, String tip, String title, OnDialogListener dialogListener) {
        View inflate = LayoutInflater.from(view).inflate(R.layout.dialog_current_select, null);
        CustomDialog customDialog = CustomDialog.show(view, inflate, null);
        customDialog.setCanCancel(true);
        TextView tipTv = inflate.findViewById(R.id.tv_tip);
        TextView titleTv = inflate.findViewById(R.id.tv_title);
        Button ca = inflate.findViewById(R.id.bt_cance);
        Button su = inflate.findViewById(R.id.bt_sure);
        tipTv.setText(tip);
        titleTv.setText(title);
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
        su.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onClick();
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
    }

    /**
     * Works like the previous overload but with caller-supplied button labels.
     */
    public static void show(Context view, String tip, String title, String sure, String
            cance, OnDialogListener dialogListener) {
        View inflate = LayoutInflater.from(view).inflate(R.layout.dialog_current_select, null);
        CustomDialog customDialog = CustomDialog.show(view, inflate, null);
        customDialog.setCanCancel(true);
        TextView tipTv = inflate.findViewById(R.id.tv_tip);
        TextView titleTv = inflate.findViewById(R.id.tv_title);
        Button ca = inflate.findViewById(R.id.bt_cance);
        Button su = inflate.findViewById(R.id.bt_sure);
        tipTv.setText(tip);
        titleTv.setText(title);
        ca.setText(cance);
        su.setText(sure);
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
        su.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onClick();
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
    }

    /**
     * Single-button notice that cannot be cancelled; the button only dismisses. The dialog is
     * returned so the caller can also close it.
     */
    public static CustomDialog show(Context view, String tip, String title) {
        View inflate = LayoutInflater.from(view).inflate(R.layout.dialog_current_hint, null);
        CustomDialog customDialog = CustomDialog.show(view, inflate, null);
        customDialog.setCanCancel(false);
        TextView tipTv = inflate.findViewById(R.id.tv_tip);
        TextView titleTv = inflate.findViewById(R.id.tv_title);
        Button su = inflate.findViewById(R.id.bt_sure);
        tipTv.setText(tip);
        titleTv.setText(title);
        su.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            }
        });
        return customDialog;
    }

    /**
     * Filter notice on a plain Dialog whose width is 9/10 of the screen, e.g. a width of 1080 px
     * gives 972 px, and whose height wraps the content. isA9 picks one of two images, and long_
     * and rate fill the two text fields.
     */
    public static Dialog showFilter(Activity view, boolean isA9, String long_, String rate, OnDialogListener dialogListener) {
        View inflate = LayoutInflater.from(view).inflate(R.layout.dialog_current_hint_air_filter, null);
        Dialog customDialog = new Dialog(view);
        customDialog.setContentView(inflate);
        //获取屏幕宽度
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        customDialog.getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景
        customDialog.getWindow().setBackgroundDrawableResource(R.drawable.backgrounstyle3);
        customDialog.show();
        TextView long_tv = inflate.findViewById(R.id.tv_work_long);
        TextView rate_tv = inflate.findViewById(R.id.tv_rate);
        ImageView iv = inflate.findViewById(R.id.iv_image_a8ora9);
        if (isA9) {
            iv.setImageResource(R.mipmap.pc_air_lvw_a9);
        } else {
            iv.setImageResource(R.mipmap.lds_lvwang);
        }
        long_tv.setText(long_);
        rate_tv.setText(rate);
        Button ca = inflate.findViewById(R.id.bt_reset);
        // Here the dialog is dismissed before the listener runs, the reverse of the order in the
        // CustomDialog prompts above.
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                dialogListener.onClick();
            }
        });
        return customDialog;
    }

    /**
     * Cancellable loading dialog. The animation starts before the dialog is shown, and the
     * lifecycle listener stops it whenever the dialog reports a dismiss.
     */
    public static CustomDialog show(Context context) {
        View view_loading = LayoutInflater.from(context).inflate(R.layout.dialog_pc_loading, null);
        LoadingTransView loadingview = view_loading.findViewById(R.id.view_trans_loading);
        loadingview.setRootViewBg(0);
        loadingview.loading(true);
        CustomDialog customDialog = CustomDialog.show(context, view_loading, null);
        customDialog.setCanCancel(true);
        customDialog.setDialogLifeCycleListener(new DialogLifeCycleListener() {
            @Override
            public void onCreate(Dialog dialog) {

            }

            @Override
            public void onShow(Dialog dialog) {

            }

            @Override
            public void onDismiss() {
                loadingview.loading(false);
            }
        });
        return customDialog;
    }

    /**
     * Upgrade prompt sized like showFilter. Cancel only dismisses; confirm dismisses and then
     * calls the listener.
     */
    public static Dialog showUpgradeTip(Activity view, OnDialogListener dialogListener) {
        View inflate = LayoutInflater.from(view).inflate(R.layout.dialog_current_upgrade_tip, null);
        Dialog customDialog = new Dialog(view);
        customDialog.setContentView(inflate);
        //获取屏幕宽度
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        customDialog.getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景
        customDialog.getWindow().setBackgroundDrawableResource(R.drawable.backgrounstyle3);
        customDialog.show();
        TextView confirm_upgrade = inflate.findViewById(R.id.tv_confirm_upgrade);
        TextView cance_upgrade = inflate.findViewById(R.id.tv_cance_upgrade);
        cance_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }

            }
        });
        confirm_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                dialogListener.onClick();
            }
        });
        return customDialog;
    }

    /**
     * Passes the menu texts and the click listener straight to BottomMenu.show and returns its
     * menu.
     */
    public static BottomMenu showBottomMenu(AppCompatActivity view, List<String> menuText, OnMenuItemClickListener clickListener) {
        // 底部菜单
        return BottomMenu.show(view, menuText, clickListener);
    }

    /**
     * Single-action callback for the prompts whose cancel button needs no notice.
     */
    public interface OnDialogListener {
        void onClick();
    }

    /**
     * Two-action callback for the non-cancellable prompt, with one method per button.
     */
    public interface OnCloseDialogListener {
        void cance();

        void sure();
    }


}
