/*
 * Holds one ad slot's type, priority and id, and orders configs by priority with a tolerance of
 * 1.0E-4, so near-equal priorities compare as equal.
 */
package app.ads.banner;

public final class AdConfig implements Comparable<AdConfig> {
   public AdType adType;
   public float priority;
   public String adId;

   public AdConfig() {
      this.adType = AdType.Unknown;
      this.priority = 9999.0F;
      this.adId = "";
   }

   @Override
   public final int compareTo(AdConfig other) {
      double diff = priority - other.priority;
      // Priorities 1.0 and 1.00005 differ by less than the tolerance and compare as 0, while 1.0
      // and 1.001 give -1.
      return diff >= 1.0E-4D ? 1 : (diff <= -1.0E-4D ? -1 : 0);
   }

   @Override
   public final String toString() {
      StringBuilder text = new StringBuilder("[adType=");
      text.append(adType.toString());
      text.append(", priority=");
      text.append(priority);
      text.append(", adId=");
      text.append(adId);
      text.append(']');
      return text.toString();
   }

}
