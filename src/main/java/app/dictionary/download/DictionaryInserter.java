/*
 * Inserts downloaded dictionary entries into the super_bile_dictionary table when an RxJava
 * observer subscribes. Each entry's word and meaning become one row, and after each insert a
 * Double percentage of total is emitted. onComplete follows only the last insert, so an empty list
 * emits nothing at all.
 */
package app.dictionary.download;

import android.content.ContentValues;

import com.pelvatro.quiz.models.responses.Dictionary;
import com.pelvatro.services.DictionaryDownloadService;

import java.util.List;

public class DictionaryInserter implements io.reactivex.ObservableOnSubscribe {

    public final DictionaryDownloadService service;
    public final List<Dictionary> words;
    public final int total;

    public DictionaryInserter(DictionaryDownloadService service, List<Dictionary> words, int total) {
        this.service = service;
        this.words = words;
        this.total = total;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        DictionaryDownloadService service = this.service;
        int i;
        List<Dictionary> words = this.words;
        int total = this.total;
        // Read once, before any insert, so the percentage also counts rows already present.
        int alreadySaved = service.dbHelper.countDictionaryWords(service.database);
        for (i = 0; i < words.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("word", words.get(i).getWord());
            values.put("desc", words.get(i).getMeaning());
            service.database.insert("super_bile_dictionary", null, values);
            io.reactivex.ObservableEmitter singleEmitter = (io.reactivex.ObservableEmitter) emitter;
            // For example, with 200 rows already saved and a total of 1000, i = 0 gives 20.0 and i
            // = 99 gives 29.9. A total of zero yields NaN or Infinity.
            singleEmitter.onNext((double) (alreadySaved + i) * 100.0 / (double) total);
            if (i == words.size() - 1)
                singleEmitter.onComplete();
        }
    }
}
