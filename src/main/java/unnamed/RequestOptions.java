/*
 * Carries the cache strategy that ImageRequest.options reads; DEFAULT turns that request's cache
 * on.
 */
package unnamed;

public class RequestOptions {
    public final CacheStrategy strategy;

    public RequestOptions(CacheStrategy strategy) {
        this.strategy = strategy;
    }

    public static RequestOptions withStrategy(CacheStrategy strategy) {
        return new RequestOptions(strategy);
    }
}
