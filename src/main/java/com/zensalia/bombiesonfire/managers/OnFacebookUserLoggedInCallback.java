/*
 * Abstract callback whose OnUserSet receives a Facebook GraphUser for subclasses to handle.
 */
package com.zensalia.bombiesonfire.managers;

import com.facebook.model.GraphUser;

public abstract class OnFacebookUserLoggedInCallback {
	public abstract void OnUserSet(final GraphUser pGraphUser);
}
