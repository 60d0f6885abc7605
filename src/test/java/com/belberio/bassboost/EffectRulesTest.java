/*
 * Checks the effect rules below the screens, each on its own: the per-effect state store, how a
 * strength refused by the device is reported, the audio visualizer's conversion of FFT captures
 * into levels, how three custom views draw after setup, and the band gains the equalizer derives
 * from one strength value. Private fields are reached through MainScreenTest.field.
 * MainScreenTest's Visualizer shadow is installed so a capture can be fired by hand. Device.reset
 * runs after every test.
 */
package com.belberio.bassboost;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import com.belberio.bassboost.audio.effects.AudioEffectBase;
import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.audio.effects.EqualizerEffect;
import com.belberio.bassboost.c.receiver.EffectStateStore;
import com.belberio.bassboost.c.visualizer.AudioVisualizer;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.ui.views.FloatingActionButton;
import com.belberio.bassboostcomponent.library.R;
import com.belberio.bassboostcomponent.library.views.BassboostButton;
import com.belberio.bassboostcomponent.library.views.SoundBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

/**
 * The shadow is MainScreenTest's AudioCapture, whose static last field the visualizer test reads
 * to fire a capture after release.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.AudioCapture.class)
public class EffectRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Device.reset();
    }

    @Test
    public void effectStateStoreReportsAFailedCreateOnceAndRejectsUnknownIds() {
        EffectStateStore store = EffectStateStore.getInstance();
        // A fresh store asks for id 2's failed creation to be reported. Once that failure is
        // recorded, id 2 can no longer be enabled and the report is not asked for again, while id
        // 1 is unaffected.
        assertTrue(store.shouldReportCreate(2));
        store.setCreateState(2, false);
        assertFalse(store.canEnable(2));
        assertFalse(store.shouldReportCreate(2));
        assertTrue(store.canEnable(1));

        // -1 and 3 lie just outside the ids accepted above, so shouldReportUpdate must reject both
        // with IllegalArgumentException; fail() catches a call that returns normally.
        for (int id : new int[] {-1, 3}) {
            try {
                store.shouldReportUpdate(id);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void strengthRefusedByTheDeviceIsRecordedAndReportedOnce() throws Exception {
        // Device.runEffectService supplies the service whose effects are driven directly here,
        // with no screen involved.
        EffectService service = Device.runEffectService();
        EffectStateStore store = EffectStateStore.getInstance();
        // Bass boost and virtualizer go through the same refused-then-accepted sequence, each
        // keyed in the store by its ordinal.
        for (EffectType type : new EffectType[] {EffectType.BASSBOOST, EffectType.VIRTUALIZER}) {
            service.setEffectEnabled(type, true);
            // Reaches the platform effect inside the service's wrapper in two reflective steps,
            // the service field and then AudioEffectBase.effect. It then takes that effect's
            // Robolectric shadow so the device's answer can be changed.
            ShadowAudioEffect device = Shadow.extract(MainScreenTest.field(AudioEffectBase.class,
                    MainScreenTest.field(EffectService.class, service,
                    type == EffectType.BASSBOOST ? "bassBoostEffect" : "virtualizerEffect"), "effect"));
            // From here on the shadowed effect answers with ERROR_BAD_VALUE, as a device that
            // refuses the value would.
            device.setErrorCode(AudioEffect.ERROR_BAD_VALUE);
            // Counts the earlier "Crashlytics" log lines so only the reports from the next two
            // calls are compared.
            int reports = ShadowLog.getLogsForTag("Crashlytics").size();
            // Two refused strengths in a row must give one report, not two: after the first,
            // shouldReportUpdate turns false for this ordinal.
            service.setEffectStrength(type, 0.3f);
            service.setEffectStrength(type, 0.4f);
            assertFalse(store.shouldReportUpdate(type.ordinal()));
            assertEquals(reports + 1, ShadowLog.getLogsForTag("Crashlytics").size());

            // A strength the device accepts must make shouldReportUpdate true again, so a later
            // refusal would be reported once more.
            device.setErrorCode(AudioEffect.SUCCESS);
            service.setEffectStrength(type, 0.5f);
            assertTrue(store.shouldReportUpdate(type.ordinal()));
        }
    }

    @Test
    public void visualizerTurnsFftIntoLevelsThatRiseWithLoudnessAndFallSlowly() {
        AudioVisualizer visualizer = new AudioVisualizer();
        float[] levels = visualizer.resize(3);
        // Asking again for the same size returns the very same array, so no new one is made.
        assertSame(levels, visualizer.resize(3));
        levels = visualizer.resize(2);
        // A new size gives a new array of that length with every level at 0.
        assertArrayEquals(new float[2], levels, 0f);
        final float[][] heard = new float[1][];
        // The listener keeps a copy of each delivered array, because the assertions compare values
        // after later captures.
        visualizer.addListener(data -> heard[0] = data.clone());

        // fft(0) makes only the first frequency pair loud: the first level jumps to 0.9 and the
        // second stays 0.
        visualizer.onFftDataCapture(null, fft(0), 0);
        assertArrayEquals(new float[] {0.9f, 0f}, heard[0], 1e-6f);
        // An all-zero capture lowers the first level by 0.1 to 0.8 instead of dropping it to 0,
        // which is the slow fall.
        visualizer.onFftDataCapture(null, new byte[64], 0);
        assertArrayEquals(new float[] {0.8f, 0f}, heard[0], 1e-6f);
        // With only the second pair loud, the first level falls another 0.1 to 0.7 and the second
        // jumps straight to 0.9.
        visualizer.onFftDataCapture(null, fft(1), 0);
        assertArrayEquals(new float[] {0.7f, 0.9f}, heard[0], 1e-6f);

        // After release, a capture fired through the shadow that registered the listener must not
        // reach the listener.
        visualizer.release();
        assertTrue(visualizer.isReleased());
        // Reset to null so that any delivery after release would show.
        heard[0] = null;
        MainScreenTest.AudioCapture.last.triggerDataCapture();
        assertNull(heard[0]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void effectViewsDrawAsTheyAreSetUp() throws Exception {
        // A new power button given a circle colour keeps showing its circle.
        BassboostButton power = new BassboostButton(app);
        // The circle paint's alpha must be 255 after an opaque circle colour is set on a new
        // button.
        power.setButtonCircleColor(0xFF336699);
        assertEquals(255, ((Paint) MainScreenTest.field(BassboostButton.class, power, "circlePaint")).getAlpha());

        // Bar sizes set in dp are scaled once.
        SoundBar bar = new SoundBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.barHeight, "5dp").addAttribute(R.attr.gapBetweenBar, "16dp").build());
        // Under xhdpi one dp is two pixels, so 5dp becomes 10 and 16dp becomes 32; a second
        // scaling would give 20 and 64.
        assertEquals(10f, (float) MainScreenTest.field(SoundBar.class, bar, "barHeight"), 0f);
        assertEquals(32f, (float) MainScreenTest.field(SoundBar.class, bar, "gapBetweenBar"), 0f);

        // A round button made without an icon draws.
        FloatingActionButton add = new FloatingActionButton(app);
        // Measure specs of 0 are UNSPECIFIED with no size, so the button picks its own size.
        // Bitmap.createBitmap throws if that size is zero, and draw must then finish with no icon
        // set.
        add.measure(0, 0);
        add.layout(0, 0, add.getMeasuredWidth(), add.getMeasuredHeight());
        add.draw(new Canvas(Bitmap.createBitmap(add.getWidth(), add.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void equalizerGainsSlopeAcrossBandsWithStrength() throws Exception {
        EqualizerEffect effect = new EqualizerEffect(app);
        // Enabling first makes the wrapper hold an Equalizer to read back.
        effect.setEnabled(true);
        Equalizer equalizer = (Equalizer) MainScreenTest.field(AudioEffectBase.class, effect, "effect");
        // Fixes the level range at -1500 to 1500 millibels so the gains are computed against a
        // known range.
        equalizer.setParameter(Equalizer.PARAM_LEVEL_RANGE, AudioEffect.concatArrays(
                AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));

        // Strength 0 slopes from -600 on the first band up to 600 on the last, in steps of 300.
        // Strength 1 mirrors that slope, and 0.5 sits between with every band at 0.
        effect.setStrength(0f);
        assertArrayEquals(new short[] {-600, -300, 0, 300, 600}, gains(equalizer));
        effect.setStrength(1f);
        assertArrayEquals(new short[] {600, 300, 0, -300, -600}, gains(equalizer));
        effect.setStrength(0.5f);
        assertArrayEquals(new short[5], gains(equalizer));
    }

    /**
     * Reads the current level of every band the equalizer reports; band indexes are shorts because
     * getBandLevel takes a short.
     */
    private static short[] gains(Equalizer equalizer) {
        short[] gains = new short[equalizer.getNumberOfBands()];
        for (short band = 0; band < gains.length; band++) {
            gains[band] = equalizer.getBandLevel(band);
        }
        return gains;
    }

    /**
     * Builds a 64-byte FFT capture that is silent except for one value of 100. In the Visualizer
     * FFT layout, bytes 0 and 1 hold the DC and Nyquist parts and each later pair holds one
     * frequency's real and imaginary parts. Index 2 + 2 * loudBin is therefore the real part of
     * pair loudBin: 2 for pair 0, 4 for pair 1.
     */
    private static byte[] fft(int loudBin) {
        byte[] fft = new byte[64];
        fft[2 + 2 * loudBin] = 100;
        return fft;
    }
}
