/*
 * Runs an animated intro followed by three tutorial slides on a single layout. onCreate binds
 * every slide view and routes touches on touchView to a TutorialGestureListener, while the
 * package-visible animate methods move between slides. Each entry point (animateSlide0Out,
 * animateToSlide2, animateToSlide3, animateBackToSlide1, animateSlide3Out) sets animating, loads
 * fresh animations and attaches listener objects. Those listeners toggle visibility as the
 * animations start or end, and the ones that close a transition record currentSlide and clear
 * animating. The slide view fields are package-visible because the listeners read and change them
 * directly.
 */
package com.belberio.bassboost.ui.tutorial;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.belberio.bassboostforandroidpro.R;

public class TutorialActivity extends Activity {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	private View slide0Background = null;
	private ImageView slide0Logo = null;
	private View slide0Text = null;

	View slide1Text = null;
	View slide1Indicator = null;
	View slide1Image = null;

	View slide2Text = null;
	View slide2Indicator = null;
	View slide2Image = null;

	View slide3Text = null;
	View slide3Indicator = null;
	Button slide3Button = null;
	View slide3BoomerLeft = null;
	View slide3BoomerRight = null;

	View slide3BoomerBoomingLeft = null;
	View slide3BoomerBoomingRight = null;

	/**
	 * Set to 1, 2 or 3 by finishSlide1, finishSlide2, FinalStepListener, FadeOutSwitchListener and
	 * BoomersListener.
	 */
	int currentSlide = 0;
	/**
	 * Set true when a transition starts. finishSlide1, finishSlide2, FinalStepListener,
	 * FadeOutSwitchListener and BoomersListener set it back to false.
	 */
	boolean animating = false;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tuto);

		// R.bool.isTablet picks the locked orientation: sensor landscape on tablets, sensor
		// portrait otherwise. Either way the sensor can still flip the screen within that
		// orientation.
		if (getResources().getBoolean(R.bool.isTablet)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		slide0Background = findViewById(R.id.slide0Background);
		slide0Logo = (ImageView) findViewById(R.id.slide0Logo);
		slide0Logo.setImageResource(R.drawable.logo_intro_blanc);
		slide0Text = findViewById(R.id.slide0Text);
		slide1Text = findViewById(R.id.slide1Text);
		slide1Indicator = findViewById(R.id.slide1Indicator);
		slide1Image = findViewById(R.id.slide1Image);

		slide2Text = findViewById(R.id.slide2Text);
		slide2Indicator = findViewById(R.id.slide2Indicator);
		slide2Image = findViewById(R.id.slide2Image);

		slide3Text = findViewById(R.id.slide3Text);
		slide3Indicator = findViewById(R.id.slide3Indicator);
		slide3Button = (Button) findViewById(R.id.slide3Button);
		// The finish button is wired once here; Slide3StartListener shows it later.
		slide3Button.setOnClickListener(new FinishClickListener(this));
		slide3BoomerLeft = findViewById(R.id.slide3ImageBoomerLeft);
		slide3BoomerRight = findViewById(R.id.slide3ImageBoomerRight);

		slide3BoomerBoomingLeft = findViewById(R.id.slide3ImageBoomerBoomingLeft);
		slide3BoomerBoomingRight = findViewById(R.id.slide3ImageBoomerBoomingRight);

		TutorialGestureListener gestureListener = new TutorialGestureListener(this);
		// All swipe input comes through touchView, and the listener is given this activity
		// instance.
		findViewById(R.id.touchView).setOnTouchListener(gestureListener);

		// Applies the fade_in/fade_out pair to the window transition into this activity.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// ============================================================================================
	// PACKAGE METHODS
	// ============================================================================================

	final void animateSlide0Out() {
		// Set before any animation starts, so the busy state covers the whole intro exit.
		animating = true;
		Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide0_fade_out);
		Animation fadeOutTranslation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide0_translation_out_left);
		// Only the logo translation carries an end listener. The background and text share one
		// fadeOut instance and have no listener of their own.
		fadeOutTranslation.setAnimationListener(new Slide0EndListener(this));

		slide0Background.startAnimation(fadeOut);
		slide0Logo.startAnimation(fadeOutTranslation);
		slide0Text.startAnimation(fadeOut);
	}

	/**
	 * Chains straight into slide 1, so a single call both hides the intro and starts the next
	 * slide.
	 */
	final void hideSlide0() {
		// Removes the logo's click listener before hiding it, so the hidden logo cannot react to a
		// click.
		slide0Logo.setOnClickListener(null);
		slide0Background.setVisibility(View.INVISIBLE);
		slide0Logo.setVisibility(View.INVISIBLE);
		slide0Text.setVisibility(View.INVISIBLE);

		animateSlide1In();
	}

	/**
	 * animating is not touched here; Slide1EndListener ends the sequence through finishSlide1 when
	 * the slide2Image translation finishes.
	 */
	private void animateSlide1In() {

		// 1 : fade-in du screen line
		Animation fadeInScreenLine = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		slide1Indicator.startAnimation(fadeInScreenLine);

		// 2 : fade-in du texte de la slide
		Animation fadeInTextTranslation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide1_translation_in_text);
		// Slide1TextListener makes the slide 1 text, indicator and image visible when this
		// translation starts.
		fadeInTextTranslation.setAnimationListener(new Slide1TextListener(this));
		slide1Text.startAnimation(fadeInTextTranslation);

		// 3 : translation de l'image
		Animation translationPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide1_translation_in_player);
		slide1Image.startAnimation(translationPlayer);

		// 4 : translation (droite à gauche) de l'image suivante (effet)
		Animation translationNextPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide1_translation_next_player);
		// The end of this slide2Image translation, not the end of the text's, marks slide 1 as
		// reached.
		translationNextPlayer.setAnimationListener(new Slide1EndListener(this));
		slide2Image.startAnimation(translationNextPlayer);
	}

	/**
	 * finishSlide1 and finishSlide2 are the end hooks of the forward transitions; each records the
	 * slide first and then clears animating.
	 */
	public void finishSlide1() {
		currentSlide = 1;
		animating = false;
	}

	/**
	 * Reverse of animateToSlide2: the slide 1 text fades in while the slide 2 text fades out, the
	 * slide 2 indicator fades out, and slide1Image and slide2Image each get their own translation.
	 */
	final void animateBackToSlide1() {
		animating = true;
		// 0 : fade-out du screen line
		Animation fadeOutScreenLine = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		slide2Indicator.startAnimation(fadeOutScreenLine);
		// 1 : fade-out du texte de l'image courante
		Animation fadeOutText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		// 2 : fade-in du texte de l'image précédente
		Animation fadeInText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		// The listener sits on the slide2Text fade-out, not on the slide1Text fade-in that starts
		// alongside it.
		fadeOutText.setAnimationListener(new ShowPanelsListener(this));
		slide1Text.startAnimation(fadeInText);
		slide2Text.startAnimation(fadeOutText);

		// 3 : translation de l'image courante
		Animation translationPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide_in_left);
		translationPlayer.setAnimationListener(new ArrowShowListener(this));
		slide1Image.startAnimation(translationPlayer);

		// 4 : translation (droite à gauche) de l'image suivante (effet)
		Animation translationNextPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide_out_right);
		translationNextPlayer.setAnimationListener(new FinalStepListener(this));
		slide2Image.startAnimation(translationNextPlayer);
	}

	/**
	 * Slide 1 to slide 2: an indicator fade-in, a text cross-fade and two translations run
	 * together. Slide2EndListener on the slide2Image translation calls finishSlide2 when it ends.
	 */
	final void animateToSlide2() {
		animating = true;

		// 1 : fade-in du boomer (écran clair)
		Animation fadeInScreenLine = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		slide2Indicator.startAnimation(fadeInScreenLine);
		// 2 : fade-out du texte de l'image courante
		Animation fadeOutText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		// 3 : fade-in du texte de l'image suivante
		Animation fadeInText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		// Here the listener is on the incoming slide2Text fade-in, the opposite of
		// animateBackToSlide1.
		fadeInText.setAnimationListener(new HidePanelsListener(this));
		slide1Text.startAnimation(fadeOutText);
		slide2Text.startAnimation(fadeInText);

		// 4 : translation de l'image courante
		Animation translationPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide2_translation_out_player);
		translationPlayer.setAnimationListener(new PlayerOutListener(this));
		slide1Image.startAnimation(translationPlayer);

		// 5 : translation (droite à gauche) de l'image suivante (effet)
		Animation translationNextPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide2_translation_in_effect);
		translationNextPlayer.setAnimationListener(new Slide2EndListener(this));
		slide2Image.startAnimation(translationNextPlayer);
	}

	public void finishSlide2() {
		currentSlide = 2;
		animating = false;
	}

	/**
	 * Slide 2 to slide 3 runs in two stages: the slide2Image fade-out comes first, then
	 * FadeOutListener hides that image, starts the boomer fade-in and calls animateSlide3Boomers.
	 */
	final void animateToSlide3() {
		animating = true;

		// 1 : fade-in de l'indicator
		Animation fadeInScreenLine = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		slide3Indicator.startAnimation(fadeInScreenLine);

		// 2 : fade-out du texte de l'image courante
		Animation fadeOutText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		fadeOutText.setAnimationListener(new Slide2FadeOutListener(this));
		slide2Text.startAnimation(fadeOutText);

		// 3 : fade-in des boomers (image courante)
		Animation fadeInPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		// fadeInPlayer is not started here. FadeOutListener starts it on both boomers once the
		// slide2Image fade-out ends, and Slide1StartListener shows them as it begins.
		fadeInPlayer.setAnimationListener(new Slide1StartListener(this));

		// 4 : fade-out de l'effet
		Animation fadeOutNextPlayer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		fadeOutNextPlayer.setAnimationListener(new FadeOutListener(this, fadeInPlayer));
		slide2Image.startAnimation(fadeOutNextPlayer);
	}

	/**
	 * FadeOutListener calls this mid-transition, so it leaves animating as it is. Each boomer view
	 * gets its own Animation instance, even where two views use the same resource.
	 */
	final void animateSlide3Boomers() {

		Animation fadeInText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		Animation fadeInButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		fadeInText.setAnimationListener(new Slide3StartListener(this));
		slide3Button.startAnimation(fadeInButton);
		slide3Text.startAnimation(fadeInText);

		Animation translationLeftBoomer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide3_translation_left_boomer);
		Animation translationRightBoomer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide3_translation_right_boomer);
		Animation translationLeftBoomerBooming = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide3_translation_left_boomer);
		Animation translationRightBoomerBooming = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide3_translation_right_boomer);

		// Only the right boomer translation carries BoomersListener; the other three translations
		// run without one.
		translationRightBoomer.setAnimationListener(new BoomersListener(this));

		slide3BoomerLeft.startAnimation(translationLeftBoomer);
		slide3BoomerRight.startAnimation(translationRightBoomer);

		slide3BoomerBoomingLeft.startAnimation(translationLeftBoomerBooming);
		slide3BoomerBoomingRight.startAnimation(translationRightBoomerBooming);
	}

	/**
	 * Slide 3 back to slide 2: every slide 3 view fades out, and FadeOutSwitchListener on the
	 * slide3Text fade-out restores slide 2 and sets currentSlide to 2.
	 */
	final void animateSlide3Out() {
		animating = true;

		// 0 : fade-in du screen line
		Animation fadeInContent = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		Animation fadeInIndicator = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		fadeInIndicator.setAnimationListener(new Slide2StartListener(this));

		// 1 : fade-out screen line
		Animation fadeOutIcon = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

		// 2 : fade-out de l'image courante
		Animation fadeOutText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		// FadeOutSwitchListener starts fadeInIndicator on slide2Indicator when the fade-out begins,
		// and Slide2StartListener then shows that indicator. fadeInContent fades the slide 2 image
		// and text back in.
		fadeOutText.setAnimationListener(new FadeOutSwitchListener(this, fadeInIndicator, fadeInContent));
		slide3Text.startAnimation(fadeOutText);
		slide3Button.startAnimation(fadeOutIcon);
		// fadeOutIcon is a single Animation instance started on six views; FadeOutSwitchListener
		// later calls clearAnimation() on each of them.
		slide3Indicator.startAnimation(fadeOutIcon);
		slide3BoomerLeft.startAnimation(fadeOutIcon);
		slide3BoomerRight.startAnimation(fadeOutIcon);
		slide3BoomerBoomingLeft.startAnimation(fadeOutIcon);
		slide3BoomerBoomingRight.startAnimation(fadeOutIcon);
	}

	/**
	 * Starts the booming animations on the two booming views only; animating and currentSlide are
	 * left unchanged.
	 */
	final void animateBoomersBooming() {
		Animation boomingLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide4_boomer_booming_left);
		Animation boomingRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tuto_slide4_boomer_booming_right);

		slide3BoomerBoomingLeft.startAnimation(boomingLeft);
		slide3BoomerBoomingRight.startAnimation(boomingRight);
	}
}
