/*
 * Declares an empty type with no fields or methods.
 */
package com.caldator.bind.bean;

public class BindRetryBean {
}
