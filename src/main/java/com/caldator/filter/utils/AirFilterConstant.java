/*
 * Holds a shared key used for intent extras.
 */
package com.caldator.filter.utils;

public class AirFilterConstant {

    /**************************************** intent寄存器 *****************************************/

    public static final String SKIP_BEAN = "skipBean";
}
