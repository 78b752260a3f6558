package com.telnotix.component.wheel;

/**
 * Simple Wheel adapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    
    /** The default items length */
    public static final int NO_SELECTION = -1;
    
    // items
    private T items[];
    // length
    private int maximumLength;

    /**
     * Constructor
     * @param items the items
     * @param width the maximum items length
     */
    public ArrayWheelAdapter(T items[], int width) {
        this.items = items;
        this.maximumLength = width;
    }
    
    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter(T items[]) {
        // The maximum length defaults to NO_SELECTION, -1.
        this(items, NO_SELECTION);
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index gives null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
    
    @Override
    public int getMaximumLength() {
        return maximumLength;
    }
}
