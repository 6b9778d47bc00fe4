/*
 * Appends an int to the caller's builder, which changes it, and logs the text at info level under
 * the given tag.
 */
package app.util;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public abstract class ValueLog {

    public static void logValue(StringBuilder messagePrefix, int value, String logTag){
         messagePrefix.append(value);
        ToolsLogUtils.i(logTag, messagePrefix.toString());
    }
}
