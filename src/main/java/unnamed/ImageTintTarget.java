/*
 * Contract for a view whose image tint color list and PorterDuff blending mode can be read and
 * replaced.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ImageTintTarget
{
  ColorStateList getSupportImageTintList();
  
  PorterDuff.Mode getSupportImageTintMode();
  
  void setSupportImageTintList(ColorStateList tint);
  
  void setSupportImageTintMode(PorterDuff.Mode tintMode);
}
