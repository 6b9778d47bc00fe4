/*
 * Runnable wrapper that calls FunctionMgr.requestCountryCodeByIpWho when run, so the request can
 * be queued as a task.
 */
package com.fenvotor.game.sdklibrary.tools;

public final class CountryCodeRequestRunnable implements Runnable {


    @Override
    public final void run() {
        FunctionMgr.requestCountryCodeByIpWho();
    }

    public CountryCodeRequestRunnable() {
    }
}
