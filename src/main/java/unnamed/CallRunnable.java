/*
 * Runnable that, when run, calls c() on the l0 target given at construction.
 */
package unnamed;

public class CallRunnable implements Runnable {
    public final l0 target;

    public CallRunnable(l0 target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.c();
    }
}
