/*
 * Provides static device helpers: vibration, total RAM, the locale's country, a CPU summary, the
 * device name, the API level, and the READ_PHONE_STATE permission. Each helper reads from an
 * Activity or from system state on every call and keeps no state of its own. The permission pair
 * works together: checkREADPHONESTATE reports whether the permission is granted, and
 * getREADPHONESTATE asks for it when it is missing.
 */
package zenmevia.edm.musicgames.mylibrary;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class AndroidTools {

    public static void vibrate(Activity activity, int duration) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds and widens from int to the long that Vibrator takes.
        v.vibrate(duration);
    }
    public static long getTotalRam(Activity activity){
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Total device memory in bytes, as reported by ActivityManager.
        return memoryInfo.totalMem;
    }
    public static String getCountryZipCode(Activity activity){
        Locale loc = activity.getResources().getConfiguration().locale;
        // Returns the country of the configured locale, e.g. US, which may be empty when the
        // locale sets no country.
        return loc.getCountry();
    }
    public static String getCPUInfo() {
        try {
            //Get the number of cores
            long cores = 0;
            int index=0;

            // Counts consecutive cpuN directories starting at cpu0 and stops at the first gap or
            // at 32, e.g. cpu0 to cpu7 present gives 8.
            while(index<32 && new File("/sys/devices/system/cpu/cpu" + index).exists()) {
                index++;
                cores=index;
            }

            //Get the maximum frequency of the first core
            long maxFreq = 0;
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            // An empty file leaves maxFreq at 0, and a non-numeric line throws into the catch
            // below.
            if (line != null) {maxFreq = Long.parseLong(line);}
            reader.close();
            // The result has the form cores-maxFreq, e.g. 8-2400000.
            return cores+"-"+maxFreq;

        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse error returns 0-0, even if cores were already counted.
            return "0-0";
        }
    }
    public static String getDeviceModel() {
        // Returns Build.DEVICE, the device name, rather than Build.MODEL.
        return Build.DEVICE;
    }
    public static int getApiLevel() {
        try {
            // Returns 0 if reading the SDK level throws.
            return Build.VERSION.SDK_INT;
        }catch (Exception x) {
            return 0;
        }
    }
    public static void getREADPHONESTATE(Activity activity){
        // getting telephony permission in runtime
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
        {
            // Asking user to grant permission for telephony.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},100);
        }
    }
    public static boolean checkREADPHONESTATE(Activity activity) {
        try {
            // checking if permission is granted or not
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // permitted
                return true;
            }
        } catch (Exception e) {
            // treated as not permitted
        }
        return false;
    }


}
