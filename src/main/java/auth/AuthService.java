package auth;

import android.os.IInterface;

/**
 * The sign-in service's interface ("com.google.android.gms.auth.api.internal.IAuthService"), as
 * a binder in this process hands it out.
 */
public interface AuthService extends IInterface {
}
