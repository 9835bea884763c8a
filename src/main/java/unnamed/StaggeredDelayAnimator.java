package unnamed;

public class StaggeredDelayAnimator extends bn {

  // Gives each child a delay 200 ms longer than the one before it.
  @Override
  public void a(an... ans) {
    for (int i = 0; i < ans.length; i++) {
      // The first child waits 200, not 0; with three children the delays are 200, 400 and 600.
      ans[i].g = 200 * (i + 1);
    }
  }

  // Creates the three child elements.
  @Override
  public an[] k() {
    return new an[] {
        new ln(), new ln(), new ln()
    };
  }
}
