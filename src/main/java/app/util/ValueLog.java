package app.util;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public abstract class ValueLog {

    public static void logValue(StringBuilder idString, int value, String logTag){
         idString.append(value);
        ToolsLogUtils.i(logTag, idString.toString());
    }
}
