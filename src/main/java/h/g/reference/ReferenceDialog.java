/*
 * Builds and shows the cross-reference popup for one verse, and loads the verses of the chosen
 * reference side by side. show inflates the popup, lists every cross-reference of the verse as a
 * clickable row, and preselects the first row. ReferenceClickListener later calls
 * showReferenceVerses again for other rows. The public selection fields are shared state: they are
 * written here and by the click listener, and read by SendFeedbackClickListener when feedback is
 * sent. DismissClickListener reads popup to close the dialog.
 */
package h.g.reference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.database.BibleDatabase;
import app.dialog.MessageDialogFragment;
import app.bible.english.BibleTextAdapter;
import app.bible.english.VerseAdapter;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.CrossReference;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to build a reference-popup window and use the functions provided inside
 * it to manipulate reference verses such as to get twi verses for a reference or vice versa.
 *
 */
public class ReferenceDialog {

    /**
     * Stays null until show runs, so the close handler checks it before dismissing.
     */
    public MessageDialogFragment popup = null;
    /**
     * The verse the popup was opened for. Feedback uses its book, chapter and verse as the source
     * location.
     */
    public BibleTextModel selectedVerse;
    /**
     * Book and "chapter:verse" text of the reference currently highlighted. They stay empty when
     * the verse has no cross-references.
     */
    public String selectedBook = "";
    public String selectedReferences = "";

    /**
     * loadLocalBase is passed to the database query that fetches the cross-references and on to
     * every verse load. The layout is only filled in once the fragment calls onViewReady, so
     * nothing under the popup exists before popup.show.
     */
    public void show(final AppCompatActivity activity,
                     final BibleTextModel bibleTextModel,
                     final boolean loadLocalBase) {
        this.selectedVerse = bibleTextModel;
        this.popup = MessageDialogFragment.create(
                R.layout.bible_reference_popup_layout,
                new MessageDialogFragment.ViewReadyCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onViewReady(View view, Bundle savedInstanceState) {
                        TextView title = view.findViewById(R.id.title);
                        LinearLayout halfScreen = view.findViewById(R.id.refs);
                        EditText commentField = view.findViewById(R.id.ref_comment);
                        view.findViewById(R.id.send_button)
                                .setOnClickListener(new SendFeedbackClickListener(
                                        ReferenceDialog.this, activity, commentField));
                        RecyclerView localRecyclerView = view.findViewById(R.id.local_recyclerview);
                        RecyclerView foreignRecycler = view.findViewById(R.id.foreign_recyclerview);
                        view.findViewById(R.id.close_button)
                                .setOnClickListener(new DismissClickListener(ReferenceDialog.this));

                        LinearLayoutManager layoutManagerBible =
                                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

                        LinearLayoutManager layoutManagerRef =
                                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

                        localRecyclerView.setLayoutManager(layoutManagerBible);
                        foreignRecycler.setLayoutManager(layoutManagerRef);
                        localRecyclerView.hasFixedSize();
                        foreignRecycler.hasFixedSize();

                        // Keep the local list scrolled in step with the foreign list
                        foreignRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                localRecyclerView.scrollBy(dx, dy);
                            }
                        });
                        // For example, book "John", chapter 3 and verse 16 give the title "John
                        // 3:16 ~ Refs".
                        String titleText = bibleTextModel.getBook() + " " +
                                bibleTextModel.getChapterNumber() + ":" +
                                bibleTextModel.getVerseNumber() + " ~ Refs";
                        title.setText(titleText);
                        BibleDatabase database = BibleDatabase.getInstance(activity);
                        database.openDatabase();
                        // The cross-references for the verse come from this query. Every later
                        // verse lookup depends on the book and "chapter:verse" text of each
                        // result.
                        List<CrossReference> references =
                                database.getCrossReferences(bibleTextModel.getBook(),
                                        bibleTextModel.getChapterNumber(),
                                        bibleTextModel.getVerseNumber(),
                                        loadLocalBase);

                        // A single list is shared by every row listener, so each click can restyle
                        // all rows.
                        List<TextView> referenceViews = new ArrayList<>();
                        BibleDatabase db = BibleDatabase.getInstance(activity);
                        db.openDatabase();
                        // Each reference becomes one inflated row whose text is its book, a space,
                        // and its "chapter:verse" part. Rows are added to the container in query
                        // order, and i matches the row's position in referenceViews.
                        for (int i = 0; i < references.size(); i++) {
                            CrossReference r = references.get(i);
                            LayoutInflater layoutInflater = (LayoutInflater)
                                    activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewSingleRow = layoutInflater.inflate(R.layout.refs_single_row_layout, null);
                            TextView referenceText = viewSingleRow.findViewById(R.id.reference_quotation);
                            final String refAsString = r.getBook() + " " + r.getReferences();
                            referenceText.setText(refAsString);
                            referenceViews.add(referenceText);
                            referenceText.setOnClickListener(new ReferenceClickListener(
                                    ReferenceDialog.this, referenceViews, r, i, activity, db,
                                    bibleTextModel, loadLocalBase, localRecyclerView, foreignRecycler));
                            // The first reference is selected and shown at once, so the popup
                            // opens with verses visible. With no references, the lists stay empty
                            // and no verse query runs.
                            if (i == 0) {
                                selectedBook = r.getBook();
                                selectedReferences = r.getReferences();
                                referenceText.setBackgroundResource(R.drawable.reference_active_background);
                                referenceText.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.colorWhite));
                                showReferenceVerses(activity, db, r, bibleTextModel, loadLocalBase,
                                        localRecyclerView, foreignRecycler);
                            }
                            halfScreen.addView(viewSingleRow);
                        }
                    }
                },
                R.style.DeleteDialogAnimation
        );
        // A cancelable popup can also be closed with back or an outside tap, not only the close
        // button.
        this.popup.setCancelable(true);
        this.popup.show(activity.getSupportFragmentManager(), "dialog");
    }


    /**
     * Method to show reference verses in the popup screen of the reference dialog
     *
     * @param activity  the currently running activity
     * @param db        a database object for performing db operations
     * @param reference a reference from which the verses are to be displayed
     * @param model     the verse from which the reference was generated.
     *                  Could be in english or twi
     */
    public final void showReferenceVerses(AppCompatActivity activity,
                                          BibleDatabase db,
                                          CrossReference reference,
                                          BibleTextModel model,
                                          boolean loadLocalBase,
                                          RecyclerView localRecyclerView,
                                          RecyclerView foreignRecycler) {
        // This method closes the database after its queries. A later call from a row click would
        // find it closed, so it is reopened here.
        if (!db.isOpen()) {
            db.openDatabase();
        }
        Resources resources = activity.getResources();
        String book;
        String alternateBook = "";
        try {
            // The reference's book is an English title (cross_references stores English titles);
            // it is mapped to its Twi title for the "hindi" query and used as is for "niv_english".
            if (loadLocalBase) {
                // In the local branch a failed title lookup only leaves alternateBook empty. The
                // foreign query still uses the reference's book.
                book = reference.getBook();
                try {
                    alternateBook = BibleDatabase.getBookByEnglishTitle(reference.getBook()).getBookTitleTwi();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                // In the other branch a failed title lookup also clears book, so both queries then
                // run with an empty book name.
                book = reference.getBook();
                try {
                    alternateBook = BibleDatabase.getBookByEnglishTitle(reference.getBook()).getBookTitleTwi();
                } catch (NullPointerException e) {
                    book = "";
                    e.printStackTrace();
                }
            }
            // "3:16" splits into "3", parsed as the chapter, and "16", which is passed to the
            // query as text. Text with no colon leaves refs with one item, which throws
            // ArrayIndexOutOfBoundsException. A non-numeric chapter throws NumberFormatException.
            // Both are caught below and shown as a generic error toast.
            String[] refs = reference.getReferences().split(":");
            // The local list is filled from the "hindi" table using the mapped title, and the
            // foreign list from "niv_english" using the English title.
            List<BibleTextModel> localResults = db.queryVerses("hindi",
                    alternateBook, Integer.parseInt(refs[0]), refs[1]).getBibleTextModels();
            List<BibleTextModel> foreignResults = db.queryVerses("niv_english",
                    book, Integer.parseInt(refs[0]), refs[1]).getBibleTextModels();
            // Closing here is why the next call must reopen the database first.
            db.close();

            // Local verses slide in from the left and foreign verses from the right. The animation
            // plays as each list lays out its new adapter.
            LayoutAnimationController leftController =
                    AnimationUtils.loadLayoutAnimation(activity, R.anim.slide_from_left_animlayout);
            LayoutAnimationController rightController =
                    AnimationUtils.loadLayoutAnimation(activity, R.anim.slide_from_right_animlayout);
            localRecyclerView.setLayoutAnimation(leftController);
            foreignRecycler.setLayoutAnimation(rightController);

            // New adapters replace whatever the previous reference showed, so each click swaps the
            // whole content of both lists.
            BibleTextAdapter localAdapter = new BibleTextAdapter(activity, localResults);
            VerseAdapter foreignAdapter = new VerseAdapter(activity, foreignResults);
            localRecyclerView.setAdapter(localAdapter);
            foreignRecycler.setAdapter(foreignAdapter);

        } catch (NumberFormatException e) {
            ApiClient.showToast(activity.getApplicationContext(), resources.getString(R.string.an_unknown_error));
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            ApiClient.showToast(activity.getApplicationContext(), resources.getString(R.string.an_unknown_error));
            e.printStackTrace();
        }
    }
}
