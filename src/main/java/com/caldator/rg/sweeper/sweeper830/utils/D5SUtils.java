/*
 * Decodes a numeric error word into a newline-separated list of localized error messages, and maps
 * an integer clean mode to one entry of a name array the caller supplies. Both methods are static
 * and keep no state; getErrorState needs a Context only to resolve string resources.
 */
package com.caldator.rg.sweeper.sweeper830.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;

import java.util.ArrayList;
import java.util.List;

public class D5SUtils {
    public static final String PID_D5 = "0jgzv0q6u1gd58y9";

    /**
     * @param error  异常消息的位值，1 表示此位存在异常消息，当值为 0 时表示正常
     * @return 异常消息
     */
    public static String getErrorState(Context mContext,int error) {
        List<Integer> mErrorStates = new ArrayList<>();
        mErrorStates.clear();

        // toBinaryString writes no leading zeros, so 5 gives "101". A negative value gives all 32
        // two's-complement digits, so its top bit lands in the default case.
        char[] errorStates = Integer.toBinaryString(error).toCharArray();

        LogUtils.d("D5SUtils", "异常消息-------------------" + String.valueOf(errorStates));
        //1、判断每位的数字是不是1，如果是1，则添加到mErrorStates中
        boolean zero = true;
        int lenth = errorStates.length;
        // Bits are numbered from 1 at the least significant end: the char at index i is bit lenth
        // - i. For "101", index 0 yields 3 and index 2 yields 1, so messages come out highest bit
        // first.
        for (int i = 0; i < lenth; i++) {
            if (("1").toCharArray()[0] == errorStates[i]) {
                mErrorStates.add(lenth - i);
                zero =  false;
            }
        }
        // With error 0 no bit is set. The added 0 matches a case that appends nothing, so the
        // method returns an empty string.
        if (zero){
            mErrorStates.add(0);
        }
        //2、然后从mErrorStates集合中获取异常消息
        StringBuffer stringBuffer = new StringBuffer();
        for (int mErrorState : mErrorStates) {
            switch (mErrorState) {
                case 0:
                    break;
                case 1:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_38) + "\n");
                    break;
                case 2:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_39) + "\n");
                    break;
                case 3:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_40) + "\n");
                    break;
                case 4:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_41) + "\n");
                    break;
                case 5:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_42) + "\n");
                    break;
                case 6:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_43) + "\n");
                    break;
                case 7:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_44) + "\n");
                    break;
                case 8:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_45) + "\n");
                    break;
                case 9:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_47) + "\n");
                    break;
                case 10:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_48) + "\n");
                    break;
                case 11:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_49) + "\n");
                    break;
                case 12:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_50) + "\n");
                    break;
                case 13:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_51) + "\n");
                    break;
                // Every bit numbered above 13, which means any value of 8192 or more, maps to this
                // one shared message, added once per such bit.
                default:
                    stringBuffer.append(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_46) + "\n");
                    break;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 获取清扫模式
     * @return  清扫模式
     */
    public static String getClearMode(int cleanMode,String[] cleanModeArr) {
        // Codes 0, 1, 2 and 4 pick array entries 0, 1, 3 and 2, and every other code, including 3,
        // falls back to entry 0. The array needs at least four entries, or code 2 throws
        // ArrayIndexOutOfBoundsException.
        String clearMode;
        if (cleanMode == 0) {
            clearMode = cleanModeArr[0];
        } else if (cleanMode == 1) {
            clearMode = cleanModeArr[1];
        } else if (cleanMode == 2) {
            clearMode = cleanModeArr[3];
        } else if (cleanMode == 4) {
            clearMode = cleanModeArr[2];
        } else {
            clearMode = cleanModeArr[0];
        }
        return clearMode;
    }


}
