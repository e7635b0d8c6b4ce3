/*
 * Builds an identifier by prefixing the device's ANDROID_ID setting with "buyer;".
 */
package hu.soltavio.predeem.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceId {

    public static String generate(Context ctx) {
        return "buyer;" + Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
