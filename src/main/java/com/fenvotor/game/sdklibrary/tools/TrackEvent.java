/*
 * Mutable record of one analytics event. trackType selects the kind, and the other fields hold its
 * name, bundle, key/value pairs, separator and level.
 */
package com.fenvotor.game.sdklibrary.tools;

import android.os.Bundle;

public final class TrackEvent {
  /**
   * Every field starts as Unknown, "", an empty Bundle or 0, so toString prints no nulls unless a
   * caller assigns one.
   */
  public TrackEventType trackType = TrackEventType.Unknown;
  public String eventName = "";

  public Bundle bundle = new Bundle();

  public String key = "";

  public String value = "";

  public String key2 = "";

  public String value2 = "";

  public String splitStr = "";

  public int level = 0;

  TrackEvent() {}

  @Override
  public final String toString() {
    return "[trackType=" + trackType.toString() + ", eventName=" + eventName +
        ", bundle=" + bundle + ", key=" + key + ", value=" + value + ", key2=" +
        key2 + ", value2=" + value2 + ", splitStr=" + splitStr + ", level=" + level + "]";
  }
}
