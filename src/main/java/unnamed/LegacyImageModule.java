package unnamed;

import com.bumptech.glide.module.GlideModule;

/**
 * Deprecated; only combines GlideModule's AppliesOptions and RegistersComponents, which are not
 * public, and adds no members of its own.
 */
@Deprecated
public interface LegacyImageModule extends GlideModule {}
