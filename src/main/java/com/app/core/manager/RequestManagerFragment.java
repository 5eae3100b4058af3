package com.app.core.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.core.MemoryCallback;

import java.util.HashSet;

/**
 * Fragment that ties request tracking to a host's lifecycle: start, stop and destroy events from
 * the host are passed on to the RequestTracker, and each instance links itself to the instance
 * held for its activity as a child.
 */
public class RequestManagerFragment extends Fragment
{
    private final RequestTracker tracker;
    private final LifecycleListener lifecycle = new FragmentLifecycleListener(this);
    private final HashSet<RequestManagerFragment> childFragments = new HashSet<RequestManagerFragment>();
    private RequestManagerFragment parentFragment;
    private MemoryCallback memoryCallback;

    /**
     * Constructor to create a {@link RequestManagerFragment} instance with a
     * default {@link RequestTracker}.
     */
    public RequestManagerFragment() 
    {
        this(new RequestTracker());
    }

    /**
     * Constructor to create a {@link RequestManagerFragment} instance.
     * 
     * @param requestTracker
     *            A RequestTracker instance for managing requests.
     */
    @SuppressLint("ValidFragment")
    public RequestManagerFragment(RequestTracker requestTracker) 
    {
        tracker = requestTracker;
    }

    private void addChild(RequestManagerFragment fragment) 
    {
        childFragments.add(fragment);
    }

    private void removeChild(RequestManagerFragment fragment) 
    {
        childFragments.remove(fragment);
    }

    /**
     * Returns the memory callback of the current RequestManagerFragment.
     * 
     * @return The MemoryCallback, or null if none is set.
     */
    public MemoryCallback getMemoryCallback() 
    {
        return memoryCallback;
    }

    /**
     * Returns the lifecycle of the current RequestManagerFragment.
     * 
     * @return The associated LifecycleListener.
     */
    public LifecycleListener getLifecycle() 
    {
        return lifecycle;
    }

    /**
     * Returns the tracker of the current RequestManagerFragment.
     * 
     * @return A RequestTracker instance.
     */
    RequestTracker getTracker() 
    {
        return tracker;
    }

    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        // The instance for the activity's fragment manager becomes the parent; when that lookup
        // returns this same fragment, it is the root and adds itself to no set.
        parentFragment = RequestManagerRetriever.get().getRequestManagerFragment(getActivity().getSupportFragmentManager());
        // Comparing by reference keeps the root out of its own child set.
        if (parentFragment != this) 
        {
        	parentFragment.addChild(this);
        }
    }

    /**
     * Sets the memory callback for the current RequestManagerFragment.
     * 
     * @param callback
     *            The MemoryCallback to be notified on low memory.
     */
    public void setMemoryCallback(MemoryCallback callback) 
    {
        memoryCallback = callback;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Null when no attach ran or detach already ran, so a second detach does nothing.
        if (parentFragment != null) 
        {
            parentFragment.removeChild(this);
            // Dropping the reference lets a detached child be collected and keeps a later detach
            // from removing it twice.
            parentFragment = null;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The tracker is told only after the superclass has run its own handling of the event.
        tracker.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        tracker.onStop();
    }

    @Override
    public void onLowMemory() 
    {
        super.onLowMemory();
        // With no callback set, the low memory event goes no further than the superclass.
        if (memoryCallback != null)
            memoryCallback.onLowMemory();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The tracker gets onDestroy once the fragment's own teardown has run; after this the
        // fragment does not call it again.
        tracker.onDestroy();
    }
}
