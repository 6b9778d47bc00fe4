/*
 * Sets the current analytics screen name through FirebaseAnalyticsMgr's shared instance and
 * activity, then logs it.
 */
package com.fenvotor.game.sdklibrary.tools;

public final class ScreenTrackTask implements Runnable {
	public final String screenName;

	public ScreenTrackTask(String screenName) {
		this.screenName = screenName;
	}

	@Override
	public final void run() {
		FirebaseAnalyticsMgr.mFirebaseAnalytics.setCurrentScreen(FirebaseAnalyticsMgr.mActivity, screenName, null);
		ToolsLogUtils.i("FirebaseAnalyticsMgr", "trackScreen screenName=" + screenName);
	}
}
