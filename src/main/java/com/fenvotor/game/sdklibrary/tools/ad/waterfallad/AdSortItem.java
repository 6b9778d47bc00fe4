/*
 * Sortable ad entry ordered by ascending priority, where priorities closer than 0.0001 count as
 * equal; toString prints all three fields for logging.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public final class AdSortItem implements Comparable<AdSortItem> {

    public AdType adType = AdType.Unknown;
    /**
     * An unset priority of 9999 sorts after any lower priority.
     */
    public float priority = 9999f;
    public String adId = "";

    @Override
    public int compareTo(AdSortItem other) {
        // Example: 1.5 against 1.50005 gives a difference near -0.00005, which is inside the
        // tolerance, so compareTo returns 0.
        double diff = this.priority - other.priority;
        if(diff >= 0.0001){
            return 1;
        } else if(diff <= -0.0001){
            return -1;
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[adType=");
        builder.append(adType.toString());
        builder.append(", priority=");
        builder.append(priority);
        builder.append(", adId=");
        builder.append(adId);
        builder.append("]");
        return builder.toString();
    }

}
