/*
 * Receives an on/off state, given as STATE_ON (1) or STATE_OFF (0).
 */
package com.telnotix.hamster.order;

public interface StateListener{

    int STATE_ON = 1;
    int STATE_OFF = 0;
    void setState(int state);
}
