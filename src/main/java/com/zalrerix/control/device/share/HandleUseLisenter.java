/*
 * Callback for removing the item at a given list position.
 */
package com.zalrerix.control.device.share;

public interface HandleUseLisenter {
    void delete(int pos);
}
