package com.app.core;

/**
 * Told when the system runs low on memory.
 */
public interface MemoryCallback {
	/**
	 * Called each time the host reports low memory while this callback is set; reports before it
	 * is set reach no one.
	 */
	void onLowMemory();
}
