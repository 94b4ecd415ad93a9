/*
 * Decodes downloaded bytes as UTF-8 and trims the text to the JSON object inside it.
 */
package com.aliyun.iot.ilop.demo.util;

import java.nio.charset.StandardCharsets;

/**
 * Turns downloaded map and record files into the JSON packet they hold.
 */
public class DownLoadFile {

    public static String byteArrayToStr(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The JSON object of a stored packet, without the framing before its first '{' and after its
     * last '}'; the text unchanged when it holds no object.
     */
    public static String handleJson(String data) {
        if (data == null) {
            return null;
        }
        // The text runs from the first '{' to the last '}'. With "ab{"x":1}cd", start is 2 and end
        // is 8, so substring(2, 9) gives {"x":1}.
        int start = data.indexOf('{');
        int end = data.lastIndexOf('}');
        // With no '{', no '}', or a '}' only before the first '{', the text is returned as it was.
        return start >= 0 && end > start ? data.substring(start, end + 1) : data;
    }
}
