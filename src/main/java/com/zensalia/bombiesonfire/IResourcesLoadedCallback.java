/*
 * Single-hook contract notified once resources have finished loading.
 */
package com.zensalia.bombiesonfire;

public interface IResourcesLoadedCallback {
	public void onResourcesLoaded();
}
