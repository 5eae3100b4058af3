/*
 * Wraps one private SharedPreferences file for string reads and writes, reusing a single editor
 * made at construction.
 */
package quavoza.kitty.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	
	Context context;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String prefName = "SharePrefCube";
	
	public PreferenceStore(Context context) {
		this.context = context;
		preferences = this.context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String data) {
		editor.putString(key, data);
		// commit writes synchronously, so each put waits until stored.
		editor.commit();
	}
	
	/**
	 * A missing key reads as "0" here, but as empty in getString.
	 */
	public String getDefaultedString(String key) {
		return preferences.getString(key, "0");
	}

}
