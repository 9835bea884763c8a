/*
 * Stand-in for a loading-animation library's sprite, not served here under this name: a sprite
 * and its animation delay g, in milliseconds.
 */
package unnamed;

public class an {
    public int g;
}
