package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Getters and setters for an image's tint list and tint mode.
 */
public abstract interface ImageTintTarget
{
  public abstract ColorStateList getSupportImageTintList();
  
  public abstract PorterDuff.Mode getSupportImageTintMode();
  
  public abstract void setSupportImageTintList(ColorStateList tint);
  
  public abstract void setSupportImageTintMode(PorterDuff.Mode tintMode);
}
