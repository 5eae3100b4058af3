package com.app.core.manager;

/**
 * The lifecycle that a RequestManagerFragment hands out through getLifecycle().
 */
public interface LifecycleListener {
}
