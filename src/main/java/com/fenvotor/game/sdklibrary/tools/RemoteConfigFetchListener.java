package com.fenvotor.game.sdklibrary.tools;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * On success this starts activation; once it has finished, the config is marked fetched and the
 * listener notified, so it reads the activated values. A failure is only logged and leaves the
 * flag unchanged.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Void> {
  @Override
  public final void onComplete(Task<Void> task) {
    if (task.isSuccessful()) {
      ToolsLogUtils.i("RemoteConfig", "Fetch Succeed !");
      RemoteConfigMgr.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activated -> {
        RemoteConfigMgr.mIsRemoteConfigFetched = true;
        if (RemoteConfigMgr.mListener != null) {
          RemoteConfigMgr.mListener.onFetchSuccessCallback();
        }
      });
    } else {
      ToolsLogUtils.i("RemoteConfig", "Fetch Failed! task=" + task);
    }
  }
}
