package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import authapi.AuthApis;
import authapi.AuthOptions;

public final class AuthServiceClient extends com.google.android.gms.common.internal.e_2 {
    private final Bundle serviceExtras;

    public AuthServiceClient(Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings, AuthOptions caller, com.google.android.gms.common.api.d_2.a_2 connectCallback, com.google.android.gms.common.api.d_2.b_2 errorCallback) {
        super(context, looper, 16, clientSettings, connectCallback, errorCallback);

        // Передача параметров не поддерживается
        if (caller != null) {
            // Any non-null options fail at construction, so callers must pass null.
            throw new NoSuchMethodError();
        }
        // Created once and returned from y() every time. Changes made by one caller are seen by
        // later calls.
        serviceExtras = new Bundle();
    }

    /**
     * @return дескриптор интерфейса сервиса.
     */
    @Override
    protected final String C() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    /**
     * @return действие для запуска сервиса.
     */
    @Override
    protected final String D() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final int g() {
        return 12451000;
    }

    @Override
    public final boolean n() {
        com.google.android.gms.common.internal.c_2 settings = g0();
        // True only when both values are non-empty. An empty result from either makes this false.
        return !TextUtils.isEmpty(settings.b()) && !settings.e(AuthApis.AUTH_API).isEmpty();
    }

    /**
     * Возвращает локальную реализацию сервиса или прокси для удалённого binder.
     */
    @Override
    protected final IInterface s(IBinder service) {
        // A null binder yields null rather than a proxy.
        if (service == null) {
            return null;
        }
        IInterface localAuthService = service.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // A binder in the same process returns its local AuthService directly. Any other binder is
        // wrapped in a proxy.
        return localAuthService instanceof AuthService ? (AuthService) localAuthService : new AuthServiceProxy(service);

    }

    @Override
    protected final Bundle y() {
        return serviceExtras;
    }

}
