/*
 * Robolectric tests for RequestManagerFragment. One checks that RequestManagerRetriever hands out
 * the same root fragment per FragmentManager, both before and after its add transaction runs. It
 * also checks that other fragments added to that manager register as the root's children. The
 * other checks that host start, stop and destroy reach the RequestTracker, and that low memory
 * reaches the MemoryCallback only once it is set.
 */
package com.app.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.app.core.MemoryCallback;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerFragmentTest {

	/**
	 * Reads the private childFragments set by reflection, since the fragment exposes no accessor
	 * for it.
	 */
	@SuppressWarnings("unchecked")
	static Set<RequestManagerFragment> children(RequestManagerFragment fragment) throws Exception {
		Field field = RequestManagerFragment.class.getDeclaredField("childFragments");
		field.setAccessible(true);
		return (Set<RequestManagerFragment>) field.get(fragment);
	}

	@Test
	public void eachManagerHasOneRootAndOtherFragmentsBecomeItsChildren() throws Exception {
		FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
		RequestManagerFragment root = RequestManagerRetriever.get().getRequestManagerFragment(fm);
		// Before the main looper runs, the add is still pending, so this second call must be
		// answered from the retriever's pending map.
		assertSame(root, RequestManagerRetriever.get().getRequestManagerFragment(fm));
		// Running the looper executes the committed add and then the posted removal from the
		// pending map, so the next lookup goes through findFragmentByTag.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(root, fm.findFragmentByTag(RequestManagerRetriever.FRAGMENT_TAG));
		assertSame(root, RequestManagerRetriever.get().getRequestManagerFragment(fm));

		RequestManagerFragment child = new RequestManagerFragment();
		fm.beginTransaction().add(child, "child").commit();
		fm.executePendingTransactions();
		// The child added to the same manager registers with the root, and the root has no parent
		// of its own.
		assertEquals(Collections.singleton(child), children(root));
		assertTrue(children(child).isEmpty());

		fm.beginTransaction().remove(child).commit();
		fm.executePendingTransactions();
		assertTrue(children(root).isEmpty());
	}

	@Test
	public void theHostLifecycleReachesTheTrackerAndLowMemoryTheCallback() {
		final StringBuilder events = new StringBuilder();
		RequestManagerFragment fragment = new RequestManagerFragment(new RequestTracker() {
			@Override
			public void onStart() {
				events.append("start ");
			}

			@Override
			public void onStop() {
				events.append("stop ");
			}

			@Override
			public void onDestroy() {
				events.append("destroy ");
			}
		});
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
		host.get().getSupportFragmentManager().beginTransaction().add(fragment, "tracked").commit();
		host.start().resume();
		// No callback is set yet, so this first low-memory call must leave no trace in the event
		// string.
		host.get().onLowMemory();
		fragment.setMemoryCallback(new MemoryCallback() {
			@Override
			public void onLowMemory() {
				events.append("low-memory ");
			}
		});
		host.get().onLowMemory();
		host.pause().stop().destroy();
		// The order shows start and stop arriving in host order, and only the second low-memory
		// call recorded.
		assertEquals("start low-memory stop destroy ", events.toString());
	}
}
