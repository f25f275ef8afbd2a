package app.bible.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvatro.ReaderSupport;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BookMarkFetchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The verse specs that quick verses, bookmarks and deep search rest on ("", "16", "16-18", "1,4,9"). */
@RunWith(RobolectricTestRunner.class)
public class VerseSpecTest extends ReaderSupport {

    static List<Integer> numbers(BookMarkFetchModel fetched) {
        List<Integer> numbers = new ArrayList<>();
        for (BibleTextModel m : fetched.getBibleTextModels()) numbers.add(m.getVerseNumber());
        return numbers;
    }

    @Test
    public void verseSpecsSelectTheirRowsAndMalformedOnesSelectNone() {
        Context context = RuntimeEnvironment.getApplication();
        BibleDatabase db = BibleDatabase.getInstance(context);
        db.openDatabase();
        assertEquals(36, numbers(db.queryVerses("niv_english", "John", 3, "")).size());
        assertEquals(Arrays.asList(16), numbers(db.queryVerses("niv_english", "John", 3, "16")));
        assertEquals(Arrays.asList(16, 17, 18), numbers(db.queryVerses("hindi", "यूहन्ना", 3, "16-18")));
        assertEquals(Arrays.asList(1, 4, 9), numbers(db.queryVerses("niv_english", "John", 3, " 1, 4 ,9")));
        assertFalse(db.queryVerses("niv_english", "John", 3, "99").isFound());
        assertNull(db.queryVerses("niv_english", "John", 3, "1-2,3").getBibleTextModels());
        assertNull(db.queryVerses("niv_english", "John", 3, "3-").getBibleTextModels());
        assertTrue(db.queryVerses("niv_english", "John", 3, "x").getBibleTextModels().isEmpty());
        db.close();

        AppDatabaseHelper notes = new AppDatabaseHelper(context);
        assertEquals("3,4,5", notes.expandVerseNumbers("3-5"));
        assertEquals("2,7", notes.expandVerseNumbers("2,7"));
        assertEquals(200, notes.expandVerseNumbers("").split(",").length);
    }
}
