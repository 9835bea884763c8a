/*
 * Stand-in for a library's type, not served here under this name; a is the interface that
 * ContextKeyPair implements.
 */
package unnamed;

public interface he {
    interface a {
    }
}
