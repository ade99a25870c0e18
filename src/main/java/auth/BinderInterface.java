/*
 * Holds an IBinder and hands it back from asBinder, so a binder can go where an IInterface is
 * expected.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterface implements IInterface {

    private final IBinder binder;

    protected BinderInterface(IBinder binder, String descriptor) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

}
