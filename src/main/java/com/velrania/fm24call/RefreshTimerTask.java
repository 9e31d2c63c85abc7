package com.velrania.fm24call;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer callback runs on the Timer thread, so view work is posted to the owner's handler.
 */
final class RefreshTimerTask extends TimerTask {

	/* package */RefreshTimerTask(TabCall activity) {
		super();
		owner = activity;
	}

	public final void run() {
		// setCountry replaces the handler and leaves it null for a moment; that tick is skipped.
		Handler handler = owner.handler;
		if (handler != null) handler.post(new RefreshRunnable(this));
	}

	final TabCall owner;
}
