package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * Tells the user that the place found for them is not a saved address: addressText shows it, and
 * the screen decides what addAddressButton (save it as an address) and relocateButton (pick
 * another place) do.
 */
public class AddressDialog extends Dialog {

    public TextView addressText;
    public TextView addAddressButton;
    public TextView relocateButton;

    public AddressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_address);
        addressText = (TextView) findViewById(R.id.dialog_address_text);
        addAddressButton = (TextView) findViewById(R.id.dialog_address_add);
        relocateButton = (TextView) findViewById(R.id.dialog_address_relocate);
    }
}
