/*
 * OkHttp callback for the country code lookup. It reads the body on OkHttp's thread and hands
 * parsing to a new CountryCodeResponseTask thread. A transport failure or a non-2xx status is only
 * logged, and the lookup is not retried in this process.
 */
package com.fenvotor.game.sdklibrary.tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class IpWhoCallback implements Callback {
  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
    ToolsLogUtils.e("FuncLib",
        "requestCountryCodeByIpWhoImpl onFailure err=" + e.getMessage());
  }

  @Override
  public final void onResponse(Call call, Response response) throws IOException {
    ToolsLogUtils.e("FuncLib",
        "requestCountryCodeByIpWhoImpl response=" + response);
    if (!response.isSuccessful()) {
      ToolsLogUtils.e("FuncLib",
          "requestCountryCodeByIpWhoImpl onResponse not successful: " + response.message());
      response.close();
      return;
    }

    // string() reads the whole body and closes it, so the response must not be read again after
    // this call.
    String jsonStr = (response.body() != null ? response.body().string() : null);
    ToolsLogUtils.e("FuncLib",
        "requestCountryCodeByIpWhoImpl jsonStr=" + jsonStr);
    if (jsonStr != null) {
      new Thread(new CountryCodeResponseTask(jsonStr)).start();
    }
  }
}
