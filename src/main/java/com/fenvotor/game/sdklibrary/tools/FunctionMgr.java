/*
 * Static helper shared by the SDK. It holds the game's activity, preferences file name and engine
 * type, and wraps typed SharedPreferences access, the network state check and dispatch to the
 * game's render thread. The country code lookup runs requestCountryCodeByIpWho →
 * CountryCodeRequestTask → requestCountryCodeByIpWhoImpl → IpWhoCallback →
 * CountryCodeResponseTask, which writes mCountryCodeByIpWho back. setUserChannelProperty turns an
 * Adjust attribution into one Firebase "traffic" event and a user property. init must run first:
 * until it does, the preference methods return defaults or do nothing.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.AdjustAttribution;

import app.util.ExceptionLog;

import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FunctionMgr {
	public static enum GameEngineType {
		GAME_ENGINE_UNKNOWN, // Unknown
		GAME_ENGINE_COCOS, //Cocos引擎
		GAME_ENGINE_UNITY
	}

	//未设置游戏引擎类型
	private static GameEngineType mGEType = GameEngineType.GAME_ENGINE_UNKNOWN;
	//手机国家代码缓冲key值
	private static final String mCountryCodeByIpWhoKey = "country_code_by_ip_who";

  private static final String TAG = "FuncLib";
  private static Activity mActivity;
  private static GLSurfaceView mGLSurfaceView;
  private static String mPrefName = "ToolsSDKPrefsFile";

  private static final OkHttpClient mOKHttpClient = new OkHttpClient.Builder().build();
  /**
   * Package-private so that CountryCodeResponseTask can write the result. It stays "" until a
   * cached or fetched code arrives.
   */
  static String mCountryCodeByIpWho = "";
  /**
   * Set before the request is sent and never reset, so each process makes at most one lookup, even
   * if that one fails.
   */
  private static boolean mHasRequestIpWho = false;

  private static AdjustAttribution mAdjustAttribution = null;

  /**
   * Stores the activity used for preferences and threading, then searches the content view for the
   * engine's GLSurfaceView. If the surface is added later, mGLSurfaceView stays null.
   */
  public static void init(Activity activity, String prefName, GameEngineType gameEngineType) {
    mActivity = activity;
    mPrefName = prefName;
    mGEType = gameEngineType;
    mGLSurfaceView =
        (GLSurfaceView) findGLSurfaceView((ViewGroup) activity.findViewById(android.R.id.content));
  }

  /**
   * Depth-first search that returns the first GLSurfaceView in child order. Each group searched
   * without a match logs "not found", including nested groups whose parent goes on to find one.
   */
  private static View findGLSurfaceView(ViewGroup viewGroup) {
    int count = viewGroup.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = viewGroup.getChildAt(i);
      if (child instanceof GLSurfaceView) {
        return child;
      } else if (child instanceof ViewGroup) {
        View found = findGLSurfaceView(((ViewGroup) child));
        if (found != null) {
          return found;
        }
      }
    }
    ToolsLogUtils.d(TAG, "GLSurfaceView not found");
    return null;
  }

  /**
   * Copies the attribution fields into a Bundle. The Bundle is empty when no attribution is
   * stored.
   */
  private static Bundle getAdjustAttribution() {
    Bundle bundle = new Bundle();
    if (mAdjustAttribution != null) {
      bundle.putString("token", mAdjustAttribution.trackerToken);//渠道的追踪标识
      bundle.putString("name", mAdjustAttribution.trackerName);//渠道的追踪标识的名称
      bundle.putString("network", mAdjustAttribution.network);//渠道
      bundle.putString("campaign", mAdjustAttribution.campaign);//活动名
      bundle.putString("group", mAdjustAttribution.adgroup);//活动组名
      bundle.putString("creative", mAdjustAttribution.creative);//广告名
      bundle.putString("clickLabel", mAdjustAttribution.clickLabel);//广告的点击行为标识
      bundle.putString("id", mAdjustAttribution.adid);
      bundle.putString("type", mAdjustAttribution.costType);
      // costAmount is a boxed Double, and putDouble needs a primitive, so a null value would throw
      // when unboxed.
      if (mAdjustAttribution.costAmount != null) {
        bundle.putDouble("quantity", mAdjustAttribution.costAmount);
      }
      bundle.putString("code", mAdjustAttribution.costCurrency);
      bundle.putString("ir", mAdjustAttribution.fbInstallReferrer);
    }
    return bundle;
  }

  public static String getCountryCodeByIpWho() {
    return mCountryCodeByIpWho;
  }

  /**
   * Returns defaultVal when init has not run. If the key was stored with another type, getInt
   * throws and the raw value is converted instead: a String is parsed, a Float is truncated (2.7f
   * gives 2), true gives 1, and false or any other type gives defaultVal.
   */
  public static int getIntegerForKey(String key, int defaultVal) {
    if (mActivity == null) {
      ToolsLogUtils.e(TAG, "getIntegerForKey empty activity");
      return defaultVal;
    }

    SharedPreferences sharedPreferences =
        mActivity.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
    try {
      return sharedPreferences.getInt(key, defaultVal);
    } catch (Exception e) {
      e.printStackTrace();
      Object obj = sharedPreferences.getAll().get(key);
      if (obj instanceof String) {
        return Integer.parseInt(obj.toString());
      } else if (obj instanceof Float) {
        return ((Float) obj).intValue();
      } else if (obj instanceof Boolean && ((boolean) obj)) {
        return 1;
      }
    }

    return defaultVal;
  }

  /**
   * When the stored value is not a String, the fallback returns the raw value's toString (for
   * example, an int 5 gives "5").
   */
  public static String getStringForKey(String key, String defaultVal) {
    if (mActivity == null) {
      ToolsLogUtils.e(TAG, "getStringForKey empty activity");
      return defaultVal;
    }

    SharedPreferences sharedPreferences =
        mActivity.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
    try {
      return sharedPreferences.getString(key, defaultVal);
    } catch (Exception e) {
      e.printStackTrace();
      return sharedPreferences.getAll().get(key).toString();
    }
  }

  /**
   * Local midnight of the current day in the default time zone, as epoch milliseconds.
   */
  public static long getTodayStartTimestamp() {
    Calendar calendar = Calendar.getInstance();
    // 设置小时、分钟、秒和毫秒为0
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * True only when there is an active network that is both available and connected. A missing
   * activity, no active network or an exception all give false.
   */
  public static boolean isNetworkConnected() {
    if (mActivity != null) {
      try {
        ConnectivityManager connectivityManager = (ConnectivityManager)
            mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        ToolsLogUtils.i(TAG, "isNetworkConnected mNetworkInfo=" + networkInfo);
        if (networkInfo != null) {
          ToolsLogUtils.i(TAG, "isNetworkConnected available=" + networkInfo.isAvailable()
              + ", connect=" + networkInfo.isConnected());
          return networkInfo.isAvailable() && networkInfo.isConnected();
        }
      } catch (Exception e1) {
        e1.printStackTrace();
        ExceptionLog.logException(e1, new StringBuilder("isNetworkConnected ex="), TAG);
      }
    }

    return false;
  }

  /**
   * Sends the lookup asynchronously on the shared OkHttp client. The callback runs on OkHttp's
   * thread, not on the caller's.
   */
  static void requestCountryCodeByIpWhoImpl() {
    ToolsLogUtils.e(TAG, "requestCountryCodeByIpWhoImpl");
    if (mHasRequestIpWho) {
      return;
    }
    mHasRequestIpWho = true;

    Request request = new Request.Builder().url("https://ipwho.is/").build();
    mOKHttpClient.newCall(request).enqueue(new IpWhoCallback());
  }

  /**
   * Unity games run the task on the UI thread. Other engines queue it on the GLSurfaceView's
   * render thread, and the task is dropped if no surface was found at init.
   */
  public static void runOnGLThread(Runnable runnable) {
    if (mGEType == GameEngineType.GAME_ENGINE_UNITY){
      mActivity.runOnUiThread(runnable);
    }else {
      if (mGLSurfaceView == null) {
        ToolsLogUtils.e(TAG, "runOnGLThread error mGLSurfaceView is null");
        return;
      }

      mGLSurfaceView.queueEvent(runnable);
    }
  }

  public static void setIntegerForKey(String key, int value) {
    if (mActivity == null) {
      ToolsLogUtils.e(TAG, "setIntegerForKey empty activity");
      return;
    }

    SharedPreferences sharedPreferences =
        mActivity.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  public static void setStringForKey(String key, String value) {
    if (mActivity == null) {
      ToolsLogUtils.e(TAG, "setStringForKey empty activity");
      return;
    }

    SharedPreferences sharedPreferences =
        mActivity.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(key, value);
    editor.apply();
  }

  public static void setUserChannelProperty(AdjustAttribution attribution) {
    setUserChannelProperty(attribution, false);
  }

	/**
	 * 开启线程请求手机国家代码
	 */
	public static void requestCountryCodeByIpWho() {
    // "empty" is the default that marks a missing key. Any stored value, even one saved by an
    // earlier run, skips the network request.
    mCountryCodeByIpWho = getStringForKey(mCountryCodeByIpWhoKey, "empty");
    if (!mCountryCodeByIpWho.equals("empty")) {
      return;
    }

    // No cached code: the country stays empty until the lookup answers, so callers fall back to
    // the device locale.
    mCountryCodeByIpWho = "";
    new Thread(new CountryCodeRequestTask()).start();
  }

  /**
   * Two preference keys keep the channel from being sent twice. When fromAdjust is false, the call
   * stores under "firebase_user_channel", and a later Adjust call can still send once under
   * "firebase_user_channel_adjust". After that, every call returns early.
   */
  public static void setUserChannelProperty(AdjustAttribution attribution, boolean fromAdjust) {
    ToolsLogUtils.i(TAG, "setUserChannelProperty attribution=" + attribution
        + ", fromAdjust=" + fromAdjust);
    String property = "firebase_user_channel_adjust";
    String userChannelFromAdjust = getStringForKey(property, "");
    if (!"".equals(userChannelFromAdjust)) {
      ToolsLogUtils.i(TAG, "setUserChannelProperty has send userchannel from adjust, return");
      return;
    }

    if (!fromAdjust) {
      property = "firebase_user_channel";
    }
    String userChannel = getStringForKey(property, "");
    if (!"".equals(userChannel)) {
      ToolsLogUtils.i(TAG, "setUserChannelProperty userChannel is not null, has sent, return");
      return;
    }

    if (mActivity == null) {
      ToolsLogUtils.d(TAG, "setUserChannelProperty mActivity is null, return");
      return;
    }

    // The attribution is kept even when it is rejected below, so getAdjustAttribution reads the
    // most recent one passed in.
    mAdjustAttribution = attribution;
    if (mAdjustAttribution == null || mAdjustAttribution.network == null) {
      ToolsLogUtils.i(TAG, "setUserChannelProperty AdjustAttribution or network is null, return."
          + " AdjustAttribution=" + mAdjustAttribution);
      return;
    }

    Bundle eventInfo = getAdjustAttribution();
    if (eventInfo.isEmpty()) {
      ToolsLogUtils.d(TAG, "initManager: attribution is empty!");
    }

    ToolsLogUtils.d(TAG, "setUserChannelProperty traffic bundle=" + eventInfo);
    FirebaseAnalyticsMgr.trackBundleEvent("traffic", eventInfo);
    String channel = mAdjustAttribution.network;
    ToolsLogUtils.d(TAG, "setUserChannelProperty userProperty network=" + channel);
    FirebaseAnalyticsMgr.setUserProperty("UserChannel", channel);
    // Saving the channel under the key checked above is what stops the next call from sending it
    // again.
    setStringForKey(property, channel);
  }
}
