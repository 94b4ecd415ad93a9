/*
 * String helpers with no shared state: command payloads go into and out of lowercase hex, and a
 * reply is parsed by cutting out its outermost JSON braces before Gson reads it.
 */
package com.aliyun.iot.ilop.demo.util;

import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Text helpers of the panel SDK: emptiness, the hex form commands travel in over DP 102, and
 * parsing a command reply into a SocketResponse.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        // Whitespace-only text does not count as empty.
        return s == null || s.length() == 0;
    }

    /**
     * UTF-8 text to lowercase hex, two digits a byte.
     */
    public static String toHex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 0xff stops the negative bytes of non-ASCII characters from
            // sign-extending, so each byte gives exactly two digits; "é" becomes "c3a9".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Hex (as made by toHex) back to UTF-8 text; null when the hex is malformed.
     */
    public static String fromHex(String hex) {
        // An odd length cannot be whole bytes, so it is rejected before any parsing.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A reply packet (optionally framed by "#\t#") to its SocketResponse; null when it holds no
     * JSON object.
     */
    public static SocketResponse parseStringByResponse(String content) {
        if (isEmpty(content)) {
            return null;
        }
        // The first '{' and the last '}' cut off any framing before or after while keeping nested
        // objects whole, so a "#\t#" frame around {"a":{"b":1}} leaves the whole object.
        int start = content.indexOf('{');
        int end = content.lastIndexOf('}');
        if (start < 0 || end < start) {
            return null;
        }
        try {
            return new Gson().fromJson(content.substring(start, end + 1), SocketResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The id part of a voice package file name "name_id-pack" ("abc_12-3" gives "12"); empty when
     * the name has no "_".
     */
    public static String getVoicePackageId(String name) {
        if (name == null) {
            return "";
        }
        int index = name.indexOf("_");
        if (index == -1) {
            return "";
        }
        // The last "-" ends the id only when it comes after the "_": "a-b_12" gives "12", and so
        // does "abc_12" with no dash.
        int indexPack = name.lastIndexOf("-");
        return indexPack > index ? name.substring(index + 1, indexPack) : name.substring(index + 1);
    }
}
