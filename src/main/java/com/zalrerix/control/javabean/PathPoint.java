package com.zalrerix.control.javabean;

/**
 *   用于存储的路径的point
 */

public class PathPoint {
}
