package com.fenvotor.game.sdklibrary.tools;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * On success this starts activation, then marks the config fetched and notifies the listener
 * without waiting for activation to finish. A failure is only logged and leaves the flag
 * unchanged.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener {
  @Override
  public final void onComplete(Task task) {
    if (task.isSuccessful()) {
      ToolsLogUtils.i("RemoteConfig", "Fetch Succeed !");
      RemoteConfigMgr.mFirebaseRemoteConfig.fetchAndActivate();

      RemoteConfigMgr.mIsRemoteConfigFetched = true;
      if (RemoteConfigMgr.mListener != null) {
        RemoteConfigMgr.mListener.onFetchSuccessCallback();
      }
    } else {
      ToolsLogUtils.i("RemoteConfig", "Fetch Failed! task=" + task);
    }
  }
}
