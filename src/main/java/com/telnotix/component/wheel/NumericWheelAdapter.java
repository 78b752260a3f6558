package com.telnotix.component.wheel;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {
    
    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;
    
    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;
    
    // Values
    private int minValue;
    private int maxValue;
    
    // format
    private String format;
    
    /**
     * Default constructor
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue, so with 1..12 index 11 gives 12. A format such as "%02d"
            // pads 5 to "05".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive, so 0..9 gives 10 items. If maxValue < minValue the count is
        // zero or less and getItem always returns null.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // Digits of the larger magnitude, plus one for a minus sign: -5..12 gives 3.
        int max = Math.max(Math.abs(maxValue),  Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }

}
