/*
 * Shows the settings screen defined in the prefs XML; MainActivity reads those values on resume.
 */
package com.zensalia.bombiesonfire;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PrefsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle pSavedInstance) {
		super.onCreate(pSavedInstance);
		addPreferencesFromResource(R.xml.prefs);
	}
}
