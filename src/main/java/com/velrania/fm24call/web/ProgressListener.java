package com.velrania.fm24call.web;

/**
 * Progress 변화에 대처할 리스너입니다.
 *
 */
public interface ProgressListener {

	/**
	 * Progress 변화에 따른 처리
	 *
	 * @param newProgress 새로운 progress
	 */
	void onProgress(int newProgress);
}
