/*
 * Outcome states for a banner load, held in AdItem's loadResult and trackLoadResult; both start as
 * RESULT_TYPE_UNKNOWN.
 */
package app.ads.banner;

public enum LoadResult {
   RESULT_TYPE_UNKNOWN,
   RESULT_TYPE_NULL,
   RESULT_LOADED,
   RESULT_LOAD_ERROR,
   RESULT_TRY_LOAD_ERROR
}
