/*
 * Lets a page ask its host to move to the next page.
 */
package com.caldator.bind.fragment;

public interface NextCallback {
    /**
     * 跳转下一页面
     */
    public void next();
}
