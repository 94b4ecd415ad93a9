package com.aliyun.iot.ilop.demo.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * 监听滚轮视图滚动
 * 
 * onScrollingStarted()
 * 1、用户开始滚动
 *
 * onScrollingFinished()
 * 1、动画滚动结束
 */

public interface OnWheelScrollListener {

	/**
	 * 滚动开始
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
