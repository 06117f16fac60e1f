/*
 * Start-up task that saves device info, stores the screen resolution in the httphead preferences,
 * imports the bundled address data once, and then sets JuMeiProject.displayReady, which
 * ReadyWaiter and StartupWaiter wait on.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.net.WebTools;

class DisplayInitTask implements Runnable {
	final JuMeiProject project;

	DisplayInitTask(JuMeiProject project) {
		this.project = project;
	}

	public void run() {
		new WebTools().saveDeviceInfo(this.project);
		this.project.displayMetrics = new DisplayMetrics();
		this.project.getWindowManager().getDefaultDisplay().getMetrics(
				this.project.displayMetrics);
		// Stored as width, "*", height; a 1080 by 1920 screen becomes "1080*1920".
		this.project.httpHeadPrefs.edit().putString(
				"resolution",
				new StringBuilder().append( this.project.displayMetrics.widthPixels).append("*").append(this.project.displayMetrics.heightPixels).toString()).commit();
		// The write_success_v18 flag lets the import run only until it first succeeds; a failed
		// import leaves the flag false, so the next start tries again.
		if (!this.project.userPrefs
				.getBoolean("write_success_v18", false)) {
			AddressDatabase database = AddressDatabase.getInstance(this.project);
			if (database.importFromResource(this.project, RawRes.address)) {
				SharedPreferences.Editor editor = this.project.userPrefs.edit();
				editor.putBoolean("write_success_v18", true);
				editor.putString("addressversion", "2");
				editor.commit();
			} else {
				this.project.userPrefs.edit().putBoolean(
						"write_success_v18", false).commit();
			}
		}
		JuMeiProject.displayReady = true;
	}
}
