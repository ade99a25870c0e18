// Stand-in for the sign-in service's API options (not served): holds nothing.
package authapi;

import com.google.android.gms.common.api.Api;

/**
 * Options of the sign-in API. AuthServiceClient takes none, so callers pass null.
 */
public final class AuthOptions implements Api.ApiOptions.Optional {

    private AuthOptions() {
    }
}
