/*
 * Builds, once at class initialization, a fixed catalog of error descriptions for the codes 21000
 * to 21008 and hands them out by code. Each entry carries an optional main tip, banner content
 * (title, tip, icon) and dialog content (title, tip, icon, button text); for every code the dialog
 * title and tip are copied from the banner. Texts are read through the application singleton
 * during static initialization, so BaseApplication must be ready before this class is first used,
 * and the strings stay as they were resolved then. createErrorBean returns the shared catalog
 * instance, and equality looks only at the code.
 */
package com.ps.lib.hand.cleaner.f20.bean;

import com.ps.app.main.lib.BaseApplication;
import com.ps.lib.hand.cleaner.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ErrorBean {
    private int mErrorCode;
    private String mMainTip;
    private boolean mIsShowDialog;
    /**
     * Both nested beans are created eagerly so the static block can call getBannerBean() and
     * getDialogBean() and set fields directly.
     */
    private BannerBean mBannerBean = new BannerBean();
    private DialogBean mDialogBean = new DialogBean();

    /**
     * Shared by every caller: changing a bean returned by createErrorBean, including
     * setShowDialog, changes the catalog entry for all later lookups.
     */
    private static Map<Integer, ErrorBean> sBeanMap = new HashMap<>();
    static {
        {
            // Banner text is set before the dialog copies it; moving the copy lines above the
            // banner setters would leave the dialog title and tip null.
            ErrorBean errorBean = new ErrorBean(21000);
            errorBean.setMainTip(getString(R.string.lib_hand_cleaner_t2_a_00_49));
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_47));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_48));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21000);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21000);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21000, errorBean);
        }

        {
            // The banner icon is the same drawable used for 21000; only the dialog icon is
            // specific to this code.
            ErrorBean errorBean = new ErrorBean(21001);
            errorBean.setMainTip(getString(R.string.lib_hand_cleaner_t2_a_00_43));
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_44));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_45));

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21000);
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21001);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21001, errorBean);
        }

        {
            ErrorBean errorBean = new ErrorBean(21002);
            errorBean.setMainTip(getString(R.string.lib_hand_cleaner_t2_a_00_52));
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_50));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_51));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21002);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21002);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21002, errorBean);
        }

        {
            // No main tip is set here, so getMainTip returns null for 21003; its dialog button
            // uses a different string from the other codes.
            ErrorBean errorBean = new ErrorBean(21003);
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_61));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_62));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21003);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21003);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_68));
            sBeanMap.put(21003, errorBean);
        }

        {
            // Also has no main tip, like 21003, 21007 and 21008.
            ErrorBean errorBean = new ErrorBean(21004);
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_59));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_60));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21004);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21004);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21004, errorBean);
        }

        {
            ErrorBean errorBean = new ErrorBean(21005);
            errorBean.setMainTip(getString(R.string.lib_hand_cleaner_t2_a_00_55));
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_53));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_54));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21005);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21005);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21005, errorBean);
        }

        {
            // Reuses the 21005 banner icon, while the dialog icon is its own.
            ErrorBean errorBean = new ErrorBean(21006);
            errorBean.setMainTip(getString(R.string.lib_hand_cleaner_t2_a_00_58));
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_56));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_57));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21005);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21006);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21006, errorBean);
        }

        {
            // Banner and dialog only; getMainTip stays null.
            ErrorBean errorBean = new ErrorBean(21007);
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_63));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_64));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21007);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21007);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21007, errorBean);
        }

        {
            // Last catalog entry; any code other than 21000 to 21008 has no entry.
            ErrorBean errorBean = new ErrorBean(21008);
            errorBean.getBannerBean().setErrorTitle(getString(R.string.lib_hand_cleaner_t2_a_00_65));
            errorBean.getBannerBean().setErrorTip(getString(R.string.lib_hand_cleaner_t2_a_00_66));
            errorBean.getBannerBean().setIconId(R.drawable.svg_f20_main_error_21008);

            errorBean.getDialogBean().setErrorTitle(errorBean.getBannerBean().getErrorTitle());
            errorBean.getDialogBean().setErrorTip(errorBean.getBannerBean().getErrorTip());
            errorBean.getDialogBean().setIconId(R.drawable.f20_main_error_dialog_21008);
            errorBean.getDialogBean().setBtnStr(getString(R.string.lib_hand_cleaner_t2_a_00_46));
            sBeanMap.put(21008, errorBean);
        }
    }
    /**
     * Sets only the code: tips stay null, icon ids 0 and the dialog flag false until setters run.
     */
    public ErrorBean(int errorCode) {
        mErrorCode = errorCode;
    }

    public DialogBean getDialogBean() {
        return mDialogBean;
    }

    public void setDialogBean(DialogBean dialogBean) {
        mDialogBean = dialogBean;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getMainTip() {
        return mMainTip;
    }

    public void setMainTip(String mainTip) {
        mMainTip = mainTip;
    }

    public BannerBean getBannerBean() {
        return mBannerBean;
    }

    public void setBannerBean(BannerBean bannerBean) {
        mBannerBean = bannerBean;
    }

    /**
     * Resolves a string resource through the application instance; it is called inside the static
     * initializer, so it runs before any instance exists.
     */
    private static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * Returns the shared map entry itself, not a copy; an unknown code or null gives null, since
     * HashMap.get returns null for an absent key.
     */
    public static ErrorBean createErrorBean(Integer errorCode) {
        return sBeanMap.get(errorCode);
    }

    /**
     * Defaults to false; no catalog entry sets it.
     */
    public boolean isShowDialog() {
        return mIsShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        mIsShowDialog = showDialog;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ErrorBean errorBean = (ErrorBean) o;
        // Beans with the same code are equal even if their texts or icons differ, and hashCode
        // hashes the same single field to match.
        return mErrorCode == errorBean.mErrorCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mErrorCode);
    }

    /**
     * Banner content: title, tip and a drawable id, with no button text.
     */
    public static class BannerBean {
        private String mErrorTitle;
        private String mErrorTip;
        private int mIconId;

        public String getErrorTitle() {
            return mErrorTitle;
        }

        public void setErrorTitle(String errorTitle) {
            mErrorTitle = errorTitle;
        }

        public String getErrorTip() {
            return mErrorTip;
        }

        public void setErrorTip(String errorTip) {
            mErrorTip = errorTip;
        }

        public int getIconId() {
            return mIconId;
        }

        public void setIconId(int iconId) {
            mIconId = iconId;
        }
    }

    /**
     * Dialog content: the banner's fields plus the button label, each set separately so dialog and
     * banner can differ.
     */
    public static class DialogBean {
        private String mErrorTitle;
        private String mErrorTip;
        private int mIconId;
        private String mBtnStr;

        public String getErrorTitle() {
            return mErrorTitle;
        }

        public void setErrorTitle(String errorTitle) {
            mErrorTitle = errorTitle;
        }

        public String getErrorTip() {
            return mErrorTip;
        }

        public void setErrorTip(String errorTip) {
            mErrorTip = errorTip;
        }

        public int getIconId() {
            return mIconId;
        }

        public void setIconId(int iconId) {
            mIconId = iconId;
        }

        public String getBtnStr() {
            return mBtnStr;
        }

        public void setBtnStr(String btnStr) {
            mBtnStr = btnStr;
        }
    }
}
