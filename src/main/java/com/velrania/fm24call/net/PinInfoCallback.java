/*
 * Receives the raw reply of a successful PinInfoTask request; failures never reach it.
 */
package com.velrania.fm24call.net;

public interface PinInfoCallback {
	public void onResult(String status);
}
