/*
 * Receives the raw reply of a successful PinChargeTask request; failures never reach it.
 */
package com.velrania.fm24call.net;

public interface PinChargeCallback {
	public void onSuccess(String pin);
}
