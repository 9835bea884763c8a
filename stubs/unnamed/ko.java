/*
 * Stand-in for a library's proxy that no registry here serves under this name: the ObjectWrapper
 * that stands for a binder of another process.
 */
package unnamed;

import android.os.IBinder;

public class ko implements ObjectWrapper {
    public final IBinder remote;

    public ko(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
