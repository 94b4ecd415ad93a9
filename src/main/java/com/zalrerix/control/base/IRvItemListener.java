/*
 * Callback for a click on a list item, giving the clicked view and that item's data.
 */
package com.zalrerix.control.base;

import android.view.View;

public interface IRvItemListener<T> {
    void onItemClick(View view, T data);
}
