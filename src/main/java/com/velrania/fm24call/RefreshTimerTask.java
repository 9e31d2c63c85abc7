package com.velrania.fm24call;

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
		owner.handler.post(new RefreshRunnable(this));
	}

	final TabCall owner;
}
