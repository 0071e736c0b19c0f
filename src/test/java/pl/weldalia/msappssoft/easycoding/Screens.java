package pl.weldalia.msappssoft.easycoding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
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

    /** The cells of each row (or column) of a table, a line each, cells joined by |. */
    public static String table(Activity activity, int id) {
        ViewGroup table = activity.findViewById(id);
        StringBuilder lines = new StringBuilder();
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                lines.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            lines.append('\n');
        }
        return lines.toString();
    }

    /** The probability field of the index-th symbol of the probability table. */
    public static EditText probability(Activity activity, int table, int index) {
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(table)).getChildAt(index + 1);
        return (EditText) column.getChildAt(1);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
