package unnamed;

import android.app.ActionBar;
import android.app.Activity;

public class BaseActivity extends Activity {

    public TitleBar getTitleBar() {
        return new TitleBar();
    }

    public class TitleBar {

        /**
         * Hides the window's action bar; a window without a title has none, and nothing to hide.
         */
        public void hide() {
            ActionBar bar = getActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
    }
}
