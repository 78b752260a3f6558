package com.telnotix.component.wheel;

/**
 * 滚轮的滚动事件监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始
     * @param wheel 滚轮视图
     */
    public void onScrollingStarted(TelnoTixWheelTimeView wheel);
    /**
     * 滚动结束
     * @param wheel 滚轮视图
     */
    public void onScrollingFinished(TelnoTixWheelTimeView wheel);
}
