/*
 * Stand-in for one sprite kind of a loading-animation library, not served here under this name.
 */
package unnamed;

public class ln extends an {
}
