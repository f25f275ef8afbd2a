/*
 * Static helpers shared by the reader: text casing, JPEG-to-Base64 encoding, a formatted
 * timestamp, font lookup by setting code, and saving the last-read position to PrefsManager as
 * JSON. None of them keep state beyond the 19-entry bookColors table.
 */
package app.bible.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvatro.quiz.models.LastRead;
import com.pelvatro.superenglishandhindibible.R;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BibleUtils {

    /**
     * Nineteen color resource ids, indexed from 0 to 18.
     */
    public static final int[] bookColors = new int[]{
            R.color.book_1,
            R.color.book_2,
            R.color.book_3,
            R.color.book_4,
            R.color.book_5,
            R.color.book_6,
            R.color.book_7,
            R.color.book_8,
            R.color.book_9,
            R.color.book_10,
            R.color.book_11,
            R.color.book_12,
            R.color.book_13,
            R.color.book_14,
            R.color.book_15,
            R.color.book_16,
            R.color.book_17,
            R.color.book_18,
            R.color.book_19,
    };

    /**
     * Uppercases the first letter after the start or after any whitespace and leaves everything
     * else as it is. For example, "in the  beginning" becomes "In The  Beginning". A null or empty
     * input is returned unchanged.
     */
    public static String capitalizeWords(String str) {
        try {
            if (TextUtils.isEmpty(str)) return str;

            char[] arr = str.toCharArray();
            boolean capitalizeNext = true;

            StringBuilder phrase = new StringBuilder();
            for (char c : arr) {
                // The flag stays set across non-letters, so in "1st" the digit is skipped and the
                // result is "1St".
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase.append(Character.toUpperCase(c));
                    capitalizeNext = false;
                    continue;
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }

            return phrase.toString();
        } catch (Exception e) {
            return str;
        }


    }

    /**
     * Splits on single whitespace characters, uppercases the first character and lowercases the
     * rest, then joins with single spaces. For example, "gOOD news" becomes "Good News".
     */
    public static String toTitleCase(String given) {
        try {
            String[] words = given.split("\\s");
            StringBuilder ret = new StringBuilder();
            for (String word : words) {
                // An empty word, from two adjacent spaces or a leading space, makes substring
                // throw, so the whole input is returned unchanged by the catch. A null input is
                // also returned as null.
                String first = word.substring(0, 1);
                String rest = word.substring(1);
                ret.append(first.toUpperCase()).append(rest.toLowerCase()).append(" ");
            }
            return ret.toString().trim();
        } catch (Exception e) {
            return given;
        }

    }

    /**
     * Compresses at JPEG quality 100, so transparency is lost.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT wraps its output with line breaks, so the string is multi-line for larger
        // images.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Returns local date and time in 24-hour "yyyy-MM-dd HH:mm:ss" form, using the default time
     * zone and locale, or "date_error" if formatting throws.
     */
    public static String currentTimestamp() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "date_error";
        }
    }

    /**
     * Maps the font setting code "0" to "10" to a Typeface. "0" is the system sans-serif-light,
     * and the other codes are bundled font resources. Any other code, and a missing font resource,
     * falls back to Typeface.DEFAULT.
     */
    public static Typeface loadTypeface(Context context, String currentFont) {
        Typeface typeface = Typeface.DEFAULT;
        try {
            // currentFont must not be null: only Resources.NotFoundException is caught, so a null
            // code throws NullPointerException to the caller.
            if (currentFont.equals("0"))
                typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            else if (currentFont.equals("1"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.old_standard_tt);
            else if (currentFont.equals("2"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.alegreya_bold);
            else if (currentFont.equals("3"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.caveat_bold);
            else if (currentFont.equals("4"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.kalam_bold);
            else if (currentFont.equals("5"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.pirata_one);
            else if (currentFont.equals("6"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.arapey);
            else if (currentFont.equals("7"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.handlee);
            else if (currentFont.equals("8"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.pontano_sans);
            else if (currentFont.equals("9"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.philosopher_bold);
            else if (currentFont.equals("10"))
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.marck_script);
        } catch (Resources.NotFoundException e) {
            // The typeface assigned so far is still returned, which is DEFAULT when the lookup
            // threw.
            e.printStackTrace();
        }
        return typeface;
    }

    /**
     * Saves the position serialized by Gson under "last_read". Any failure is logged and nothing is
     * saved.
     */
    public static void saveLastRead(String bookname, String versionName, int chapterNo, int verseNo) {
        try {
            LastRead lastRead = new LastRead(bookname, versionName, chapterNo, verseNo);
            PrefsManager prefs = PrefsManager.getInstance();
            Gson serializer = new Gson();
            prefs.putString("last_read", serializer.toJson(lastRead));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
