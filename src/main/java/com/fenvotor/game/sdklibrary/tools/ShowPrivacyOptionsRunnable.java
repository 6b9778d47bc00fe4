/*
 * Sets AdmobAdMgr's privacy-options flag, then asks the User Messaging Platform to show the
 * privacy options form. PrivacyOptionsDismissedListener clears the flag when the form closes.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.google.android.ump.UserMessagingPlatform;

public final class ShowPrivacyOptionsRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            AdmobAdMgr.mIsShowPrivacyOptions = true;
            UserMessagingPlatform.showPrivacyOptionsForm(
                    AdmobAdMgr.mAppActivity,
                    new PrivacyOptionsDismissedListener()
            );
        } catch (Exception e) {
            // If showing throws, the exception is only printed and the flag set above stays true.
            e.printStackTrace();
        }
    }
}
