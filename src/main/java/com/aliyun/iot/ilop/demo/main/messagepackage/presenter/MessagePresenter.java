/*
 * Sits between the message view and MessageModel. It registers itself as the model's listener,
 * then splits each returned MessageListBean into two lists, device messages and share messages,
 * and hands them to the view's MessageListener. The isDeviceNotice flag decides whether device
 * messages are narrowed to the current user's device. Deletion success and errors pass through
 * unchanged.
 */
package com.aliyun.iot.ilop.demo.main.messagepackage.presenter;

import android.util.Log;

import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.main.messagepackage.messageinterface.MessageInterface;
import com.aliyun.iot.ilop.demo.main.messagepackage.model.MessageModel;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.javabean.MsgDeviceBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements MessageInterface.m2pMessageListener {

    private MessageModel messageModel;
    private List<MsgDeviceBean> deviceBeanList;
    private List<MsgDeviceBean> shareBeanList;
    private UserData mUserData;
    private boolean isDeviceNotice = false;//设备消息界面 true,其他消息界面 false

    private MessageInterface.MessageListener messageListener;

    /**
     * The model gets this presenter as its listener here, so results flow back with no further
     * setup; the view listener must still be set through setMessageListener.
     */
    public MessagePresenter() {
        this.messageModel = new MessageModel();
        this.messageModel.setM2pMessageListener(this);
        // The user data is read once at construction, but its device id is read again for every
        // device message.
        mUserData = MyApplication.getMyApplication().getUserData();
    }

    public void setDeviceNotice(boolean deviceNotice) {
        isDeviceNotice = deviceNotice;
    }

    public void setMessageListener(MessageInterface.MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void getAllMessage(){
        messageModel.getAllMessage();
    }


    public void getAllMessage(int offset){
        messageModel.getAllMessage(offset);
    }

    /**
     * Wraps a single id in a list because the model deletes in batches.
     */
    public void deleteMessage(String id){
        List<String> ids = new ArrayList<>();
        ids.add(id);
        messageModel.deleteMessage(ids);
    }

    @Override
    public void onSuccess(MessageListBean listBean) {
        // The lists are created on the first result and then reused: every later result clears and
        // refills the same instances that were handed to the view.
        if(deviceBeanList == null){
            deviceBeanList = new ArrayList<>();
        }

        if(shareBeanList == null){
            shareBeanList = new ArrayList<>();
        }
        handleMsgList(listBean);
    }

    @Override
    public void onDelSuccess() {
        if(messageListener != null){
            messageListener.onDelSuccess();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        if(messageListener != null){
            messageListener.onError(errorCode,errorMessage);
        }
    }

    private void handleMsgList(MessageListBean listBean) {
        deviceBeanList.clear();
        shareBeanList.clear();
        if(listBean != null && listBean.getDatas() != null){
            for (int i = 0; i < listBean.getDatas().size(); i++) {
                MessageBean bean = listBean.getDatas().get(i);
                Log.d("dev_msg",bean.getMsgType()+ "-"
                        + bean.getMsgContent() + "-"
                        + bean.getMsgSrcId() + "-"
                        + bean.getDateTime()
                );
                // Message types other than 4 and 1 are skipped, so they appear in neither list.
                if(bean.getMsgType() == 4){//设备消息
                    String devId = mUserData.getDevId();
                    // On the device screen, only messages whose source id equals the user's device
                    // id are kept, and a null device id leaves the list empty. On other screens
                    // every device message is kept.
                    if(isDeviceNotice){//设备消息界面
                        if(devId != null && devId.equals(bean.getMsgSrcId())){
                            MsgDeviceBean item = new MsgDeviceBean();
                            item.setMessageId(bean.getId());
                            item.setBody(bean.getMsgContent());
                            item.setDateStr(bean.getDateTime());
                            item.setMsgIcon(bean.getIcon());
                            deviceBeanList.add(item);
                        }
                    }else{
                        MsgDeviceBean item = new MsgDeviceBean();
                        item.setMessageId(bean.getId());
                        item.setBody(bean.getMsgContent());
                        item.setDateStr(bean.getDateTime());
                        item.setMsgIcon(bean.getIcon());
                        deviceBeanList.add(item);
                    }

                }else if(bean.getMsgType() == 1){//分享消息
                    MsgDeviceBean item = new MsgDeviceBean();
                    item.setMessageId(bean.getId());
                    item.setBody(bean.getMsgContent());
                    item.setDateStr(bean.getDateTime());
                    item.setMsgIcon(bean.getIcon());
                    shareBeanList.add(item);
                }
            }
        }


        if(messageListener != null){
            // The total count comes from the result as given, not from the filtered lists; a null
            // result reports 0 with both lists empty.
            messageListener.onSuccess(listBean == null ? 0 : listBean.getTotalCount(),deviceBeanList,shareBeanList);
        }
    }
}
