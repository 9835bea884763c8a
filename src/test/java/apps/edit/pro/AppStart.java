package apps.edit.pro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app in Robolectric through the manifest's launcher intent, lets the
 * splash's 6 s pass, and prints the screen then showing with its controls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity screen = Drive.hub();
        System.out.println("Showing " + screen.getClass().getName());
        print(screen.findViewById(android.R.id.content), "  ");
    }

    public static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String click = view.isClickable() ? " (clickable)" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + click);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
