// Stand-in for the player library's Player (com.belberio.player.library, not served by any
// registry): a music player as last heard from its broadcasts. Parcelable, as the main page
// saves and restores it.
package com.belberio.player.library.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Player implements Parcelable {
	private final String packageName;
	private final boolean playing;
	private final Track track;

	public Player(String packageName, boolean playing, Track track) {
		this.packageName = packageName;
		this.playing = playing;
		this.track = track;
	}

	/** The package of the player app, or null when its broadcast did not name it. */
	public String getPackageName() {
		return packageName;
	}

	public boolean isPlaying() {
		return playing;
	}

	/** The current track, or null when none was announced. */
	public Track getTrack() {
		return track;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeInt(playing ? 1 : 0);
		dest.writeInt(track != null ? 1 : 0);
		if (track != null) {
			dest.writeString(track.getTitle());
			dest.writeString(track.getArtist());
		}
	}

	public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
		@Override
		public Player createFromParcel(Parcel in) {
			String packageName = in.readString();
			boolean playing = in.readInt() != 0;
			Track track = in.readInt() != 0 ? new Track(in.readString(), in.readString()) : null;
			return new Player(packageName, playing, track);
		}

		@Override
		public Player[] newArray(int size) {
			return new Player[size];
		}
	};
}
