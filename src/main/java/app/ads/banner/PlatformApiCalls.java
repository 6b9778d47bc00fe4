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
public final /* synthetic */ class BannerAdMgr$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    /**
     * Deliberately does nothing.
     */
    public static /* synthetic */ void noop() {
    }

    public static /* synthetic */ void startForeground(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    public static /* synthetic */ JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

}
