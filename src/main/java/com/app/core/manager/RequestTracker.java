package com.app.core.manager;

/**
 * Follows the lifecycle of the host that its RequestManagerFragment is attached to. The app
 * queues no requests of its own, so the base tracker keeps nothing; a subclass acts on the events.
 */
public class RequestTracker {

	/**
	 * Each hook does nothing here; a subclass overrides them, as the test does to record the order
	 * of events.
	 */
	public void onStart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
