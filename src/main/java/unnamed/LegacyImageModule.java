package unnamed;

/**
 * Deprecated; only combines li and ii and adds no members of its own.
 */
@Deprecated
public interface LegacyImageModule extends li, ii {}
