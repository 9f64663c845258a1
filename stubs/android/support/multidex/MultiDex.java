// Stand-in for the support library's MultiDex (no reachable registry serves it): the JVM host
// loads every class from the class path, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
