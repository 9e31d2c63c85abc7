/*
 * Receives PinCallTask's outcome: the raw server reply, or an error message.
 */
package com.velrania.fm24call.net;

public interface PinCallback {
	public void onConnectResult(String pin);
	public void onConnectError(String message);
}
