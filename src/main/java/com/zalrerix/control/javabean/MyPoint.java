package com.zalrerix.control.javabean;

import android.graphics.Point;

import java.io.Serializable;

/**
 * @ClassName: MyPoint.java
 * @Description: 点
 */

public class MyPoint extends Point implements Serializable {
}
