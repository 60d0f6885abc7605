// Stand-in for the player library's Track (com.belberio.player.library, not served by any
// registry): the title and artist a music player announced.
package com.belberio.player.library.logic.model;

public class Track {
	private final String title;
	private final String artist;

	public Track(String title, String artist) {
		this.title = title;
		this.artist = artist;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}
}
