package com.app.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the one RequestManagerFragment of each fragment manager, adding it under a tag the
 * first time it is asked for.
 */
public class RequestManagerRetriever {

	/**
	 * The tag of the single RequestManagerFragment in each fragment manager; the tests look the
	 * fragment up by this tag.
	 */
	static final String FRAGMENT_TAG = "com.app.core.manager";
	private static final RequestManagerRetriever INSTANCE = new RequestManagerRetriever();

	/**
	 * Fragments whose add has been committed but not run yet, so findFragmentByTag can't see them.
	 */
	private final Map<FragmentManager, RequestManagerFragment> pendingFragments = new HashMap<FragmentManager, RequestManagerFragment>();
	/**
	 * Bound to the main looper, so the posted removal runs on the same thread that runs fragment
	 * transactions.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static RequestManagerRetriever get() {
		return INSTANCE;
	}

	public RequestManagerFragment getRequestManagerFragment(final FragmentManager fm) {
		// An add that has been committed but not yet run cannot be found by tag, so a second
		// lookup falls through to the pending map.
		RequestManagerFragment current = (RequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
		if (current == null) {
			current = pendingFragments.get(fm);
		}
		if (current == null) {
			current = new RequestManagerFragment();
			// Recorded before the commit, so a repeat call made before the add has run returns
			// this fragment instead of adding a second one.
			pendingFragments.put(fm, current);
			// commitAllowingStateLoss lets the add go ahead even after the host has saved its
			// state, at the cost of the add not surviving a restore.
			fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
			// Posted after the commit, so it runs once the add has.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// By now the add has run and findFragmentByTag returns the fragment, so the
					// pending entry is no longer needed.
					pendingFragments.remove(fm);
				}
			});
		}
		return current;
	}
}
