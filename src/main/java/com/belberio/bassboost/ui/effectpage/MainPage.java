/*
 * Hosts the three effect pages (bass boost, equalizer, virtualizer) in a ViewPager with a tab
 * strip. It also shows a record-audio permission banner, a banner ad and, on tablets or in
 * portrait, a compact player bar. The constructor needs a MainActivity context, creates the pages
 * and inflates the layout. onAttachedToWindow wires the pager, tab strip, listeners and theme
 * color, and onDetachedFromWindow undoes those registrations. onPageShown gives one shared
 * AudioVisualizer to all three pages when RECORD_AUDIO is granted, and onPageHidden releases it;
 * MainPagerAdapter writes currentPage and pagerPosition, which attachVisualizer and
 * applyThemeColor read.
 */
package com.belberio.bassboost.ui.effectpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.c.receiver.EffectStateStore;
import com.belberio.bassboost.c.receiver.MusicPlayingChecker;
import com.belberio.bassboost.c.visualizer.AudioVisualizer;
import com.belberio.bassboost.di2.EffectSettings;
import com.belberio.bassboost.logic.managers.EffectManager;
import com.belberio.bassboost.logic.managers.EffectManagerListener;
import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.EnhancedColor;
import com.belberio.bassboost.receivers.ColorEventReceiver;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.ui.activities.PermissionResultListener;
import com.belberio.bassboost.ui.dialog.InfoDialog;
import com.belberio.bassboost.utils.DialogHelper;
import com.belberio.bassboostforandroidpro.R;
import com.belberio.player.library.logic.listeners.PlayerListener;
import com.belberio.player.library.logic.managers.PlayerManager;
import com.belberio.player.library.logic.model.Player;
import com.belberio.player.library.logic.model.Track;
import com.belberio.player.library.view.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Acts as the listener for effect manager events, permission results, its own pages' effect on/off
 * switches and player changes, besides being a Page itself.
 */
public class MainPage extends FrameLayout implements EffectManagerListener, PermissionResultListener, EffectStateListener, Page, PlayerListener {
	/**
	 * Keys of the Bundle built in onSaveInstanceState; onRestoreInstanceState must read back the
	 * same keys.
	 */
	private static final String SAVED_STATE_KEY = "MainPage.Bundle.SAVED_STATE";
	private static final String CURRENT_PLAYER_KEY = "MainPage.Bundle.currentPlayerKey";
	private static final String PLAYING_MUSIC_KEY = "MainPage.Bundle.playingMusicKey";

	/**
	 * One listener instance is reused for every AdView that onPageShown creates.
	 */
	private BannerAdListener adListener = new BannerAdListener(this);
	/**
	 * onPageShown builds an ad only while this is false; initViews and resetAdLayout set it to
	 * true.
	 */
	private boolean adHidden;

	protected MainActivity activity;
	protected ColorEventReceiver colorReceiver;

	PagerSlidingTabStrip tabStrip;
	Page currentPage;
	/**
	 * Three indicator colors in tab order, filled by applyThemeColor and indexed by pager position
	 * here and in MainPagerAdapter.
	 */
	int[] effectColors;
	/**
	 * Index of the leftmost visible tab, written by MainPagerAdapter.onPageScrolled.
	 */
	int pagerPosition;

	BassBoostPage bassBoostPage;
	EqualizerPage equalizerPage;
	VirtualizerPage virtualizerPage;

	private MainPagerAdapter pagerAdapter;

	protected Button recordAudioBanner;
	/**
	 * Shared by all three effect pages; when it is null or released, onPageShown builds a new one.
	 */
	private AudioVisualizer visualizer;

	/**
	 * Package-visible so BannerAdListener can reveal it after a load.
	 */
	FrameLayout adContainer;
	private com.google.android.gms.ads.AdView adView;

	private Toolbar toolbar;
	private ViewPager viewPager;

	private Display display;
	private DisplayMetrics displayMetrics;
	private boolean portrait;
	private boolean tablet;

	private PlayerView playerView;

	private View openPlayerView;
	private View playerContainer;

	private ImageButton playPauseButton;
	private View trackInfoContainer;
	private TextView trackTitleView;
	private TextView trackArtistView;

	/**
	 * Saved and restored with the view state; once true, refreshPlayer stops asking
	 * MusicPlayingChecker.
	 */
	private boolean playingMusic;

	/**
	 * Parcelled into the saved state and read by TrackInfoClickListener to launch the player's own
	 * app.
	 */
	Player currentPlayer;

	/**
	 * Throws IllegalArgumentException for any other context, because the activity supplies the
	 * window manager, toolbar and permission listeners used later.
	 */
	public MainPage(Context context) {
		super(context);

		if (!(context instanceof MainActivity)) {
			throw new IllegalArgumentException(
					"BassBoostPage can only work paired to a PlayerSlidingPanelActivity. Found: "
							+ context);
		}
		activity = (MainActivity) context;

		// create pages
		bassBoostPage = new BassBoostPage(context);
		equalizerPage = new EqualizerPage(context);
		virtualizerPage = new VirtualizerPage(context);

		initViews(context);
	}

	/**
	 * The player views are looked up only on tablets or in portrait; in other layouts they stay
	 * null, so later player code is guarded by the same condition or a null check.
	 */
	protected void initViews(Context context) {
		display = activity.getWindowManager().getDefaultDisplay();
		displayMetrics = new DisplayMetrics();

		portrait = context.getResources().getBoolean(R.bool.isPortrait);
		tablet = getResources().getBoolean(R.bool.isTablet);

		// hide the ad
		adHidden = true;

		// inflate view
		View v = inflate(context, R.layout.page_main, this);
		adContainer = (FrameLayout) v.findViewById(R.id.ad_view_layout);

		// Created here but registered only in onAttachedToWindow, so theme changes reach the page
		// only while it is attached.
		colorReceiver = new ColorReceiver(this, context);

		recordAudioBanner = (Button) v
				.findViewById(R.id.view_bassboost_record_audio_banner);
		recordAudioBanner.setOnClickListener(new RecordAudioBannerClickListener(this));

		// player
		if (tablet || portrait) {
			playerContainer = findViewById(R.id.page_main_player_container);

			openPlayerView = findViewById(R.id.open_player_view);
			openPlayerView.setVisibility(View.VISIBLE);

			openPlayerView.setOnClickListener(new OpenPlayerClickListener(this));

			playerView = (PlayerView) v.findViewById(R.id.page_main_player);
			playerView.setVisibility(View.GONE);
			playerView.addPlayerListener(this);

			playPauseButton = (ImageButton) findViewById(R.id.player_play_pause_button);

			TrackInfoClickListener trackInfoListener = new TrackInfoClickListener(
					this);
			trackInfoContainer = findViewById(R.id.player_container_info_track);
			trackInfoContainer.setOnClickListener(trackInfoListener);
			trackTitleView = (TextView) findViewById(R.id.player_title_track);
			trackArtistView = (TextView) findViewById(R.id.player_artist_track);

			// When music is already playing, the player starts shown. Otherwise the open-player
			// button stays until refreshPlayer finds music playing.
			playingMusic = MusicPlayingChecker.isMusicPlaying(getContext());

		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Wraps the superclass state in a Bundle; onRestoreInstanceState casts its argument back
		// to Bundle, so both methods must change together.
		Parcelable state = super.onSaveInstanceState();
		Bundle bundle = new Bundle();
		bundle.putParcelable(SAVED_STATE_KEY, state);

		bundle.putParcelable(CURRENT_PLAYER_KEY, currentPlayer);

		bundle.putBoolean(PLAYING_MUSIC_KEY, playingMusic);

		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable saved) {
		Bundle bundle = (Bundle) saved;

		Parcelable state = bundle.getParcelable(SAVED_STATE_KEY);
		super.onRestoreInstanceState(state);

		// Stays null when no player was saved.
		currentPlayer = bundle.getParcelable(CURRENT_PLAYER_KEY);

		playingMusic = bundle.getBoolean(PLAYING_MUSIC_KEY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		LayoutInflater inflater = activity.getLayoutInflater();

		// Paired with the unregister call in onDetachedFromWindow.
		ColorEventReceiver.register(colorReceiver);

		// get toolbar
		toolbar = activity.getToolbar();

		// init pager
		viewPager = (ViewPager) findViewById(R.id.page_main_view_pager);

		// A new adapter on each attach, so repeated attaches do not share pager state.
		pagerAdapter = new MainPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		// In portrait the strip comes from the page layout; otherwise it is inflated with the
		// toolbar only for layout params and added to it by hand, and onDetachedFromWindow removes
		// it again.
		if (portrait) {
			tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sliding_tabs);
		} else {
			// inflate tab strip
			tabStrip = (PagerSlidingTabStrip) inflater.inflate(
					R.layout.pager_sliding_tab_strips, toolbar,
					false);
			tabStrip.setBackgroundColor(android.graphics.Color.TRANSPARENT);

			// attach pager strips to the toolbar
			toolbar.addView(tabStrip);
		}
		tabStrip.setViewPager(viewPager);
		// The adapter tracks scrolling to blend the indicator color and tracks selection to set
		// currentPage.
		tabStrip.setOnPageChangeListener(pagerAdapter);

		EffectManager.getInstance().registerListener(this);

		// Each page reports its on/off switch to onEffectStateChanged.
		bassBoostPage.addEffectListener(this);
		equalizerPage.addEffectListener(this);
		virtualizerPage.addEffectListener(this);

		// add permission listener
		activity.addPermissionListener(this);

		// onDetachedFromWindow removes the player listener, so a new attach adds it back.
		if (playerView != null) {
			playerView.addPlayerListener(this);
		}

		// force color application for this page
		// The theme is applied only after tabStrip exists, because applyThemeColor writes the
		// indicator color to it.
		applyThemeColor(ColorManager.getInstance(getContext()).getThemeColor());
	}

	@Override
	public void onPermissionResult(int result) {
		// A grant hides the banner and creates the visualizer at once; any other result leaves the
		// banner shown so the user can ask again.
		if (result == PackageManager.PERMISSION_GRANTED) {
			hideRecordBanner();
			attachVisualizer();
		} else {
			showRecordBanner();
		}
	}

	/**
	 * Builds a fresh visualizer, hands it to all three pages and sizes it to the sound bar count
	 * of the selected page. When no page has been selected yet, currentPage is null and no resize
	 * happens.
	 */
	private void attachVisualizer() {
		// start visualizer
		visualizer = new AudioVisualizer();
		bassBoostPage.setVisualizer(visualizer);
		equalizerPage.setVisualizer(visualizer);
		virtualizerPage.setVisualizer(visualizer);

		if (currentPage != null) {
			if (currentPage instanceof BassBoostPage) {
				visualizer.resize(bassBoostPage.getNbSoundBar());
			} else if (currentPage instanceof EqualizerPage) {
				visualizer.resize(equalizerPage.getNbSoundBar());
			} else if (currentPage instanceof VirtualizerPage) {
				visualizer.resize(virtualizerPage.getNbSoundBar());
			}
		}
	}

	private void showRecordBanner() {
		recordAudioBanner.setVisibility(VISIBLE);
	}

	private void hideRecordBanner() {
		recordAudioBanner.setVisibility(GONE);
	}

	/**
	 * An EnhancedColor gives one color per tab in pager order (bass boost, wave, dooper); a plain
	 * Color repeats its accentuated value three times. The array must exist before any scroll,
	 * because MainPagerAdapter blends between its entries.
	 */
	protected void applyThemeColor(Color color) {
		if (color instanceof EnhancedColor) {
			EnhancedColor enhancedColor = (EnhancedColor) color;

			effectColors = new int[] {
					enhancedColor.getBassboostEffectColor(),
					enhancedColor.getWaveEffectColor(),
					enhancedColor.getDooperEffectColor() };

		} else {
			effectColors = new int[] { color.getAccentuatedValue(),
					color.getAccentuatedValue(), color.getAccentuatedValue() };
		}

		// pagerPosition is 0 until the first scroll, so a fresh attach colors the indicator for
		// the first tab.
		tabStrip.setIndicatorColor(effectColors[pagerPosition]);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Only the non-portrait path added the strip to the toolbar, so only that path removes it.
		if (!portrait) {
			toolbar.removeView(tabStrip);
		}

		EffectManager.getInstance().unregisterListener();

		ColorEventReceiver.unregister(colorReceiver);

		if (playerView != null) {
			playerView.removePlayerListener(this);
		}

		activity.removePermissionListener(this);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean handleBackPress() {
		// Never consumes the back press, so the caller's default handling runs.
		return false;
	}

	@Override
	public void refreshPlayer() {
		bassBoostPage.refreshPlayer();
		equalizerPage.refreshPlayer();
		virtualizerPage.refreshPlayer();

		if (tablet || portrait) {

			// The assignment inside the condition stores the playing state once it becomes true.
			// Later calls then skip the check.
			if (playingMusic
					|| (playingMusic = MusicPlayingChecker.isMusicPlaying(getContext()))) {
				openPlayerView.setVisibility(View.GONE);
				playerView.setVisibility(View.VISIBLE);
				currentPlayer = PlayerManager.getInstance(getContext()).getCurrentPlayer();

				updatePlayerInfo();
			}
		}
	}

	@Override
	public void onPageShown() {

		// Checked on every show, because the permission can be revoked while the page is hidden.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
			hideRecordBanner();

			// A visualizer released by onPageHidden cannot be reused, so a new one is attached.
			if (visualizer == null
					|| (visualizer != null && visualizer.isReleased())) {
				attachVisualizer();
			}
		} else {
			showRecordBanner();
		}

		// Display the native ad only in portrait or on tablets
		if (adContainer != null && !adHidden && (portrait || tablet)) {

			// free memory used by the native ad
			if (adView != null) {
				// The previous ad view is removed and destroyed before a new one replaces it, so
				// only one AdView exists in the container.
				adContainer.removeView(adView);
				adView.destroy();
			}

			display.getMetrics(displayMetrics);
			// Dividing by the screen density turns pixels into dp; for example, 1080 px at density
			// 3.0 gives a 360 dp ad width.
			float density = getResources().getDisplayMetrics().density;

			int widthDP = (int) (displayMetrics.widthPixels / density);
			// getDimension returns pixels, so dividing by density gives dp as AdSize expects.
			int heightNativeAds = (int) (activity.getResources().getDimension(
					R.dimen.native_ads_height) / density);

			adView = new com.google.android.gms.ads.AdView(activity);
			adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));

			adView.setAdSize(new AdSize(widthDP, heightNativeAds));

			adContainer.addView(adView);
			// Kept invisible until BannerAdListener.onAdLoaded makes it visible.
			adContainer.setVisibility(INVISIBLE);

			// immediately load
			AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);

			adView.setAdListener(adListener);
		}

	}

	@Override
	public void onPageHidden() {
		// stop visualizer
		bassBoostPage.onPageHidden();
		equalizerPage.onPageHidden();
		virtualizerPage.onPageHidden();

		// Nulling the field makes the next onPageShown build a new visualizer.
		if (visualizer != null) {
			visualizer.release();
			visualizer = null;
		}
	}

	public Page getCurrentPage() {
		return currentPage;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	public void onPlayerStateChanged() {
		// do nothing
	}

	@Override
	public void onPlayerChanged(Player player) {
		// A null player is ignored, so the last known player and its info stay on screen.
		if (player != null) {
			currentPlayer = player;
			updatePlayerInfo();
		}
	}

	@Override
	public void onEffectsChanged() {
		showFirstRunDialog();
	}

	@Override
	public void onAudioSessionChanged(int audioSession, String packageName, boolean fromUser) {
		// Only sessions the user chose are passed to the pages; other session changes are ignored
		// here.
		if(fromUser) {
			bassBoostPage.setAudioSession(audioSession);
			equalizerPage.setAudioSession(audioSession);
			virtualizerPage.setAudioSession(audioSession);
		}
	}

	/**
	 * Touches views that exist only on tablets or in portrait. With no current player it does
	 * nothing, so the open-player button stays.
	 */
	private void updatePlayerInfo() {
		if (currentPlayer != null) {
			openPlayerView.setVisibility(View.GONE);
			playerView.setVisibility(View.VISIBLE);

			// set play/pause button
			if (currentPlayer.isPlaying()) {
				playPauseButton.setImageResource(R.drawable.player_btn_plause);
			} else {
				playPauseButton.setImageResource(R.drawable.player_btn_play);
			}

			Track track = currentPlayer.getTrack();
			// With no track both fields show default strings; otherwise title and artist each fall
			// back on their own when null or empty.
			if (track == null) {
				trackTitleView.setText(getResources().getString(
						R.string.custom_view_player_default_title_track));
				trackArtistView.setText(getResources().getString(
						R.string.custom_view_player_default_artist_track));
			} else {
				String title = track.getTitle();
				String artist = track.getArtist();

				if (title == null || title.isEmpty()) {
					trackTitleView.setText(getResources().getString(
							R.string.custom_view_player_default_title_track));
				} else {
					trackTitleView.setText(title);
				}

				if (artist == null || artist.isEmpty()) {
					trackArtistView.setText(getResources().getString(
							R.string.custom_view_player_default_artist_track));
				} else {
					trackArtistView.setText(artist);
				}
			}
		}
	}

	/**
	 * Hides the ad and sets the pager's bottom padding to the player height, keeping the other
	 * paddings. It uses viewPager, which is set in onAttachedToWindow, so the page must have been
	 * attached first.
	 */
	public void resetAdLayout() {
		adHidden = true;
		if (adContainer != null) {
			adContainer.setVisibility(View.INVISIBLE);
		}
		viewPager.setPadding(viewPager.getPaddingLeft(),
				viewPager.getPaddingTop(), viewPager.getPaddingRight(),
				getResources().getDimensionPixelSize(R.dimen.player_height));
	}

	/**
	 * Instance shortcut used by the click listeners, which hold only the page.
	 */
	final void openMusicPlayer() {
		openMusicPlayer(getContext());
	}

	/**
	 * Also used by the no-player dialog.
	 */
	@SuppressLint("NewApi")
	public static void openMusicPlayer(Context context) {

		Intent musicPlayerIntent;

		// From API 15 a selector intent picks the music app by category, and NEW_TASK lets a
		// non-activity context start it; older versions use the MediaStore music player action.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			musicPlayerIntent = Intent
					.makeMainSelectorActivity(Intent.ACTION_MAIN,
							Intent.CATEGORY_APP_MUSIC);
			musicPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			musicPlayerIntent = new Intent(
					MediaStore.INTENT_ACTION_MUSIC_PLAYER);
		}

		// Launch music player application
		try {
			// Any failure to start an app, such as no matching app, is caught and printed, and
			// nothing opens.
			context.startActivity(musicPlayerIntent);
		} catch (Exception e) {
			System.out.println("no activity for player");
		}
	}

	@Override
	public void onEffectStateChanged(View view, EffectType effectType, boolean active) {
		// Only switching an effect on counts. It records the state under the effect's ordinal and
		// shows the effect's info dialog unless the store says it was already shown or
		// DialogHelper declines.
		if (active) {
			showFirstRunDialog();

			EffectSettings.getInstance().getEffectStates().put(effectType.ordinal(), true);
			if (!EffectStateStore.getInstance().wasInfoShown(effectType.ordinal())) {
				if (DialogHelper.shouldShowInfoDialog(getContext(), effectType)) {
					InfoDialog.showEffectInfo(getContext(), effectType);
				}
			}
		}
	}

	/**
	 * All four checks must pass; the flag is stored before the dialog opens, so later calls skip
	 * it.
	 */
	private void showFirstRunDialog() {
		if (DialogHelper.shouldShowFirstRunDialog(getContext())
				&& !EffectSettings.getInstance().isFirstRunDialogShown()
				&& !EffectManager.getInstance().isBusy()
				&& !EffectManager.getInstance()
						.isLocked()) {

			EffectSettings.getInstance().setFirstRunDialogShown(true);
			InfoDialog.showFirstRun(getContext());
		}
	}
}
