/*
 * Wires up the bookmark dialog once its view is ready. A reader task built from the position, tag,
 * title and verses handles the save and cancel buttons. A widget listener holding the five select
 * indicators handles taps on the five version widgets. When a tag exists, only the indicator for
 * the reader's selected version is shown. A non-empty title relabels the save button and prefills
 * the title field.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

public final class BookmarkViewSetup implements MessageDialogFragment.ViewReadyCallback {
    public final BibleReader bibleReader;
    public final int itemPosition;
    public final String bookmarkTag;
    public final String bookmarkTitle;
    public final String bookmarkVerses;

    public BookmarkViewSetup(BibleReader bibleReader, int itemPosition, String bookmarkTag, String bookmarkTitle, String bookmarkVerses) {
        this.bibleReader = bibleReader;
        this.itemPosition = itemPosition;
        this.bookmarkTag = bookmarkTag;
        this.bookmarkTitle = bookmarkTitle;
        this.bookmarkVerses = bookmarkVerses;
    }

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        BibleReader bibleReader = this.bibleReader;
        int itemPosition = this.itemPosition;
        String bookmarkTag = this.bookmarkTag;
        String bookmarkTitle = this.bookmarkTitle;
        String bookmarkVerses = this.bookmarkVerses;
        // Both edit fields are stored on the reader rather than in locals, so they remain
        // reachable after this callback returns.
        bibleReader.bookmarkTitleEdit = ((EditText) view.findViewById(R.id.bookmark_title));
        // This single task instance becomes the click listener of both the save and the cancel
        // button below.
        BibleReader.ReaderTask readerTask = bibleReader.new ReaderTask(itemPosition, bookmarkTag, bookmarkTitle, bookmarkVerses);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bk_widget_1);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.bk_widget_2);
        LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.bk_widget_3);
        LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.bk_widget_4);
        LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.bk_widget_5);
        TextView textView = (TextView) view.findViewById(R.id.bk_select_indicator_1);
        TextView textView2 = (TextView) view.findViewById(R.id.bk_select_indicator_2);
        TextView textView3 = (TextView) view.findViewById(R.id.bk_select_indicator_3);
        TextView textView4 = (TextView) view.findViewById(R.id.bk_select_indicator_4);
        TextView textView5 = (TextView) view.findViewById(R.id.bk_select_indicator_5);
        // Indicators are preset only when the tag is non-empty. bookmarkTag and bookmarkTitle must
        // be non-null because both are compared with equals. selectedVersion must parse as an
        // integer or parseInt throws.
        if (!bookmarkTag.equals("")) {
            TextView[] textViewArr = {textView, textView2, textView3, textView4, textView5};
            int parseInt = Integer.parseInt(bibleReader.selectedVersion);
            // Indicators are numbered 1 to 5, so a selected version of 3 shows the third indicator
            // and hides the other four. A value outside 1 to 5 hides all five.
            for (int index = 0; index < 5; index++) {
                int number = index + 1;
                if (number == parseInt) {
                    textViewArr[index].setVisibility(View.VISIBLE);
                } else {
                    textViewArr[index].setVisibility(View.GONE);
                }
            }
        }
        // All five widgets share one listener, which holds a fresh array of the same five
        // indicators in the same order as above.
        BibleReader.BookWidgetListener indicatorListener = bibleReader.new BookWidgetListener(new TextView[]{textView, textView2, textView3, textView4, textView5});
        linearLayout.setOnClickListener(indicatorListener);
        linearLayout2.setOnClickListener(indicatorListener);
        linearLayout3.setOnClickListener(indicatorListener);
        linearLayout4.setOnClickListener(indicatorListener);
        linearLayout5.setOnClickListener(indicatorListener);
        Button button = view.findViewById(R.id.saveBookmarkButton);
        Button button2 = view.findViewById(R.id.cancelButton);
        button.setOnClickListener(readerTask);
        button2.setOnClickListener(readerTask);
        bibleReader.bookmarkVersesEdit = ((EditText) view.findViewById(R.id.bookMarkVerses));
        // A non-empty title changes the button text to "Update" and fills the title field. The
        // verses field is filled whatever the title is, even with an empty string.
        if (!bookmarkTitle.equals("")) {
            button.setText("Update");
            bibleReader.bookmarkTitleEdit.setText(bookmarkTitle);
        }
        bibleReader.bookmarkVersesEdit.setText(bookmarkVerses);
    }
}
