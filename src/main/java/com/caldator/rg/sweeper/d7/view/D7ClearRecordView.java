/*
 * Callback contract for cleaning-record screens. Fetching records, fetching map data and deleting
 * a record each report back as a success or a failure call. Every method has an empty default, so
 * an implementer overrides only the callbacks it needs.
 */
package com.caldator.rg.sweeper.d7.view;

import com.caldator.rg.sweeper.d7.bean.D7ClearRecordBean;
import com.ps.app.main.lib.uiview.BaseView;

import java.util.List;

public interface D7ClearRecordView extends BaseView {

    /**
     * 获取所有的数据，如果获取数据不为空表示接口调用成功，后续进行处理
     * @param d7ClearRecordBean
     */
    default void getCleanHistorySuccess(D7ClearRecordBean d7ClearRecordBean){}


    /**
     * 获取清扫记录失败
     * @param message
     */
    default void getCleanHistoryFailed(String message){
    }


    /**
     * 获取mapdata返回结果
     * @param strings
     */
    default void getMapDetailsSuccess(List<String> strings){}


    default void getMapDetailsFailed(String message){}


    /**
     * 删除清扫记录成功
     */
    default void deleteSuccess(){}


    /**
     * 删除清扫记录失败
     */
    default void deleteFailed(String errorMsg){}



}
