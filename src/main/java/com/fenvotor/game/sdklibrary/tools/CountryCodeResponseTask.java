/*
 * Background task that parses the JSON body of the country code lookup and records the outcome. On
 * success it stores the country code in FunctionMgr's memory field and in preferences, and reports
 * an analytics event; on failure it reports only an analytics event.
 */
package com.fenvotor.game.sdklibrary.tools;

import org.json.JSONObject;

import app.util.ExceptionLog;

public final class CountryCodeResponseTask implements Runnable {
  public final String responseJson;

  public CountryCodeResponseTask(String responseJson) {
    this.responseJson = responseJson;
  }

  @Override
  public final void run() {
    try {
      JSONObject jsonObject = new JSONObject(responseJson);
      ToolsLogUtils.e("FuncLib",
          "requestCountryCodeByIpWhoImpl jsonObject=" + jsonObject);
      // A missing or false "success" flag counts as a failure, and nothing is stored, so the next
      // app launch will make the request again.
      if (jsonObject.optBoolean("success", false)) {
        String countryCode = jsonObject.optString("country_code");
        FirebaseAnalyticsMgr.trackMultiEvent("REQ_IP_WHO", "result;detail",
            "success;" + countryCode);

        FunctionMgr.mCountryCodeByIpWho =
            (countryCode != null ? countryCode : "");
        // Persisting under the key that requestCountryCodeByIpWho reads makes later launches use
        // this value instead of making another request.
        FunctionMgr.setStringForKey("country_code_by_ip_who",
            FunctionMgr.mCountryCodeByIpWho);
        ToolsLogUtils.d("FuncLib", "User Country: " + countryCode);
      } else {
        FirebaseAnalyticsMgr.trackMultiEvent("REQ_IP_WHO", "result;detail",
            "fai;" + jsonObject.optString("message"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      ExceptionLog.logException(e, new StringBuilder("requestCountryCodeByIpWhoImpl onResponse err="),
          "FuncLib");
    }
  }
}
