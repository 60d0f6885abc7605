// Stand-in for the player library's PlayerListener (com.belberio.player.library, not served by
// any registry): told by PlayerView when PlayerManager hears a music player's broadcast.
package com.belberio.player.library.logic.listeners;

import com.belberio.player.library.logic.model.Player;

public interface PlayerListener {
	/** Another player, track or playing state: the new current player. */
	void onPlayerChanged(Player player);

	/** Same player, track and playing state, announced again. */
	void onPlayerStateChanged();
}
