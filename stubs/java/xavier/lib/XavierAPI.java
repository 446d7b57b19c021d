package xavier.lib;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Xavier interstitial ad SDK (not served by any registry). It loads and shows no
 * ad: init, start and showInterstitial do nothing.
 */
public class XavierAPI {

    public static void init(Context context) {
    }

    public static void start(Context context) {
    }

    public static void showInterstitial(Activity activity) {
    }
}
