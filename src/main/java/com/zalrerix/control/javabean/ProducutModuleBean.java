/*
 * Declares a public class with no fields or methods.
 */
package com.zalrerix.control.javabean;

public class ProducutModuleBean {
}
