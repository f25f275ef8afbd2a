/*
 * Receives the server's word-meaning reply for the dictionary panel. On success with a true status
 * the meaning is shown. On a false status or any error, a toast appears, the panel is hidden and
 * applyVerseSpans redraws the verse to drop the selection highlight. The spinner is hidden in
 * every outcome.
 */
package app.bible.english;

import app.network.ApiClient;
import android.view.View;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.quiz.models.WordMeaning;
import com.pelvatro.superenglishandhindibible.R;

public class WordMeaningCallback implements io.reactivex.SingleObserver {
    public final VerseAdapter adapter;
    public final VerseAdapter.VerseViewHolder holder;
    public final BibleTextModel model;

    public WordMeaningCallback(VerseAdapter verseAdapter, VerseAdapter.VerseViewHolder verseViewHolder, BibleTextModel bibleTextModel) {
        adapter = verseAdapter;
        holder = verseViewHolder;
        model = bibleTextModel;
    }

    @Override
    public void onError(Throwable e) {
        // Every kind of failure is reported with the same internet-connection message.
        ApiClient.showToast(adapter.context, adapter.resources.getString(R.string.make_sure_you_have_internet));

        try {
            adapter.applyVerseSpans(model, holder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.dictionaryContent.setVisibility(View.GONE);
        holder.spinner.setVisibility(View.GONE);
    }

    /**
     * The Disposable is not kept, so nothing here can cancel a pending request.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

    @Override
    public void onSuccess(Object n) {
        WordMeaning wordMeaning = (WordMeaning) n;
        if(wordMeaning.isStatus() ) {
            holder.wordMeaning.setText(wordMeaning.getMeaning());
        } else {
            holder.dictionaryContent.setVisibility(View.GONE);
            ApiClient.showToast(adapter.context, adapter.resources.getString(R.string.word_not_found));
            try {
                adapter.applyVerseSpans(model, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.spinner.setVisibility(View.GONE);
    }
}
