// Stand-in for the Tapjoy SDK entry point (com.tapjoy, not served by any registry): the app
// never connects, so it is never connected.
package com.tapjoy;

public class Tapjoy {

    private Tapjoy() {
    }

    /**
     * Fixed false here; Tapjoy's is true after connecting.
     */
    public static boolean isConnected() {
        return false;
    }
}
