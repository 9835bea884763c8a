/*
 * Stand-in for a loading-animation library's sprite, not served here: a sprite and its animation
 * delay, in milliseconds.
 */
package unnamed;

public class Sprite {
    public int animationDelay;
}
