/*
 * Returns wall-clock time in milliseconds since the epoch, read from a new Date.
 */
package app.util;

import java.util.Date;

public abstract class TimeUtils {

    public static long currentTimeMillis(){
        return (new Date()).getTime();
    }
}
