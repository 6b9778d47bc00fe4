/*
 * Sets one Firebase Analytics user property through FirebaseAnalyticsMgr's shared instance.
 */
package com.fenvotor.game.sdklibrary.tools;

public final class SetUserPropertyTask implements Runnable {
	public final String propertyName;
	public final String propertyValue;

	public SetUserPropertyTask(String propertyName, String propertyValue) {
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	@Override
	public final void run() {
		// An empty property name or value makes the task return without calling Firebase.
		if (propertyName.equals("") || propertyName.isEmpty()) {
			return;
		}
		if (propertyValue.equals("") || propertyValue.isEmpty()) {
			return;
		}

		FirebaseAnalyticsMgr.mFirebaseAnalytics.setUserProperty(propertyName, propertyValue);
		ToolsLogUtils.i("FirebaseAnalyticsMgr", "setUserProperty propertyName="
			+ propertyName + ", property=" + propertyValue);
	}
}
