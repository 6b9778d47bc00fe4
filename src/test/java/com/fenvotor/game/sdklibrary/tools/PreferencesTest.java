/*
 * Checks FunctionMgr's preference accessors on a named file. Before init, writes are lost and
 * reads return the default. After init, ints round-trip. Values stored under other types, written
 * straight into the same file, are read back as ints by getIntegerForKey.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FunctionMgr's preferences give defaults before init, then keep values, reading an int
 * from a stored String, Float or Boolean.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Test
    public void defaultsBeforeInitThenStoredValuesWithIntFallbacks() {
        // A write before init is lost, which the read after init confirms as well.
        FunctionMgr.setIntegerForKey("level", 4);
        assertEquals(-1, FunctionMgr.getIntegerForKey("level", -1));
        assertEquals("none", FunctionMgr.getStringForKey("name", "none"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionMgr.init(activity, "PreferencesTest", FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        assertEquals(-1, FunctionMgr.getIntegerForKey("level", -1));
        FunctionMgr.setIntegerForKey("level", 4);
        assertEquals(4, FunctionMgr.getIntegerForKey("level", -1));

        activity.getSharedPreferences("PreferencesTest", Context.MODE_PRIVATE).edit()
                .putString("text", "7").putFloat("ratio", 2.9f)
                .putBoolean("on", true).putBoolean("off", false).commit();
        assertEquals(7, FunctionMgr.getIntegerForKey("text", -1));
        // 2.9f gives 2, so the float is truncated, not rounded.
        assertEquals(2, FunctionMgr.getIntegerForKey("ratio", -1));
        // true reads as 1, but false gives the default -1 rather than 0.
        assertEquals(1, FunctionMgr.getIntegerForKey("on", -1));
        assertEquals(-1, FunctionMgr.getIntegerForKey("off", -1));
    }
}
