/*
 * Adapts a binder to AuthService by passing it to BinderInterface together with the service's
 * interface descriptor.
 */
package auth;

import android.os.IBinder;

/**
 * The sign-in service reached through a binder in another process.
 */
public class AuthServiceProxy extends BinderInterface implements AuthService {

    AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
