/*
 * Exercises AuthServiceClient, reaching its non-public members by reflection: the fixed descriptor
 * and start action, the minimum version, a reused extras Bundle, when sign-in is required, and how
 * a Binder becomes a service interface. client builds instances from ClientSettings with an
 * optional account and scopes, and call finds a declared method by name and argument count and
 * invokes it.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;

import auth.AuthService;
import auth.AuthServiceClient;
import auth.AuthServiceProxy;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceClientTest {
    /**
     * The interface descriptor the binder lookup matches; the test attaches local interfaces under
     * it.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.internal.IAuthService";

    @Test
    public void answers() throws Exception {
        AuthServiceClient client = client(null);
        assertEquals(DESCRIPTOR, call(client, "getServiceDescriptor"));
        assertEquals("com.google.android.gms.auth.service.START", call(client, "getStartServiceAction"));
        assertEquals(12451000, client.getMinApkVersion());
        Bundle extras = (Bundle) call(client, "getGetServiceRequestExtraArgs");
        extras.putInt("n", 1);
        // The same Bundle comes back on each call, so a value put into it stays.
        assertSame(extras, call(client, "getGetServiceRequestExtraArgs"));
    }

    @Test
    public void requiresSignIn() {
        Scope scope = new Scope("email");
        // Sign-in is expected only when an account and at least one scope are both given.
        assertTrue(client("a@b.c", scope).requiresSignIn());
        assertFalse(client(null, scope).requiresSignIn());
        assertFalse(client("a@b.c").requiresSignIn());
    }

    @Test
    public void serviceInterface() throws Exception {
        AuthServiceClient client = client(null);
        // A null binder gives a null interface.
        assertNull(call(client, "createServiceInterface", (Object) null));

        Binder remote = new Binder();
        IInterface proxy = (IInterface) call(client, "createServiceInterface", remote);
        // A remote binder with no local interface is wrapped in a proxy that keeps it as its
        // binder.
        assertTrue(proxy instanceof AuthServiceProxy);
        assertSame(remote, proxy.asBinder());

        Binder local = new Binder();
        AuthService service = () -> local;
        local.attachInterface(service, DESCRIPTOR);
        // A binder holding a local AuthService under the descriptor returns that object itself,
        // not a proxy.
        assertSame(service, call(client, "createServiceInterface", local));

        Binder other = new Binder();
        // The attached interface here is a plain IInterface, not an AuthService, so the client
        // falls back to a proxy.
        other.attachInterface(() -> other, DESCRIPTOR);
        assertTrue(call(client, "createServiceInterface", other) instanceof AuthServiceProxy);
    }

    private static AuthServiceClient client(String account, Scope... scopes) {
        // A null account gives settings with no Account; the scopes become the required set and
        // the remaining arguments are fixed values.
        ClientSettings settings = new ClientSettings(account == null ? null : new Account(account, "com.google"),
                Set.of(scopes), Map.of(), 0, null, "p", "c", null);
        return new AuthServiceClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), settings, null,
                new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle hint) {
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                }, result -> { });
    }

    private static Object call(AuthServiceClient client, String name, Object... args) throws Exception {
        for (Method m : AuthServiceClient.class.getDeclaredMethods()) {
            // Matches on name and argument count only, so whichever overload of that count is
            // listed first wins; declared methods exclude inherited ones.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // Opens protected and private members to the test.
                m.setAccessible(true);
                return m.invoke(client, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
