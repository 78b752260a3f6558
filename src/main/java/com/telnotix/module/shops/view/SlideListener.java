/*
 * Callbacks for a slide: reset, start, each step and end, with a position.
 */
package com.telnotix.module.shops.view;

public interface SlideListener {
    public void onReset();

    public void onSlideStart(int position);

    public void onSlideStep(int position);

    public void onSlideEnd(int position);
}
