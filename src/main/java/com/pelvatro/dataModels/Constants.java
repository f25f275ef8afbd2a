/*
 * Holds app-wide constants and static helpers: the 66-book Bible table and its old/new split,
 * preference and settings key strings, mutable process-wide state (current book titles, chapter
 * count, dark-mode flag, heights), and small utilities for Base64, capitalisation, device names,
 * fonts and book folder names. Folder names come from two methods: getBookFolderNameFromApi
 * matches a book by title and passes its code minus one to getBookFolderName, which uses that
 * value as an index into allBooks and zero-pads the code.
 */
package com.pelvatro.dataModels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.res.ResourcesCompat;

import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.superenglishandhindibible.R;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Constants {

    public static final String KJVAUDIOFOLDER = "KJV";
    public static final String NIVAUDIOFOLDER = "NIV";
    public static final String AKUAPEMTWIAUDIOFOLDER = "AKUAPEMTWI";
    public static final String ASANTETWIAUDIOFOLDER = "ASANTETWI";

    public static final int RATING_POPUP_MAX_VISIT = 5;

    /**
     * Unlike the folder-name constants above it, this field is not final, so any code can reassign
     * it at runtime and later readers see the new value.
     */
    public static String audiosFolderName = "audios";

    public static final String LIGHT_MODE = "light";
    public static final String DARK_MODE = "dark";

    public static final String DEFAULT_FONT = "default_font";

    /**
     * These strings are used as preference keys, so changing one makes values already stored under
     * the old key unreachable.
     */
    public static final String RatingsPreferenceKey = "RatingsPreferenceKey";
    public static final String NumberOfAppLaunchePrefKey = "NumberOfAppLaunchePrefKey";
    public static final String VersionCheckPreferenceKey = "currentVersion";
    public static final String DarkModelPreferenceKey = "darkModeKey";

    //One signal
    public static final String oneSignalImageUrlKey = "OneSignalImageUrlKey";
    public static final String oneSignalTitleKey = "OneSignalMessageTitle";
    public static final String oneSignalMessageKey = "OneSignalMessageKey";


    public static final String themeSettingsPreferenceKey = "themeSettings";
    public static final String BOOKDIPLAYSETTINGSPREFERENCEKEY = "booksettings";

    public static final String bottomSheetShownKey = "bottomsheetshown";
    public static final String prefVersionKey = "englishVersionDefault";
    public static final String brightnessPreferenceKey = "textDarkModeBrightness";
    public static final String prefFontSizeKey = "versionDefault";


    /**
     * The first constructor argument runs from 1 to 66 in array order, so the entry at index i has
     * book code i + 1. getBookFolderNameFromApi and the oldBooks/newBooks split depend on this
     * order.
     */
    public static final Book[] allBooks = new Book[]{
            new Book(1, "Genesis", "उत्पत्ति", 50, "Moses"),
            new Book(2, "Exodus", "निर्गमन", 40, "Moses"),
            new Book(3, "Leviticus", "लैव्यवस्था", 27, "Moses"),
            new Book(4, "Numbers", "गिनती", 36, "Moses"),
            new Book(5, "Deuteronomy", "व्यवस्थाविवरण", 34, "Moses"),
            new Book(6, "Joshua", "यहोशू", 24, "Joshua"),
            new Book(7, "Judges", "न्यायियों", 21, "Samuel, Nathan, Gad"),
            new Book(8, "Ruth", "रूत", 4, "Samuel, Nathan, Gad"),
            new Book(9, "1 Samuel", "1 शमूएल", 31, "Samuel, Nathan, Gad"),
            new Book(10, "2 Samuel", "2 शमूएल", 24, "Samuel, Nathan, Gad"),
            new Book(11, "1 Kings", "1 राजा", 22, "Jeremiah"),
            new Book(12, "2 Kings", "2 राजा", 25, "Jeremiah"),
            new Book(13, "1 Chronicles", "1 इतिहास", 29, "Ezra"),
            new Book(14, "2 Chronicles", "2 इतिहास", 36, "Ezra"),
            new Book(15, "Ezra", "एज्रा", 10, "Ezra"),
            new Book(16, "Nehemiah", "नहेमायाह", 13, "Nehemiah, Ezra"),
            new Book(17, "Esther", "एस्तेर", 10, "Mordecai"),
            new Book(18, "Job", "अय्यूब", 42, "Moses"),
            new Book(19, "Psalms", "भजन संहिता", 150, "David"),
            new Book(20, "Proverbs", "नीतिवचन", 31, "Solomon"),
            new Book(21, "Ecclesiastes", "सभोपदेशक", 12, "Solomon"),
            new Book(22, "Song of Songs", "श्रेष्ठगीत", 8, "Solomon"),
            new Book(23, "Isaiah", "यशायाह", 66, "Isaiah"),
            new Book(24, "Jeremiah", "यिर्मयाह", 52, "Jeremiah"),
            new Book(25, "Lamentations", "विलापगीत", 5, "Jeremiah"),
            new Book(26, "Ezekiel", "यहेजकेल", 48, "Ezekiel"),
            new Book(27, "Daniel", "दानिय्येल", 12, "Daniel"),
            new Book(28, "Hosea", "होशे", 14, "Hosea"),
            new Book(29, "Joel", "योएल", 3, "Joel"),
            new Book(30, "Amos", "आमोस", 9, "Amos"),
            new Book(31, "Obadiah", "ओबद्दाह", 1, "Obadiah"),
            new Book(32, "Jonah", "योना", 4, "Jonah"),
            new Book(33, "Micah", "मीका", 7, "Micah"),
            new Book(34, "Nahum", "नहूम", 3, "Nahum"),
            new Book(35, "Habakkuk", "हबक्कूक", 3, "Habakkuk"),
            new Book(36, "Zephaniah", "सपन्याह", 3, "Zephaniah"),
            new Book(37, "Haggai", "हाग्गै", 2, "Haggai"),
            new Book(38, "Zechariah", "जकर्याह", 14, "Zechariah"),
            new Book(39, "Malachi", "मलाकी", 4, "Malachi"),
            new Book(40, "Matthew", "मत्ती", 28, "Matthew"),
            new Book(41, "Mark", "मरकुस", 16, "John Mark"),
            new Book(42, "Luke", "लूका", 24, "Luke"),
            new Book(43, "John", "यूहन्ना", 21, "John, the Apostle"),
            new Book(44, "Acts", "प्रेरितों के काम", 28, "Luke"),
            new Book(45, "Romans", "रोमियो", 16, "Paul"),
            new Book(46, "1 Corinthians", "1 कुरिन्थियों", 16, "Paul"),
            new Book(47, "2 Corinthians", "2 कुरिन्थियों", 13, "Paul"),
            new Book(48, "Galatians", "गलातियों", 6, "Paul"),
            new Book(49, "Ephesians", "इफिसियों", 6, "Paul"),
            new Book(50, "Philippians", "फिलिप्पियों", 4, "Paul"),
            new Book(51, "Colossians", "कुलुस्सियों", 4, "Paul"),
            new Book(52, "1 Thessalonians", "1 थिस्सलुनीकियों", 5, "Paul"),
            new Book(53, "2 Thessalonians", "2 थिस्सलुनीकियों", 3, "Paul"),
            new Book(54, "1 Timothy", "1 तीमुथियुस", 6, "Paul"),
            new Book(55, "2 Timothy", "2 तीमुथियुस", 4, "Paul"),
            new Book(56, "Titus", "तीतुस", 3, "Paul"),
            new Book(57, "Philemon", "फिलेमोन", 1, "Paul"),
            new Book(58, "Hebrews", "इब्रानियों", 13, "Paul, Luke, Barnabas, Apollos"),
            new Book(59, "James", "याकूब", 5, "James"),
            new Book(60, "1 Peter", "1 पतरस", 5, "Peter"),
            new Book(61, "2 Peter", "2 पतरस", 3, "Peter"),
            new Book(62, "1 John", "1 यूहन्ना", 5, "John, the Apostle"),
            new Book(63, "2 John", "2 यूहन्ना", 1, "John, the Apostle"),
            new Book(64, "3 John", "3 यूहन्ना", 1, "John, the Apostle"),
            new Book(65, "Jude", "यहूदा", 1, "Jude"),
            new Book(66, "Revelation", "प्रकाशित वाक्य", 22, "John, the Apostle")};


    /**
     * Builds a new two-element array on every call, so a caller that changes its copy does not
     * affect other callers.
     */
    public static PackageLanguage[] getPackageLanguages() {
        PackageLanguage[] languages = new PackageLanguage[]{
                new PackageLanguage("English", "en", false, false),
                new PackageLanguage("हिंदी", "hi", true, false)};
        return languages;
    }

    /**
     * Static fields initialise in textual order, so allBooks must stay declared above these two.
     * Indices 0 to 38 give the 39 books from Genesis to Malachi, and index 39 to the end gives the
     * 27 books from Matthew to Revelation.
     */
    public static final Book[] oldBooks = Arrays.copyOfRange(allBooks, 0, 39);
    public static final Book[] newBooks = Arrays.copyOfRange(allBooks,
            39, allBooks.length);


    /**
     * Holds 19 colour resource ids, fewer than the book count, so any index taken from a book
     * position must be kept within this array's length.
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
            R.color.book_19
    };

    /**
     * Mutable process-wide values that start at 0 until some code assigns them.
     */
    public static int twiHeight = 0, englishHeight = 0;

    public static String bookCodeKey = "bookCodeKey";
    public static String bookTitleEnglishKey = "bookTitleEnglishKey";
    public static String bookTitleTwiKey = "bookTitleTwiKey";
    public static String bookNumberOfChaptersKey = "bookNumberOfChaptersKey";
    public static String bookChapterKey = "bookChapterKey";
    public static String bookVerseKey = "bookVerseKey";
    public static String numberOfChaptersKey = "numberOfChaptersKey";
    /**
     * A runtime flag only. It is separate from the stored value under DarkModelPreferenceKey, and
     * nothing in this class keeps the two in sync.
     */
    public static boolean isDarkModeEnabled = false;
    /**
     * A single copy of these values exists per process, reached through the static getters and
     * setters below. Each setter overwrites what the previous caller stored.
     */
    private static String BookTitleEnglish = "";
    private static String BookTitleTwi = "";
    private static int BookNumberOfChapters = 0;
    public static String YES = "yes";
    public static final String SettingsBoth = "Both";
    public static final String SettingsEnglishOnly = "English Only";
    public static final String SettingsTwiOnly = "Twi Only";

    public static final String languageSettingsWidget = "languageSettingsWidget";
    public static final String themeSettingsWidget = "themeSettingsWidget";
    public static final String englishVersionWidgetDisplay = "englishVersionWidget";

    /**
     * Default base address returned by getApiUrl when the system property is absent.
     */
    private static String apiUrl = "https://api.example/api/";
    /**
     * String forms of the dark-mode flag, for places that store it as text rather than as a
     * boolean.
     */
    public static final String DARK_ENABLED_TRUE = "true";
    public static final String DARK_ENABLED_FALSE = "false";

    public static String getBookTitleTwi() {
        return BookTitleTwi;
    }

    public static void setBookTitleTwi(String bookTitleTwi) {
        BookTitleTwi = bookTitleTwi;
    }

    public static String getBookTitleEnglish() {
        return BookTitleEnglish;
    }

    public static void setBookTitleEnglish(String bookTitleEnglish) {
        BookTitleEnglish = bookTitleEnglish;
    }

    public static int getBookNumberOfChapters() {
        return BookNumberOfChapters;
    }

    public static void setBookNumberOfChapters(int bookNumberOfChapters) {
        BookNumberOfChapters = bookNumberOfChapters;
    }

    /**
     * Encodes the string's bytes in the platform default charset. Base64.DEFAULT wraps long output
     * with line breaks, so callers that need a single line must strip them.
     */
    public static String convertStringToBase64(String string) {
        return Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into memory, then Base64-encodes those bytes.
     * JPEG keeps no alpha channel, so any transparency is lost.
     */
    public static String getBase64FromBitmap(Bitmap bmp) {
        String result;
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, boas);
        result = Base64.encodeToString(boas.toByteArray(), Base64.DEFAULT);
        return result;
    }

    /**
     * Upper-cases the first letter at the start of the text and the first letter after each
     * whitespace character, and leaves all other characters unchanged. A non-letter keeps the
     * pending flag, so "samsung (galaxy)" becomes "Samsung (Galaxy)". Empty or null input is
     * returned as is.
     */
    private static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        char[] array = text.toCharArray();
        String result = "";
        boolean capitaliseNext = true;
        for (char i : array) {
            if (capitaliseNext && Character.isLetter(i)) {
                result += Character.toUpperCase(i);
                capitaliseNext = false;
            } else {
                if (Character.isWhitespace(i)) {
                    capitaliseNext = true;
                }
                result += i;
            }
        }
        return result;
    }

    /**
     * Splits on single whitespace characters and drops the empty parts that runs of whitespace
     * produce. Each word is rebuilt as an upper-case first character plus the lower-cased rest,
     * joined by single spaces. For example, "hELLO   wORLD" becomes "Hello World", and "" returns
     * "".
     */
    public static String capitalizeWord(String str) {
        String words[] = str.split("\\s");
        String capitalizeWord = "";
        for (String w : words) {
            // consecutive whitespace yields empty parts
            if (w.isEmpty()) {
                continue;
            }
            String first = w.substring(0, 1);
            String afterFirst = w.substring(1);
            capitalizeWord += first.toUpperCase() + afterFirst.toLowerCase() + " ";
        }
        return capitalizeWord.trim();
    }

    /**
     * Builds a display name from Build.MANUFACTURER and Build.MODEL.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive. When the model already starts with the manufacturer,
        // it is used alone so the name is not repeated; otherwise the capitalised manufacturer is
        // prefixed and the model is left untouched.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns true only when every element has a non-empty bookmark code. The first empty code
     * returns false, and an empty list returns true.
     */
    public static boolean hasBookMark(List<BibleTextModel> bibleTextModelList) {
        for (BibleTextModel bibleTextModel : bibleTextModelList) {
            if (bibleTextModel.getBookmarkCode().equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the device's default time zone. Hours 0 to 5 and 19 to 23 count as night, so 05:59 is
     * night and 06:00 is not.
     */
    public static boolean isNight() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return currentHour <= 5 || currentHour >= 19;
    }

    /**
     * Maps font codes "0" to "10" to typefaces. "0" selects a system family and "1" to "10" load
     * bundled font resources. Any other code, or a missing resource caught as NotFoundException,
     * leaves Typeface.DEFAULT.
     */
    public static Typeface getFont(Context context, String fontCode) {
        Typeface font = Typeface.DEFAULT;
        try {
            if (fontCode.equals("0")) {
                font = Typeface.create("sans-serif-light", Typeface.NORMAL);
            } else if (fontCode.equals("1")) {
                font = ResourcesCompat.getFont(context, R.font.old_standard_tt);
            } else if (fontCode.equals("2")) {
                font = ResourcesCompat.getFont(context, R.font.alegreya_bold);
            } else if (fontCode.equals("3")) {
                font = ResourcesCompat.getFont(context, R.font.caveat_bold);
            } else if (fontCode.equals("4")) {
                font = ResourcesCompat.getFont(context, R.font.kalam_bold);
            } else if (fontCode.equals("5")) {
                font = ResourcesCompat.getFont(context, R.font.pirata_one);
            } else if (fontCode.equals("6")) {
                font = ResourcesCompat.getFont(context, R.font.arapey);
            } else if (fontCode.equals("7")) {
                font = ResourcesCompat.getFont(context, R.font.handlee);
            } else if (fontCode.equals("8")) {
                font = ResourcesCompat.getFont(context, R.font.pontano_sans);
            } else if (fontCode.equals("9")) {
                font = ResourcesCompat.getFont(context, R.font.philosopher_bold);
            } else if (fontCode.equals("10")) {
                font = ResourcesCompat.getFont(context, R.font.marck_script);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return font;
    }


    /**
     * A JVM system property named "api.url" overrides the built-in default, so the base can be
     * changed without editing this class.
     */
    public static String getApiUrl() {
        return System.getProperty("api.url", apiUrl);
    }

    /**
     * Treats position as a zero-based index into allBooks and zero-pads codes below 10. Position 0
     * (code 1) gives "01" and position 39 (code 40) gives "40". An index outside the array is
     * caught and leaves "".
     */
    public static String getBookFolderName(int position) {
        String bookFolderName = "";
        try {
            if (allBooks[position].getBookCode() < 10) {
                bookFolderName = "0" + allBooks[position].getBookCode();
            } else {
                bookFolderName = String.valueOf(allBooks[position].getBookCode());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return bookFolderName;
    }

    /**
     * Compares bookName with each book's Twi or English title, ignoring case. The first match's
     * code minus one becomes the index for getBookFolderName, so "genesis" becomes index 0 and
     * returns "01". With no match, "" is returned.
     */
    public static String getBookFolderNameFromApi(String bookName, boolean isTwi) {
        String bookFolderName = "";
        for (Book book : Constants.allBooks) {
            String title = (isTwi) ? book.getBookTitleTwi() : book.getBookTitleEnglish();
            if (title.toLowerCase().equals(bookName.toLowerCase())) {
                bookFolderName = getBookFolderName(book.getBookCode() - 1);
                break;
            }
        }
        return bookFolderName;
    }

}
