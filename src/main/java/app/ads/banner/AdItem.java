/*
 * Holds the shared state of one banner ad: load flags, priority, and display-time bookkeeping,
 * used by the banner manager and the concrete banner types. Each instance takes a fresh id from a
 * static counter in its constructor, and compareTo uses that id as the last tie-break. Loaded
 * items come first, then lower priority values, then items created earlier.
 */
package app.ads.banner;

import app.util.TimeUtils;

public abstract class AdItem implements Comparable<AdItem> {
   private long mId = -1L;
   public boolean isLastConfig;
   public int index;
   public float priority;
   public String adUnitId;
   public long lastDisplayTime;
   public long displayTime;
   public AdType adType;
   public String revenueValueList;
   public boolean loaded;
   public boolean requestFinished;
   public boolean pendingDisplay;
   public boolean viewReady;
   public LoadResult loadResult;
   public LoadResult trackLoadResult;
   /**
    * Last id handed out, shared by all instances and bumped once in each constructor.
    */
   private static long mBaseId;

   public abstract void release();

   public abstract void setVisibility(int visibility);

   public final void setLoadResult(LoadResult loadResult) {
      this.loadResult = loadResult;
   }

   public final void setTrackLoadResult(LoadResult trackLoadResult) {
      this.trackLoadResult = trackLoadResult;
   }

   // display time including the currently running display period
   public final long getTotalDisplayTime() {
      long curTime = TimeUtils.currentTimeMillis();
      long total = this.displayTime;
      long last = this.lastDisplayTime;
      // A lastDisplayTime of zero means the item is not on screen; otherwise it is the start of
      // the running period, e.g. displayTime 3000 with a period started 2000 ms ago gives 5000,
      // and a clock that moved back adds nothing because of the max with 0.
      return last > 0L ? total + Math.max(0L, curTime - last) : total;
   }

   public AdItem() {
      this.isLastConfig = false;
      this.index = -1;
      // Integer.MAX_VALUE stored as a float makes an item that was never given a priority sort
      // after items with ordinary priorities.
      this.priority = Integer.MAX_VALUE;
      this.adUnitId = "";
      this.lastDisplayTime = 0L;
      this.displayTime = 0L;
      this.adType = AdType.Unknown;
      this.revenueValueList = "";
      this.loaded = false;
      this.requestFinished = false;
      this.pendingDisplay = false;
      this.viewReady = false;
      this.loadResult = LoadResult.RESULT_TYPE_UNKNOWN;
      this.trackLoadResult = LoadResult.RESULT_TYPE_UNKNOWN;
      mBaseId += 1L;
      this.mId = mBaseId;
   }

   @Override
   public final int compareTo(AdItem other) {
      if (other == null) {
         // A null other sorts after this item.
         return -1;
      } else {
         int thisValue;
         int otherValue;
         if (this.loaded != other.loaded) {
            // Loaded maps to 0 and not loaded to 1, so a loaded item compares as smaller and sorts
            // first.
            thisValue = this.loaded ? 0 : 1;
            otherValue = other.loaded ? 0 : 1;
            return thisValue - otherValue;
         } else {
            // Priorities are compared to two decimals by truncation: 1.234 and 1.239 both become
            // 123 and fall through to the id tie-break.
            thisValue = (int)(this.priority * 100);
            otherValue = (int)(other.priority * 100);
            return thisValue != otherValue ? thisValue - otherValue : (int)(this.mId - other.mId);
         }
      }
   }

   @Override
   public final String toString() {
      StringBuilder text = new StringBuilder("{AdItem id=");
      text.append(this.mId);
      text.append(", type=");
      text.append(this.adType);
      text.append(", priority=");
      text.append(this.priority);
      text.append(", index=");
      text.append(this.index);
      text.append(", adUnitId=");
      text.append(this.adUnitId);
      text.append(", mIsLoaded=");
      text.append(this.loaded);
      text.append(", mDisplayTime=");
      text.append(this.displayTime);
      text.append(", mLastDisplayTime=");
      text.append(this.lastDisplayTime);
      text.append(", mIsPendingDisplay=");
      text.append(this.pendingDisplay);
      text.append("}\n");
      return text.toString();
   }

}
