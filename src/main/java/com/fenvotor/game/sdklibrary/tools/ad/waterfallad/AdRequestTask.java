/*
 * Posted to the UI thread by FullAdLoader after the load call returns, to tell the holder's
 * listener that a request for this item went out.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdRequestTask implements Runnable {
    public final FullAdLoader loader;
    
    public AdRequestTask(FullAdLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final void run() {
        this.loader.holder.mListener.onAdRequest(this.loader.holder.mAdItem);
    }
}
