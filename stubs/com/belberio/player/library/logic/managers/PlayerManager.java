// Stand-in for the player library's PlayerManager (com.belberio.player.library, not served by
// any registry): knows the current music player from the players' own metachanged /
// playstatechanged broadcasts, heard by a receiver registered on the application context.
package com.belberio.player.library.logic.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.belberio.player.library.logic.listeners.PlayerListener;
import com.belberio.player.library.logic.model.Player;
import com.belberio.player.library.logic.model.Track;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager {
	private static PlayerManager instance;

	private final List<PlayerListener> listeners = new ArrayList<PlayerListener>();
	private Player currentPlayer;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onPlayerBroadcast(intent);
		}
	};

	private PlayerManager(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.music.metachanged");
		filter.addAction("com.android.music.playstatechanged");
		context.registerReceiver(receiver, filter);
	}

	public static synchronized PlayerManager getInstance(Context context) {
		if (instance == null) {
			instance = new PlayerManager(context.getApplicationContext());
		}
		return instance;
	}

	/** The player last heard from, or null until one broadcasts. */
	public Player getCurrentPlayer() {
		return currentPlayer;
	}

	public void addPlayerListener(PlayerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.remove(listener);
	}

	void onPlayerBroadcast(Intent intent) {
		Player previous = currentPlayer;
		boolean playing = intent.getBooleanExtra("playing", previous != null && previous.isPlaying());
		String packageName = intent.getStringExtra("package");
		Track track;
		if (intent.hasExtra("track") || intent.hasExtra("artist") || previous == null) {
			track = new Track(intent.getStringExtra("track"), intent.getStringExtra("artist"));
		} else {
			// a play-state broadcast without track extras keeps the current track (and player)
			track = previous.getTrack();
			if (packageName == null) {
				packageName = previous.getPackageName();
			}
		}
		currentPlayer = new Player(packageName, playing, track);

		boolean samePlayer = previous != null
				&& TextUtils.equals(packageName, previous.getPackageName())
				&& playing == previous.isPlaying()
				&& sameTrack(track, previous.getTrack());
		for (PlayerListener listener : new ArrayList<PlayerListener>(listeners)) {
			if (samePlayer) {
				listener.onPlayerStateChanged();
			} else {
				listener.onPlayerChanged(currentPlayer);
			}
		}
	}

	private static boolean sameTrack(Track a, Track b) {
		if (a == null || b == null) {
			return a == b;
		}
		return TextUtils.equals(a.getTitle(), b.getTitle())
				&& TextUtils.equals(a.getArtist(), b.getArtist());
	}
}
