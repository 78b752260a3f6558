/*
 * Stand-in for xUtils' entry class org.xutils.x: the app only calls x.Ext.init(application); the
 * stand-in keeps the application and nothing else.
 */
package org.xutils;

import android.app.Application;

public final class x {

    private static Application app;

    private x() {
    }

    public static final class Ext {

        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
