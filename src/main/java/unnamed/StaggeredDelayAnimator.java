package unnamed;

public class StaggeredDelayAnimator extends SpriteContainer {

  // Gives each child a delay 200 ms longer than the one before it.
  @Override
  public void onChildrenCreated(Sprite... sprites) {
    for (int i = 0; i < sprites.length; i++) {
      // The first child waits 200, not 0; with three children the delays are 200, 400 and 600.
      sprites[i].animationDelay = 200 * (i + 1);
    }
  }

  // Creates the three child elements.
  @Override
  public Sprite[] createChildren() {
    return new Sprite[] {
        new ChildSprite(), new ChildSprite(), new ChildSprite()
    };
  }
}
