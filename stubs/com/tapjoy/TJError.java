// Stand-in for Tapjoy's TJError (com.tapjoy, not served by any registry): why a placement
// request failed.
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
