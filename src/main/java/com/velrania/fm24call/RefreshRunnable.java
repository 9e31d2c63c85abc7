/*
 * Posted by RefreshTimerTask to update TabCall's time text with the selected country's local time.
 */
package com.velrania.fm24call;

final class RefreshRunnable implements Runnable {

	/* package */RefreshRunnable(RefreshTimerTask task) {
		owner = task;
	}

	public final void run() {
		CallHelper.showLocalTime(owner.owner.selectedCountry, owner.owner.timeText);
	}

	final RefreshTimerTask owner;
}
