package com.belberio.bassboost.c.visualizer;

import android.media.audiofx.Visualizer;

import java.util.ArrayList;
import java.util.List;

/** Audio visualizing system. Forwards event to its {@link VisualizerListener}s.
 *
 */
public class AudioVisualizer implements Visualizer.OnDataCaptureListener {

    /**
     * Static, so it is shared by every instance, and resize changes it for instances created later
     * too.
     */
    public static int sampleCount = 50;

    /**
     * {@code List} of {@link VisualizerListener}s
     */
    private List<VisualizerListener> listeners;

    /**
     * visualizer
     */
    private Visualizer visualizer = null;

    /**
     * Set to true by release, including when the constructor fails, so callers can tell that no
     * capture is running.
     */
    private boolean released;

    /**
     * Array of previous amplitude values between [0, 1], with size of sampleCount
     */
    private float[] previousData = null;

    /**
     * Array of current amplitude values between [0, 1], with size of sampleCount
     */
    private float[] currentData = null;

    /**
     * Array of fft magnitudes, with size of (fft buffer length / 8)
     */
    private float[] fftMagnitudes = null;

    /**
     * Constructs a new audio visualizer system
     */
    public AudioVisualizer() {
        listeners = new ArrayList<>();

        // initialize visualizer
        try {
            // Captures at the largest buffer size and the fastest rate the device allows.
            int maxCaptureSize = Visualizer.getCaptureSizeRange()[1];
            int rate = Visualizer.getMaxCaptureRate();

            currentData = new float[sampleCount];
            previousData = new float[sampleCount];

            // create the Visualizer object on audio session 0
            visualizer = new Visualizer(0);

            // Capture size can only be set while the visualizer is disabled, so it is switched off
            // first and back on after the listener is registered.
            visualizer.setEnabled(false);
            visualizer.setCaptureSize(maxCaptureSize);
            visualizer.setDataCaptureListener(this, rate, true, true);
            visualizer.setEnabled(true);
            released = false;
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure releases whatever was created and marks the system released.
            release();
        }
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Releases its system.
     */
    public void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            // Unregisters the callbacks before release so that no capture arrives after it.
            visualizer.setDataCaptureListener(null, 0, false, true);
            visualizer.release();
        }

        released = true;
    }

    /**
     * Returns the same array when the count is unchanged. Otherwise both buffers are replaced with
     * zeros, and anyone holding the old array stops seeing updates.
     */
    public float[] resize(int sampleCount) {
        if(AudioVisualizer.sampleCount == sampleCount) {
            return currentData;
        }

        AudioVisualizer.sampleCount = sampleCount;
        currentData = new float[AudioVisualizer.sampleCount];
        previousData = new float[AudioVisualizer.sampleCount];

        return currentData;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        // magnitudes
        int n = bytes.length / 8;
        // The buffer is reused unless the capture size changes. For example, a 1024-byte capture
        // gives 128 magnitudes. This must be at least sampleCount for the loops below.
        if (fftMagnitudes == null || fftMagnitudes.length != n) {
            fftMagnitudes = new float[n];
        }

        float minMag = Float.MAX_VALUE;
        float maxMag = 0;
        for (int k = 0; k < n; k++) {
            // Skips bytes 0 and 1 (the DC and Nyquist real parts in Android's FFT layout). Each
            // bin after that is a real and imaginary byte pair.
            int offset = k * 2 + 2;

            float real = bytes[offset];
            float imaginary = bytes[offset + 1];

            fftMagnitudes[k] = (float) Math.sqrt(imaginary * imaginary + real * real);

            minMag = Math.min(fftMagnitudes[k], minMag);
            maxMag = Math.max(fftMagnitudes[k], maxMag);
        }

        // if is silence, fade out
        if (maxMag == minMag) {
            // All magnitudes being equal, including all zero, counts as silence. Bars then fall
            // 0.1 per capture until they reach 0.
            for (int k = 0; k < currentData.length; k++) {
                previousData[k] = currentData[k];
                currentData[k] = Math.max(previousData[k]-0.1f, 0.0f);
            }
        }
        else {
            // Starting at 1 keeps quiet input from being stretched by a tiny maximum.
            float maxS = 1;
            for (int k = 0; k < currentData.length; k++) {
                previousData[k] = currentData[k];
                // Smooths with four parts old value to one part new. For example, old 10 and new
                // 60 gives 20.
                currentData[k] = (currentData[k]*4.0f + fftMagnitudes[k])/5.0f;
                maxS = Math.max(maxS, currentData[k]);
            }

            float ln2 = (float) Math.log(2.0);
            for (int k = 0; k < currentData.length; k++) {
                // log2(1 + x/maxS) maps 0..maxS onto 0..1. So x = maxS gives 1, which is capped at
                // 0.9, and x = 0 gives 0.
                currentData[k] =  (float) (Math.log(1.0f + currentData[k] / maxS) / ln2);
                currentData[k] = Math.min(0.9f, currentData[k]);
                // A bar falls by at most 0.1 per capture.
                currentData[k] = Math.max(previousData[k]-0.1f, currentData[k]);
            }
        }

        // calls onDataUpdated of listeners
        for (VisualizerListener listener : listeners) {
            // Listeners receive the live array, which the next capture overwrites.
            listener.onDataUpdated(currentData);
        }
    }

    public void addListener(VisualizerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(VisualizerListener listener) {
        listeners.remove(listener);
    }
}
