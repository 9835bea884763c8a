package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper
  extends IInterface
{
  public static class ObjectWrapperStub
    extends BinderStub
    implements ObjectWrapper
  {
    public ObjectWrapperStub()
    {
      // Must match the descriptor queried in asInterface, or the local lookup fails.
      attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }
    
    public static ObjectWrapper asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // A local object with this descriptor is returned directly; any other binder is wrapped in
      // an ObjectWrapperProxy.
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (localInterface instanceof ObjectWrapper) {
        return (ObjectWrapper) localInterface;
      }
      return new ObjectWrapperProxy(binder);
    }
  }
}
