/*
 * Shows one audio effect as a page with a power button, a circular level bar and a bar of sound
 * levels, and keeps them in step with the bound EffectService. refreshPlayer binds on its first
 * call. EffectServiceConnection then stores the service, calls updateFromService and sets
 * serviceBound, and later calls only reload the state. Turning the button on or off must pass
 * product-unlock, effect-support and music-playing checks before the service is switched and an
 * animation runs. Level drags stream to the service, and the final level is saved to settings.
 * Subclasses call initViews from their constructor and supply applyThemeColor.
 */
package com.belberio.bassboost.ui.effectpage;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.belberio.bassboost.c.receiver.EffectStateStore;
import com.belberio.bassboost.c.receiver.MusicPlayingChecker;
import com.belberio.bassboost.c.visualizer.AudioVisualizer;
import com.belberio.bassboost.c.visualizer.VisualizerListener;
import com.belberio.bassboost.di2.AudioSettings;
import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.ProductHandler;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.receivers.ColorEventReceiver;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.ui.dialog.InfoDialog;
import com.belberio.bassboostcomponent.library.views.BassboostButton;
import com.belberio.bassboostcomponent.library.views.CircularProgressBar;
import com.belberio.bassboostcomponent.library.views.EffectType;
import com.belberio.bassboostcomponent.library.views.MultiSoundBar;
import com.belberio.bassboostcomponent.library.views.OnProgressChangeListener;
import com.belberio.bassboostforandroidpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The View class for an audio effect
 */
public abstract class AbstractEffectPage extends FrameLayout implements CompoundButton.OnCheckedChangeListener, VisualizerListener, ProductManager.OnProductChangeListener, Page, OnProgressChangeListener {

    protected com.belberio.bassboost.audio.effects.EffectType effect;
    /**
     * Last effect state read from or written to the service. onCheckedChanged compares the button
     * against it to tell a real change from a repeat.
     */
    protected boolean enabled = false;
    /**
     * Set only after onServiceConnected has filled effectService, and cleared by onPageHidden
     * after unbinding. While false, button changes are ignored.
     */
    protected boolean serviceBound;
    protected BassboostButton powerButton;
    protected int effectColor;
    protected int backgroundColor;
    protected EffectService effectService;
    protected ColorEventReceiver colorReceiver;
    protected List<EffectStateListener> effectListeners = new ArrayList<>();
    /**
     * The same instance goes to bindService and unbindService, which the unbind needs to match the
     * earlier bind.
     */
    protected ServiceConnection serviceConnection = new EffectServiceConnection(this);
    protected EffectType logo;

    // UI
    protected CircularProgressBar progressBar;
    protected MultiSoundBar soundBar;

    protected AudioVisualizer visualizer;
    /**
     * Kept between toggles so a running animation can be cancelled before the next one starts.
     */
    private com.nineoldandroids.animation.AnimatorSet toggleAnimator;

    public AbstractEffectPage(Context context, EffectType logo, com.belberio.bassboost.audio.effects.EffectType effect) {
        super(context);
        this.logo = logo;
        this.effect = effect;
    }

    /**
     * Inflates the shared page layout into this frame and wires the bar and button listeners.
     * onProductChanged runs only after powerButton exists, because it sets that button's logo
     * padding.
     */
    protected void initViews(Context context) {
        View rootView = inflate(context, R.layout.page_effect, this);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.circular_progress_bar);
        progressBar.setOnChangeLevelListener(this);
        soundBar = (MultiSoundBar) rootView.findViewById(R.id.sound_bar_container);

        powerButton = (BassboostButton) rootView.findViewById(R.id.bassboost_button);
        powerButton.setOnCheckedChangeListener(this);
        powerButton.setLogo(logo);
        onProductChanged();

        colorReceiver = new ColorChangeReceiver(this, context);
    }

    /**
     * Restores the saved level from AudioSettings and the on/off state from the service. enabled
     * is set before the button, so any checked-change callback the button fires sees no difference
     * and skips the checks and the animation.
     */
    final void updateFromService() {
        if (effectService != null) {
            progressBar.setLevel(AudioSettings.getEffectLevel(getContext(), effect));

            enabled = effectService.isEffectEnabled(effect);
            progressBar.setEnabled(enabled);
            soundBar.setEnabled(enabled);
            powerButton.setCheckedWithoutAnimation(enabled);
        } else {
            Log.e("AbstractEffectPage", "call initializeEffect without bound Service (mEffectService == null).");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // tell the visualizer how many sound bars to feed
        if (visualizer != null)
            visualizer.resize(soundBar.getNbSoundBar());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ColorEventReceiver.register(colorReceiver);
        applyThemeColor(ColorManager.getInstance(getContext()).getThemeColor());
        // register listener to product manager
        ProductManager.getInstance(getContext().getApplicationContext()).registerOnProductChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ColorEventReceiver.unregister(colorReceiver);
        applyThemeColor(ColorManager.getInstance(getContext()).getThemeColor());
        //unregister listener from product manager
        ProductManager.getInstance(getContext().getApplicationContext()).unregisterOnProductChangeListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    /**
     * Binds with flags 0, so this bind does not create the service. State loads once
     * onServiceConnected runs.
     */
    @Override
    public void refreshPlayer() {
        if (!serviceBound) {
            getContext().bindService(new Intent(getContext(), EffectService.class), serviceConnection, 0);
        } else {
            updateFromService();
        }
    }

    @Override
    public void onPageShown() {
    }

    /**
     * Stops visualizer updates and unbinds, clearing serviceBound so the next refreshPlayer binds
     * again.
     */
    @Override
    public void onPageHidden() {
        if (visualizer != null) {
            visualizer.removeListener(this);
        }
        if (serviceBound) {
            getContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Returns 0 before initViews has created the sound bar.
     */
    public int getNbSoundBar() {
        return (soundBar != null) ? soundBar.getNbSoundBar() : 0;
    }

    /**
     * Does nothing until the service is bound. When the checked state differs from enabled, three
     * checks run in order, and the first to fail shows its dialog and resets the button. While
     * bound, listeners get the current enabled state after every call, even one that changed
     * nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (serviceBound) {
            if (enabled != isChecked) {
                // Each failed check puts the button back to the effect's state and returns before
                // enabled is updated, so the next toggle is checked again.
                if (!ProductManager.getInstance(getContext()).isProductUnlocked(effect.getProductId())) {
                    ProductHandler.handleProductLockAccess(getContext(), effect.getProductId());
                    powerButton.setChecked(enabled);
                    return;
                }

                if (!EffectStateStore.getInstance().canEnable(effect.ordinal())) {
                    InfoDialog.showUnsupportedEffectDialog(getContext());
                    powerButton.setChecked(enabled);
                    return;
                }

                // Blocks only turning on: with no music playing, the button is forced off. Turning
                // off is not blocked by this check.
                if (!MusicPlayingChecker.isMusicPlaying(getContext()) && isChecked) {
                    InfoDialog.showNoPlayerActiveDialog(getContext());
                    powerButton.setChecked(false);
                    return;
                }

                // Stop previous animation
                if (toggleAnimator != null && toggleAnimator.isRunning())
                    toggleAnimator.cancel();

                // The on and off sets play the same five animations in reverse order, the button
                // first when turning on and last when turning off.
                toggleAnimator = new com.nineoldandroids.animation.AnimatorSet();
                if (isChecked) {
                    // create new animation
                    toggleAnimator.playTogether(powerButton.animateEnabled(true, 400, 0),
                            powerButton.animateFadeStep1(true, 100, 300),
                            powerButton.animateFadeStep2(true, 100, 400),
                            soundBar.animateEnabled(true, 200, 400),
                            progressBar.animateEnabled(true, 300, 300));
                    effectService.setEffectEnabled(effect, isChecked);
                } else {
                    // create new animation
                    toggleAnimator.playTogether(progressBar.animateEnabled(false, 300, 0),
                            soundBar.animateEnabled(false, 200, 100),
                            powerButton.animateFadeStep2(false, 100, 100),
                            powerButton.animateFadeStep1(false, 100, 200),
                            powerButton.animateEnabled(false, 400, 200));
                    effectService.setEffectEnabled(effect, isChecked);
                }
                toggleAnimator.start();

                enabled = isChecked;
            }

            //update listeners
            for (EffectStateListener listener : effectListeners) {
                listener.onEffectStateChanged(powerButton, effect, enabled);
            }
        }
        // else do nothing
    }

    @Override
    public void onProgressChangedAnimated(CircularProgressBar circularProgressBar, float progress, boolean fromUser) {
        effectService.setEffectStrength(effect, progress);
    }

    @Override
    public void onProgressChanged(CircularProgressBar circularProgressBar, float progressToNow) {
    }

    @Override
    public void onProgressEnd(CircularProgressBar circularProgressBar, float finalProgress) {
        AudioSettings.setEffectLevel(getContext(), finalProgress, effect);
    }

    @Override
    public void onDataUpdated(float[] values) {
        if (values == null || values.length == 0) return;
        soundBar.setLevel(values);
    }

    /**
     * onPageHidden removes this subscription, and onMeasure resizes the visualizer to the sound
     * bar count.
     */
    public void setVisualizer(AudioVisualizer visualizer) {
        this.visualizer = visualizer;
        this.visualizer.addListener(this);
    }

    public int getEffectColor() {
        return effectColor;
    }

    public void setEffectColor(int color) {
        effectColor = color;
    }

    /**
     * Does nothing before the service connects.
     */
    public void setAudioSession(int audioSession) {
        if (effectService != null)
            effectService.setAudioSession(effect, audioSession);
    }

    /**
     * Adds each listener only once, so repeated adds cause no duplicate notifications.
     */
    public void addEffectListener(EffectStateListener listener) {
        if (!effectListeners.contains(listener))
            effectListeners.add(listener);
    }

    @Override
    public void onProductChanged() {
        if (ProductManager.getInstance(getContext()).isProductUnlocked("productIdNoAd")) {
            powerButton.setPaddingLogo(getResources().getDimensionPixelSize(R.dimen.page_effect_bassboostbutton_logo_padding));
        } else {
            powerButton.setPaddingLogo(getResources().getDimensionPixelSize(R.dimen.page_effect_bassboostbutton_logo_padding_with_ads));
        }
    }

    /**
     * Called on attach, on detach and on each theme color event. Implementations recolor the views
     * and set effectColor and backgroundColor.
     */
    protected abstract void applyThemeColor(Color themeColor);

}
