// Stand-in for Tapjoy's TJPlacement (com.tapjoy, not served by any registry): an ad placement.
// There is no ad server here, so content is never available and every request ends in the
// listener's onRequestFailure, on the main thread.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /**
     * Always false in this stub; Tapjoy's turns true once content loads.
     */
    public boolean isContentReady() {
        return false;
    }

    public boolean isContentAvailable() {
        return false;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFailure(TJPlacement.this, new TJError("No ad server for placement " + name));
                }
            }
        });
    }

    public void showContent() {
        Log.d("TJPlacement", "No content to show for placement " + name);
    }
}
