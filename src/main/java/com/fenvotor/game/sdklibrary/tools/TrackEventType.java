/*
 * Kinds of analytics event a TrackEvent can carry; Unknown is the default.
 */
package com.fenvotor.game.sdklibrary.tools;

// track event type
public enum TrackEventType {
  Unknown,
  PureEvent,
  BundleEvent,
  SingleEvent,
  TwoEvent,
  MultiEvent,
  LevelUpEvent,
  UserPropertyEvent,
  ScreenEvent
}
