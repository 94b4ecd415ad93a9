/*
 * Turns a JSON string whose "102" key holds hex text into a SocketResponse, returning null
 * whenever any step fails or the result is an online-state reply.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;

public class SocketUtil {

    /**
     * Null is returned for empty input, text that is not a JSON object, an empty or missing "102"
     * value, a failed parse, or a CODE_GET_ONLINE_STATE response.
     */
    public static SocketResponse praseDpStr(String response) {
        if (StringUtil.isEmpty(response)) {
            return null;
        }

        com.alibaba.fastjson.JSONObject fastjson;
        try {
            // Malformed text makes parseObject throw; that case is handled the same as a null
            // result.
            fastjson = JSONObject.parseObject(response);
        } catch (RuntimeException e) {
            fastjson = null;
        }
        if (fastjson == null) {
            Logutils.e("SocketResHelper== 不是一个json" +response);
            return null;
        }
        // Only this one key is read; every other key in the object is ignored.
        String dps = fastjson.getString("102");
        if (StringUtil.isEmpty(dps)) {
            Logutils.e("SocketResHelper== 不是102" +response);
            return null;
        }
        //将16进制转换为字符串
        String content1 = StringUtil.fromHex(dps);
        Logutils.e("SocketResHelper==112" + content1);
        WriteLogUtil.getInstance().writeLog("tuya指令(原始接受base) == " + content1, 3);
        SocketResponse parseStringByResponse = StringUtil.parseStringByResponse(content1);
        // Online-state replies are filtered out here, so callers never receive them.
        if (parseStringByResponse != null && parseStringByResponse.getInfoType() == SocketUrl.CODE_GET_ONLINE_STATE) {
            return null;
        }
        if (parseStringByResponse == null) {
            return null;
        }
        return parseStringByResponse;
    }
}
