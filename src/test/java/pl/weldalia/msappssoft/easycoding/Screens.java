package pl.weldalia.msappssoft.easycoding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Opens a screen as a user does: the main menu's button, then the intent it starts.
 */
public final class Screens {

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(int button) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(screen, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
