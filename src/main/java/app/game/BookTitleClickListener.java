/*
 * Finds the first book whose English title contains the given title text and opens it in the
 * reader, through the adapter's openReader, at the stored position with the stored answer.
 */
package app.game;

import android.view.View;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.CorrectAnswersActivity;

public final class BookTitleClickListener implements View.OnClickListener {

    public final String title;
    public final int position;
    public final String answer;
    public final CorrectAnswersActivity.AnswerAdapter adapter;

    public BookTitleClickListener(CorrectAnswersActivity.AnswerAdapter adapter, String title, int position, String answer) {
        this.adapter = adapter;
        this.title = title;
        this.position = position;
        this.answer = answer;
    }

    @Override
    public final void onClick(View v) {
        Book book = null;
        try {
            // Matching is a substring test in allBooks order, so the first book whose title
            // contains the text wins.
            for (Book candidate : Constants.allBooks) {
                if (candidate.getBookTitleEnglish().contains(title)) {
                    book = candidate;
                    break;
                }
            }
            // When no title matches, the click has no effect.
            if (book == null) {
                return;
            }
            adapter.openReader(book, position, answer);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
