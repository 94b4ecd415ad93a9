// Stand-in for Kongzue Dialog v2 (not served by Maven Central): the bottom menu's item click.
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
