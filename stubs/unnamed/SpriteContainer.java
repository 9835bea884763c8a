/*
 * Stand-in for a loading-animation library's sprite container, not served here: it builds its
 * children with createChildren() and hands them to onChildrenCreated(...) to set their delays.
 */
package unnamed;

public abstract class SpriteContainer {
    public final Sprite[] children;

    public SpriteContainer() {
        children = createChildren();
        onChildrenCreated(children);
    }

    public abstract void onChildrenCreated(Sprite... children);

    public abstract Sprite[] createChildren();
}
