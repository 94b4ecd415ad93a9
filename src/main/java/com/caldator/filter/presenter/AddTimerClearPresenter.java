/*
 * Passes requests to add or update a task timer from the view to AddTimerClearModel, and reports
 * the result back to the view. Each public method first shows the translucent loading view, then
 * hands the model an IResultStatusCallback. That callback calls timerSuccess or timerFailed and
 * then hides the loading view. Both methods share these two view callbacks, so the view cannot
 * tell an add from an update by the callback alone. The callbacks skip all view calls when mView
 * is null.
 */
package com.caldator.filter.presenter;

import android.content.Context;

import com.caldator.filter.model.AddTimerClearModel;
import com.caldator.filter.view.AddTimerClearView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.Map;

public class AddTimerClearPresenter extends BasePresenter<AddTimerClearModel, AddTimerClearView> {
    public AddTimerClearPresenter(Context context) {
        super(context);
    }

    @Override
    public AddTimerClearModel initModel() {
        return new AddTimerClearModel(mContext);
    }

    public void updateTimerWithTask(String devId, String taskId, String oldTaskName, String oldLoops, String newLoops){

        mView.showTransLoadingView();

        // The old task name and loop string go with the new loops, so the model gets both the old
        // and the new state of the timer. In onError the code is dropped and only the message text
        // reaches the view.
        mModel.updateTimerWithTask(devId, taskId, oldTaskName, oldLoops, newLoops, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.timerFailed(error);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    public void addTimerWithTask(String timerName, String loops, String taskName, Map<String, Object> dps, String devId){

        mView.showTransLoadingView();

        // The dps map holds the data-point values the timer should apply, and it is passed to the
        // model unchanged.
        mModel.addTimerWithTask(timerName, loops, taskName, dps, devId, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.timerFailed(error);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
