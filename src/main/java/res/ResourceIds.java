/*
 * Exposes one menu item id from the app's R class as a constant.
 */
package res;

import com.belnoren.kpoplyrics.R;

public final class ResourceIds {
    public static final int resourceId = R.id.load_results_MenuItem;
}
