package com.belberio.bassboost.c.receiver;

/** Interface to listen audio receiver events
 */
public interface AudioConnectionListener {

    /**
     * Called when the receiver sees a wired or Bluetooth output go away.
     */
    void onAudioDisconnected();

    /**
     * Called when a wired or Bluetooth output becomes available.
     */
    void onAudioConnected();
}
