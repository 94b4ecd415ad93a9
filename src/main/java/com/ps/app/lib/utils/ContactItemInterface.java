/*
 * Contract for list items that expose a unique key, a group index label and a number.
 */
package com.ps.app.lib.utils;

public interface ContactItemInterface {
    /**
     * 项目唯一key
     *
     * @return key
     */
    String getKey();

    /**
     * 项目分组索引
     *
     * @return 索引
     */
    String getItemForIndex();

    /**
     * 项目编号
     *
     * @return 编号
     */
    String getNumber();
}
