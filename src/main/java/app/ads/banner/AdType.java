/*
 * Kinds of banner; Unknown is the constructor default, and Normal or Native selects the request
 * path in AdsTimerRunnable.
 */
package app.ads.banner;

public enum AdType {
   Unknown,
   Normal,
   Native
}
