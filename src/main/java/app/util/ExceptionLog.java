package app.util;

import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

public abstract class ExceptionLog {

    public static void logException(Exception e ,StringBuilder idString, String logTag){
        idString.append(e.getMessage());
        ToolsLogUtils.e(logTag, idString.toString());
    }
}
