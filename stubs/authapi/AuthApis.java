// Stand-in for the sign-in service's API key (not served): its client is AuthServiceClient.
package authapi;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import auth.AuthServiceClient;

public final class AuthApis {

    private static final Api.ClientKey<AuthServiceClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<AuthServiceClient, AuthOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<AuthServiceClient, AuthOptions>() {
                @Override
                public AuthServiceClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                     AuthOptions options,
                                                     GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                                     GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new AuthServiceClient(context, looper, settings, options, connectionCallbacks, failedListener);
                }
            };

    /**
     * The sign-in API: a client settings' applicable scopes are looked up under this key.
     */
    public static final Api<AuthOptions> AUTH_API = new Api<>("Auth.API", CLIENT_BUILDER, CLIENT_KEY);

    private AuthApis() {
    }
}
