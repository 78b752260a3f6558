package com.telnotix.component.wheel;

/**
 * Supplies a wheel with item text, item count and maximum text length.
 */
public interface WheelAdapter {
    
	/**
	 * 获取数据Item
	 * @param index
	 * @return
	 */
    public String getItem(int index);
    
    /**
     * 获得Item数量
     * @return
     */
    public int getItemsCount();
    
    /**
     * 获得Item最大长度
     * @return
     */
    public int getMaximumLength();
}
