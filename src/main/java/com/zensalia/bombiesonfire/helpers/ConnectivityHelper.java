/*
 * Reports whether the device has an active network that is connected. It reaches Android's
 * ConnectivityManager through the main activity from ResourceManager, and no active network gives
 * false.
 */
package com.zensalia.bombiesonfire.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zensalia.bombiesonfire.managers.ResourceManager;

public class ConnectivityHelper {
	
	public static boolean hasConnection() {
		ConnectivityManager connMgr = (ConnectivityManager) ResourceManager.getInstance().getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
