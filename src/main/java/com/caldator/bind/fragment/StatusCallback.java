package com.caldator.bind.fragment;

/**
 * Adds bind status reports such as "binding", "bindsuccess" and "bindfail" to next-page requests.
 */
public interface StatusCallback extends NextCallback {

    public void bindStatus(String status);
}
