/*
 * Plain holder for a message-centre row; all four values are strings, including the date, which is
 * stored as a ready-made string.
 */
package com.zalrerix.control.javabean;

/**
 * One row of the message centre: a cloud message's id, text, date and icon.
 */
public class MsgDeviceBean {
    private String messageId;
    private String body;
    private String dateStr;
    private String msgIcon;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getMsgIcon() {
        return msgIcon;
    }

    public void setMsgIcon(String msgIcon) {
        this.msgIcon = msgIcon;
    }

    /**
     * Returns the same messageId as getMessageId, so both names give one key and setMessageId
     * changes both.
     */
    public String getId() {
        return messageId;
    }

}
