/*
 * Collects four platform operations as static calls: setting a window's display-cutout mode,
 * starting a WorkManager foreground service with a given service type, and building a content-URI
 * job trigger, plus noop for places where nothing is to happen.
 */
package app.ads.banner;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.view.WindowManager;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Static one-line helpers that each forward their arguments to a single platform call or
 * constructor.
 */
public final class PlatformApiCalls {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Deliberately does nothing.
     */
    public static void noop() {
    }

    /**
     * The service type goes straight to the three-argument startForeground overload.
     */
    public static void startForeground(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

}
