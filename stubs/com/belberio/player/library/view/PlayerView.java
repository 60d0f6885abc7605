// Stand-in for the player library's PlayerView (com.belberio.player.library, not served by any
// registry): the layout view holding the mini player views, passing PlayerManager's changes to
// its listeners.
package com.belberio.player.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belberio.player.library.logic.listeners.PlayerListener;
import com.belberio.player.library.logic.managers.PlayerManager;

public class PlayerView extends FrameLayout {

	public PlayerView(Context context) {
		super(context);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addPlayerListener(PlayerListener listener) {
		PlayerManager.getInstance(getContext()).addPlayerListener(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		PlayerManager.getInstance(getContext()).removePlayerListener(listener);
	}
}
