/*
 * Stand-in for a library's task target, not served here under this name.
 */
package unnamed;

public interface l0 {
    void c();
}
