/*
 * Runnable that starts the one-per-process country code lookup from a background thread.
 */
package com.fenvotor.game.sdklibrary.tools;

public final class CountryCodeRequestTask implements Runnable {
  @Override
  public final void run() {
    FunctionMgr.requestCountryCodeByIpWhoImpl();
  }
}
