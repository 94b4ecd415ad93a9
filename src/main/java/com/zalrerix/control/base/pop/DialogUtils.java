/*
 * Static helpers that build and show the dialog popups, with static state that keeps dialogs from
 * piling up. A keyed dialog is skipped while DIALOG_TAG already holds the same key. Content
 * dialogs are tracked in popManager, so a new one or clearContentDialog dismisses the earlier
 * ones. Single-button dialogs are refused while singlePopManager has any entry. One loading popup
 * is held in mLoadingPopupView. None of this state is synchronized.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.util.Log;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.widget.dialog.HomePageChangeModeDialog;

import java.lang.ref.WeakReference;
import java.util.Stack;

import xpopup.XPopup;
import xpopup.core.BasePopupView;
import xpopup.impl.LoadingPopupView;

/**
 * Description: <栈管理的Pop><br>
 */
public class DialogUtils {

    /**
     * Entries are WeakReferences, so a popup that has already been collected reads as null and is
     * skipped when clearing.
     */
    private static Stack<WeakReference<BasePopupView>> popManager = new Stack<>();//存顶层窗口，方便一次性清除

    private static Stack<WeakReference<BasePopupView>> singlePopManager = new Stack<>();
    private static LoadingPopupView mLoadingPopupView;
    /**
     * Key of the keyed dialog now active, or empty for none. It is set by the keyed showDialog and
     * emptied only by resetTag.
     */
    private static String DIALOG_TAG = "";

    public static void showDialog(Context context, IDialogLisenter lisenter, String... args){
        DialogPop dialogPop = new DialogPop(context, args){
            @Override
            public void b() {
                super.b();
                resetTag();
            }
        };
        dialogPop.setDialogLisenter(lisenter);
        new XPopup.Builder(context)
                .asCustom(dialogPop)
                .show();
    }

    public static void showDialog(Context context, String key, IDialogLisenter lisenter, String... args){
        Log.i("dialogssss", key + "--" + DIALOG_TAG);
        // A key for which StringUtil.isEmpty holds skips the duplicate check but still overwrites
        // DIALOG_TAG. Example: with DIALOG_TAG "net", the key "net" returns at once, while "ota"
        // replaces the tag and shows a dialog.
        if (!StringUtil.isEmpty(key)){
            if (key.equals(DIALOG_TAG)) return;
        }
        DIALOG_TAG = key;
        showDialog(context, lisenter, args);

    }

    public static void resetTag(){
        Log.i("dialogssss", "resetTag");
        DIALOG_TAG = "";
    }

    /**
     * Builds the dialog but does not show it. Unlike showDialog, it has no b() override, so it
     * never resets DIALOG_TAG.
     */
    public static DialogPop getShowDialog(Context context, IDialogLisenter lisenter, String... args){
        DialogPop dialogPop = new DialogPop(context, args);
        dialogPop.setDialogLisenter(lisenter);
        return dialogPop;
    }

    public static void showDialogPop(Context context, DialogPop dialogPop){
        new XPopup.Builder(context)
                .asCustom(dialogPop)
                .show();

    }

    /**
     * Dismisses each tracked content dialog that is still showing and empties the stack. It then
     * shows a tips dialog with resource labels, which tapping outside does not close, and keeps it
     * as the only entry.
     */
    public static void  showContentDialog(Context context, IDialogLisenter lisenter, String content){
        if (popManager != null){
            for(WeakReference<BasePopupView> bpv:popManager){
                if(bpv != null){
                    BasePopupView pop = bpv.get();
                    if(pop != null && pop.isShow()){
                        pop.dismiss();
                    }
                }
            }
            popManager.clear();
        }
        String title = context.getResources().getString(R.string.tips);
        String cancle = context.getResources().getString(R.string.cancel);
        String confrim = context.getResources().getString(R.string.confirm);
        DialogPop dialogPop = new DialogPop(context, title, content, cancle, confrim);
        popManager.add(new WeakReference<>(dialogPop));
        dialogPop.setDialogLisenter(lisenter);
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(dialogPop)
                .show();
    }

    public static void  showOrgContentDialog(Context context, IDialogLisenter lisenter, String content){
        if (popManager != null){
            for(WeakReference<BasePopupView> bpv:popManager){
                if(bpv != null){
                    BasePopupView pop = bpv.get();
                    if(pop != null && pop.isShow()){
                        pop.dismiss();
                    }
                }
            }
            popManager.clear();
        }
        String title = context.getResources().getString(R.string.tips);
        String cancle = context.getResources().getString(R.string.cancel);
        String confrim = context.getResources().getString(R.string.confirm);
        // This dialog is not pushed onto popManager, so a later clearContentDialog or
        // showContentDialog leaves it open.
        HomePageChangeModeDialog homePageChangeModeDialog = new HomePageChangeModeDialog(context, title, content, cancle, confrim);
        homePageChangeModeDialog.setDialogLisenter(lisenter);
        homePageChangeModeDialog.show();
    }

    public static void clearContentDialog(){
        if (popManager != null){
            for(WeakReference<BasePopupView> bpv:popManager){
                if(bpv != null){
                    BasePopupView pop = bpv.get();
                    if(pop != null && pop.isShow()){
                        pop.dismiss();
                    }
                }
            }
            popManager.clear();
        }
    }

    public static void showLoading(Context context){
        // Dismisses any earlier loading popup still showing before replacing the reference.
        if (mLoadingPopupView != null && mLoadingPopupView.isShow()){
            mLoadingPopupView.dismiss();
        }
        mLoadingPopupView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asLoading(context.getResources().getString(R.string.loading));
        mLoadingPopupView.show();
    }

    public static void dismissLoading(){
        if (mLoadingPopupView != null && mLoadingPopupView.isShow()){
            // Dismissal goes through delayDismiss(1000). The call does nothing when no loading
            // popup exists or it is no longer showing.
            mLoadingPopupView.delayDismiss(1000);
        }

    }

    public static void showSingleBtnDialog(Context context, ISingleDialogLisenter lisenter, String... args){
        Logutils.e("111111111111111111");
        // Any entry blocks the call, even one whose popup has been collected, until
        // clearSingleDialog empties the stack.
        if (singlePopManager != null && singlePopManager.size() >= 1){
            return;
        }
        Logutils.e("222222222222222222");
        SingleDialogPop dialogPop = new SingleDialogPop(context, args){
            @Override
            public void b() {
                // Once the dialog is gone, the next single-button dialog may show.
                super.b();
                clearSingleDialog();
            }
        };
        // The guard above has already ensured the stack is empty, so the new dialog becomes its
        // sole entry.
        if (singlePopManager != null){
            singlePopManager.clear();
            singlePopManager.add(new WeakReference<>(dialogPop));
        }
        Logutils.e("3333333333333333333");
        dialogPop.setDialogLisenter(lisenter);
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(dialogPop)
                .show();
    }

    /**
     * Also called from the dialog's own b() override. The isShow check skips dismissing a popup
     * that is no longer showing.
     */
    public static void clearSingleDialog(){
        if (singlePopManager != null){
            for(WeakReference<BasePopupView> bpv:singlePopManager){
                if(bpv != null){
                    BasePopupView pop = bpv.get();
                    if(pop != null && pop.isShow()){
                        pop.dismiss();
                    }
                }
            }
            singlePopManager.clear();
        }

    }

}
