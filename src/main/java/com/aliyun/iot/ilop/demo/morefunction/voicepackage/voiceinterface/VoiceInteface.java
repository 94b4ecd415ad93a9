package com.aliyun.iot.ilop.demo.morefunction.voicepackage.voiceinterface;

import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.tuya.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;

/**
 * Holder for the two callback contracts. VoiceListener faces the UI, and m2pVoiceListener is what
 * the model reports to.
 */
public class VoiceInteface {

    /**
     * A narrower set than m2pVoiceListener. The UI sees only the file list and errors.
     */
    public interface VoiceListener {
        void onFileListSuccess(ArrayList<SweeperFileListInfoBean> sweeperFileListInfoBeanList);

        /**
         * 错误编码
         * @param errorCode 编码
         * @param errorMessage 报错原因
         */
        void onError(String errorCode, String errorMessage);

    }

    /**
     * Every model event the presenter must handle, including download progress and status changes.
     */
    public interface m2pVoiceListener{
        /**
         * 获取音包下载列表成功
         * @param sweeperFileListInfoBeanList 音包信息
         */
        void onFileListSuccess(ArrayList<SweeperFileListInfoBean> sweeperFileListInfoBeanList);

        /**
         * 确认下载状态
         * @param sweeperConfirmResultBean 确认下载资源
         */
        void onConfirmDownloadSuccess(Integer sweeperConfirmResultBean);

        /**
         * 下载进度
         * @param fileId 资源ID
         * @param progress 下载的进度信息
         */
        void onDownLoadProgress(String fileId, int progress);

        /**
         * 下载状态改变
         * @param fileId 资源ID
         * @param result 下载状态结果
         */
        void onDownLoadResultStatus(String fileId, SweeperFileDownloadEnum result);

        /**
         * 获取当前下载进度
         * @param downloadProgressList 下载进度
         */
        void onGetCurrDownLoadProgress(SweeperProgressbean downloadProgressList);

        /**
         * 错误编码
         * @param errorCode 编码
         * @param errorMessage 报错原因
         */
        void onError(String errorCode, String errorMessage);

    }
}
