package com.selrovel.sdk.android.spi.http.impl;

/**
 * State of a request session as seen by its CallbackAdapter.
 */
public interface SessionStatus {
	boolean isCancelled();

	void suspend();

	void resume();
}
