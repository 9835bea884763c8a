/*
 * Stand-in for one sprite kind of a loading-animation library, not served here.
 */
package unnamed;

public class ChildSprite extends Sprite {
}
