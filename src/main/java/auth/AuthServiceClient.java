/*
 * Connects to the Play services auth service through GmsClient. The base client starts the service
 * with the action and descriptor given here, then turns the returned binder into an interface
 * through createServiceInterface. Construction throws NoSuchMethodError whenever options is
 * non-null, so callers must pass null.
 */
package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.AuthProxy;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class AuthServiceClient extends GmsClient<IInterface> {
    private final Bundle serviceExtras;

    public AuthServiceClient(Context context, Looper looper, ClientSettings clientSettings, AuthProxyOptions options, GoogleApiClient.ConnectionCallbacks connectCallback, GoogleApiClient.OnConnectionFailedListener errorCallback) {
        super(context, looper, 16, clientSettings, connectCallback, errorCallback);

        // Передача параметров не поддерживается
        if (options != null) {
            throw new NoSuchMethodError();
        }
        // Created once and returned from getGetServiceRequestExtraArgs() every time. Changes made by one caller are seen by
        // later calls.
        serviceExtras = new Bundle();
    }

    /**
     * @return дескриптор интерфейса сервиса.
     */
    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    /**
     * @return действие для запуска сервиса.
     */
    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        ClientSettings settings = getClientSettings();
        // Sign-in is needed only when an account name is set and the settings list at least one
        // scope for AuthProxy.API. An empty name or no scopes gives false.
        return !TextUtils.isEmpty(settings.getAccountName()) && !settings.getApplicableScopes(AuthProxy.API).isEmpty();
    }

    /**
     * Возвращает локальную реализацию сервиса или прокси для удалённого binder.
     */
    @Override
    protected final IInterface createServiceInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the service lives in this process. An
        // AuthService found there is used directly, and anything else, including null, is wrapped
        // in AuthServiceProxy for remote calls.
        IInterface localAuthService = service.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        return localAuthService instanceof AuthService ? (AuthService) localAuthService : new AuthServiceProxy(service);

    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return serviceExtras;
    }

}
