/*
 * Stand-in for a library's proxy that no registry here serves: the ObjectWrapper
 * that stands for a binder of another process.
 */
package unnamed;

import android.os.IBinder;

public class ObjectWrapperProxy implements ObjectWrapper {
    public final IBinder remote;

    public ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
