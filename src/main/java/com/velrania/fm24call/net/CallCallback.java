/*
 * Receives CallTask's outcome: the returned access number, or an error message.
 */
package com.velrania.fm24call.net;

public interface CallCallback {
	public void onSuccess(String number);
	public void onError(String message);
}
