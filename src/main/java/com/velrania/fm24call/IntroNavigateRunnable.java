/*
 * Runnable that starts ActMain and then finishes ActIntro, so the intro is removed from the back
 * stack.
 */
package com.velrania.fm24call;

import android.content.Intent;

final class IntroNavigateRunnable implements Runnable {

	/* package */IntroNavigateRunnable(ActIntro activity) {
		owner = activity;
	}

	public final void run() {
		Intent intent = new Intent(owner, ActMain.class);
		owner.startActivity(intent);
		owner.finish();
	}

	final ActIntro owner;
}
