/*
 * A LifecycleListener tied to the single RequestManagerFragment it was built for, kept in a field
 * that is set once.
 */
package com.app.core.manager;

/**
 * The lifecycle of one RequestManagerFragment.
 */
class FragmentLifecycleListener implements LifecycleListener {
	final RequestManagerFragment fragment;

	FragmentLifecycleListener(RequestManagerFragment requestManagerFragment) {
		fragment = requestManagerFragment;
	}
}
