/*
 * Turns raw touches on a RecyclerView into item taps and long presses with a GestureDetector.
 * onInterceptTouchEvent passes the events over an item to the detector and reports a click when
 * the detector ends a single tap. The detector's onLongPress callback reports long presses by
 * itself.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on an item as onItemClick and a long press as onItemLongClick, with the item's
 * adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final ItemClickCallback callback;
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true for the ACTION_UP
                // that ends a tap, which is what onInterceptTouchEvent tests.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The item is looked up again at the press point; a long press between items
                // reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The item check comes first, so events over empty space never reach the detector and are
        // never claimed.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, view.getChildAdapterPosition(child));
            // Returning true claims the event for this listener instead of letting it reach the
            // item's own views.
            return true;
        }
        return false;
    }

    /**
     * Events routed here after a claim are ignored; the click was already reported.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Positions come from getChildAdapterPosition, which can be RecyclerView.NO_POSITION (-1) for
     * an item being removed.
     */
    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
