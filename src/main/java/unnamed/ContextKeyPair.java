/*
 * Pairs a Context with a string key in final fields, implementing he.a without adding methods.
 */
package unnamed;

import android.content.Context;

public class ContextKeyPair
  implements he.a
{
  public final Context context;
  public final String key;
  
  public ContextKeyPair(Context context, String key)
  {
    this.context = context;
    this.key = key;
  }
}
