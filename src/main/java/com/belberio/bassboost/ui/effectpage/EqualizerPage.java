/*
 * Equalizer effect page: it pairs the equalizer logo and audio effect with the shared page and
 * colors the views from the theme. The constructor calls initViews after super has stored logo and
 * effect, which the base initViews uses on the button.
 */
package com.belberio.bassboost.ui.effectpage;

import android.content.Context;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.EnhancedColor;
import com.belberio.bassboostcomponent.library.views.EffectType;
import com.belberio.bassboostforandroidpro.R;

public class EqualizerPage extends AbstractEffectPage {

    public static final EffectType VIEW_TYPE = EffectType.EQUALIZER;
    public static final com.belberio.bassboost.audio.effects.EffectType EFFECT_TYPE = com.belberio.bassboost.audio.effects.EffectType.EQUALIZER;

    public EqualizerPage(Context context) {
        super(context, VIEW_TYPE, EFFECT_TYPE);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        setEffectColor(context.getResources().getColor(R.color.effect_color_wave));
        super.initViews(context);
    }

    @Override
    protected void applyThemeColor(Color themeColor) {
        if (themeColor instanceof EnhancedColor) {
            EnhancedColor enhancedColor = (EnhancedColor) themeColor;
            progressBar.setIndicatorTextActiveColor(enhancedColor.getWaveEffectColor());
            progressBar.setProgressBarActiveColor(enhancedColor.getWaveEffectColor());
            progressBar.setThumbColor(enhancedColor.getWaveEffectColor());
            progressBar.setCurrentBackgroundColor(enhancedColor.getValue());

            soundBar.setCurrentBackgroundColor(enhancedColor.getSoundBarColorContainer());
            soundBar.setActiveColor(enhancedColor.getSoundBarActiveColor());

            powerButton.setLogoColor(enhancedColor.getWaveEffectColor());
            powerButton.setCurrentBackgroundColor(enhancedColor.getValue());

            effectColor = enhancedColor.getWaveEffectColor();
            backgroundColor = enhancedColor.getValue();
        } else {
            progressBar.setIndicatorTextActiveColor(themeColor.getAccentuatedValue());
            progressBar.setProgressBarActiveColor(themeColor.getAccentuatedValue());
            progressBar.setThumbColor(themeColor.getAccentuatedValue());
            progressBar.setCurrentBackgroundColor(themeColor.getValue());

            soundBar.setCurrentBackgroundColor(themeColor.getSoundbarBackgroundDefaultColor());
            soundBar.setActiveColor(themeColor.getSoundbarActiveBarDefaultColor());

            powerButton.setLogoColor(themeColor.getAccentuatedValue());
            powerButton.setCurrentBackgroundColor(themeColor.getValue());

            effectColor = themeColor.getAccentuatedValue();
            backgroundColor = themeColor.getValue();
        }
    }
}
