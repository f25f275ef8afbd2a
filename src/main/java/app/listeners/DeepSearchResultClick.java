/*
 * Opens the reader at a deep-search hit, passing both the English and Twi book titles with the
 * chapter and verse. The hit holds only one language's title, so the other title is looked up in
 * the book table.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.DeepSearchResults;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.DeepSearchModel;

public class DeepSearchResultClick implements View.OnClickListener {

    public final DeepSearchResults.ResultsAdapter parent;
    public final DeepSearchModel model;

    public DeepSearchResultClick(DeepSearchResults.ResultsAdapter parent, DeepSearchModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.owner.context, BibleReader.class);
        intent.putExtra("title", model.getBook());

        Book[] allBooks = Constants.allBooks;
        String bookNameEnglish = allBooks[0].getBookTitleEnglish();
        String bookNameTwi = allBooks[0].getBookTitleTwi();

        // On every book the hit's title is taken, and the other title is replaced only on a match;
        // with no match it stays as the first book's. Any language other than "niv_english" treats
        // the hit as a Twi title. For example, under "niv_english" a hit in "John" keeps "John"
        // and takes that entry's Twi title.
        for (int i = 0; i < Constants.allBooks.length; i++) {
            if (parent.owner.language.equals("niv_english")) {
                bookNameEnglish = model.getBook();
                if (bookNameEnglish.equals(Constants.allBooks[i].getBookTitleEnglish())) {
                    bookNameTwi = Constants.allBooks[i].getBookTitleTwi();
                }
            } else {
                bookNameTwi = model.getBook();
                if (bookNameTwi.equals(Constants.allBooks[i].getBookTitleTwi())) {
                    bookNameEnglish = Constants.allBooks[i].getBookTitleEnglish();
                }
            }
        }

        intent.putExtra(Constants.bookTitleEnglishKey, bookNameEnglish);
        intent.putExtra(Constants.bookTitleTwiKey, bookNameTwi);
        intent.putExtra(Constants.bookChapterKey, model.getChapterNumber());
        intent.putExtra("verses", model.getVerseNumber());
        intent.putExtra("isDeepSearch", true);
        parent.owner.startActivity(intent);
    }
}
