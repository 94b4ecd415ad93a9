/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.ps.lib_lds_sweeper.a900.bean;

public class ResetMapBean {
}
