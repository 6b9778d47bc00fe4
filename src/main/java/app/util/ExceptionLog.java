/*
 * Appends the exception message to the caller's builder, which changes it, and logs the result as
 * an error under the given tag.
 */
package app.util;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public abstract class ExceptionLog {

    public static void logException(Exception e ,StringBuilder messagePrefix, String logTag){
        messagePrefix.append(e.getMessage());
        ToolsLogUtils.e(logTag, messagePrefix.toString());
    }
}
