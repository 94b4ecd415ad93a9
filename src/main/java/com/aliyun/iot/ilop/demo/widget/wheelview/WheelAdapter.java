package com.aliyun.iot.ilop.demo.widget.wheelview;

/**
 * Wheel adapter interface.
 */

public interface WheelAdapter {

	/**
	 * 根据index返回WheelAdapter的值
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets maximum item length. It is used to determine the wheel width. 
	 * If -1 is returned there will be used the default wheel width.
	 * 
	 * @return the maximum item length or -1
	 */
	public int getMaximumLength();
}
