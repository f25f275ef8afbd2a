package app.util;

import android.os.Bundle;
import android.widget.EditText;

/**
 * Small text helpers shared by the screens: field text, string joining and one-entry bundles.
 */
public final class EditTextUtils {

    public static String textOf(EditText field) {
        return field.getText().toString();
    }

    public static String getTrimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static StringBuilder startBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) builder.append(part);
        return builder;
    }

    public static void log(String message, int value, String tag) {
        android.util.Log.d(tag, message + value);
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
