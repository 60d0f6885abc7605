// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry): sets up the given
// kits; here it only logs which ones.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";

    private Fabric() {
    }

    /**
     * Only logs here; Fabric itself starts each kit.
     */
    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "Initialized kit " + kit.getClass().getName());
        }
        return new Fabric();
    }
}
