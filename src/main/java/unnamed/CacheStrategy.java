package unnamed;

/**
 * DEFAULT keeps decoded images in the loader's cache.
 */
public enum CacheStrategy {
    DEFAULT
}
