/*
 * Wraps a Context so that API setup can read resources such as the service's base URL.
 */
package helpers;

import android.content.Context;

import com.belnoren.kpoplyrics.R;

/**
 * Holds a screen's context and gives the API what it needs from it.
 */
public class ActivityHelper {
    private final Context context;

    public ActivityHelper(Context context) {
        this.context = context;
    }

    /**
     * The lyrics service's base URL: the system property lyrics.service.url, else the
     * lyrics_service_url resource.
     */
    public String getServiceUrl() {
        // The resource is read even when the property is set, because the default argument is
        // evaluated first.
        return System.getProperty("lyrics.service.url", context.getString(R.string.lyrics_service_url));
    }
}
