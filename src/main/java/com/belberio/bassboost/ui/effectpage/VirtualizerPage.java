/*
 * The virtualizer effect page, bound to the virtualizer view and audio effect types. It recolors
 * its progress bar, sound bar and power button with the theme's dooper color when available. The
 * constructor runs initViews, which sets the default dooper color before the base setup.
 * applyThemeColor also stores the chosen effect and background colors in fields of the base class.
 */
package com.belberio.bassboost.ui.effectpage;

import android.content.Context;

import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.EnhancedColor;
import com.belberio.bassboostforandroidpro.R;

public class VirtualizerPage extends AbstractEffectPage {
	/**
	 * Two different enums share the name EffectType: this one selects the component library's
	 * view, and EFFECT_TYPE selects the audio effect.
	 */
	public static final com.belberio.bassboostcomponent.library.views.EffectType VIEW_TYPE = com.belberio.bassboostcomponent.library.views.EffectType.VIRTUALIZER;
	public static final EffectType EFFECT_TYPE = EffectType.VIRTUALIZER;

	public VirtualizerPage(Context context) {
		super(context, VIEW_TYPE, EFFECT_TYPE);
		initViews(context);
	}

	@Override
	protected void initViews(Context context) {
		// Set before super.initViews so the effect color is already in place when the base setup
		// runs.
		setEffectColor(context.getResources().getColor(R.color.effect_color_dooper));
		super.initViews(context);
	}

	@Override
	protected void applyThemeColor(Color themeColor) {
		// An EnhancedColor supplies the dooper color and dedicated sound bar colors; a plain Color
		// falls back to its accent and default sound bar colors.
		if (themeColor instanceof EnhancedColor) {
			EnhancedColor enhancedColor = (EnhancedColor) themeColor;

			progressBar.setIndicatorTextActiveColor(enhancedColor.getDooperEffectColor());
			progressBar.setProgressBarActiveColor(enhancedColor.getDooperEffectColor());
			progressBar.setThumbColor(enhancedColor.getDooperEffectColor());
			progressBar.setCurrentBackgroundColor(enhancedColor.getValue());
			soundBar.setCurrentBackgroundColor(enhancedColor.getSoundBarColorContainer());
			soundBar.setActiveColor(enhancedColor.getSoundBarActiveColor());
			powerButton.setLogoColor(enhancedColor.getDooperEffectColor());
			powerButton.setCurrentBackgroundColor(enhancedColor.getValue());

			// Kept in the base class fields so it can reuse the applied colors later.
			effectColor = enhancedColor.getDooperEffectColor();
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
