/*
 * Presenter for a device's trigger log: it fetches pages of log entries and clears the log on the
 * server, both keyed by the uuid of the device held in DeviceOpenUtil's skip bean. Results,
 * including the total count for paging, and error codes go to the view while it is still attached.
 */
package com.ps.app.main.lib.presenter;

import android.content.Context;

import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.bean.TrigLogBean;
import com.ps.app.main.lib.model.TrigLogModel;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.view.TrigLogView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrigLogPresenter extends BasePresenter<TrigLogModel, TrigLogView> {

    public TrigLogPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public TrigLogModel initModel() {
        return new TrigLogModel(mContext);
    }

    /**
     * Returns an empty string when no skip bean or device bean is set, so requests then go out
     * with an empty uuid.
     */
    public String getUuid() {
        SkipLibraryBean skipLibraryBean = DeviceOpenUtil.getSkipLibraryBean();
        if (skipLibraryBean != null && skipLibraryBean.deviceBean != null) {
            return skipLibraryBean.deviceBean.getUuid();
        }
        return "";
    }

    public void getTrigLog(int page, int pageSize) {
        // The request keys are page, size and uuid, and the page numbering base is left to the
        // caller. Unlike cleanTrigLog, no loading view is shown here.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", pageSize);
        map.put("uuid", getUuid());
        mModel.getTrigLog(map, new Api2Observer<List<TrigLogBean>>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int total, List<TrigLogBean> data) {
                if (mView != null) {
                    mView.onTrigLogSuccess(total, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.onTrigLogError(code, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void cleanTrigLog() {
        mView.showTransLoadingView();
        // Clearing shows the loading view and hides it on both success and error; the returned
        // string data is not used.
        mModel.cleanTrigLog(getUuid(), new Api2Observer<String>(mContext) {
            @Override
            public void onSuccess(int code, String msg, int total, String data) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.onCleanTrigLogSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.hideTransLoadingView();
                    mView.onCleanTrigLogError(code, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
