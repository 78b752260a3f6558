/*
 * Declares the show and dismiss pair that BaseDialog implements.
 */
package com.telnotix.expand.common.dialog;

interface DialogControl {

    public void show();

    public void dismiss();

}
