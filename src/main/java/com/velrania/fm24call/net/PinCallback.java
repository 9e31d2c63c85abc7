package com.velrania.fm24call.net;

public interface PinCallback {
	public void onSuccess(String pin);
	public void onError(String message);
}
