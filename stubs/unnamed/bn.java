/*
 * Stand-in for a loading-animation library's sprite container, not served here under this name:
 * it builds its children with k() and hands them to a(...) to set their delays.
 */
package unnamed;

public abstract class bn {
    public final an[] children;

    public bn() {
        children = k();
        a(children);
    }

    public abstract void a(an... children);

    public abstract an[] k();
}
