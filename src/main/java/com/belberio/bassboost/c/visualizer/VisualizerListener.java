package com.belberio.bassboost.c.visualizer;

/**
 * Interface to listen audio visualization events
 */
public interface VisualizerListener {
    // parameter is an array of float numbers between [0, 1]
    void onDataUpdated(float[] data);
}
