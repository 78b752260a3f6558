/*
 * Stand-in for the device camera with its QR / bar code decoder, as the scan screen
 * (TelnoTixMyCaptureActivity) uses it. Not part of the app. The code "in front of the camera" is
 * the text of System property telnotix.scan; scan hands it to the listener later on the main
 * looper (as a decoder's answer arrives). With no such property nothing is scanned.
 */
package com.telnotix.stub.camera;

import android.os.Handler;
import android.os.Looper;

public final class CodeScanner {

    public static final String PROPERTY = "telnotix.scan";

    public interface Listener {
        void onScanned(String text);
    }

    private CodeScanner() {
    }

    public static void scan(final Listener listener) {
        final String text = System.getProperty(PROPERTY);
        if (text == null || text.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onScanned(text);
            }
        });
    }
}
