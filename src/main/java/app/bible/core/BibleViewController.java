/*
 * Loads Bible verses for one book into two side-by-side lists: a main text list and a second list
 * for the current default version. The constructor stores the views, opens the shared
 * BibleDatabase and reads the default version. loadTexts then fills the adapters and resets both
 * lists. textAdapter and versionAdapter are not set by the constructor, so the caller must assign
 * them before loadTexts runs.
 */
package app.bible.core;

import android.annotation.SuppressLint;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.ShareModel;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.database.BibleDatabase;
import app.bible.english.VerseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views and data for one reading screen; the lists are replaced, not appended to, on
 * each loadTexts call.
 */
public class BibleViewController {
    public int bookId;
    /**
     * Verses for the main list, taken from the table name passed to loadTexts.
     */
    public List<BibleTextModel> texts=new ArrayList<>();
  
    /**
     * Verses for the version list, always taken from currentVersion's table rather than the table
     * passed to loadTexts.
     */
    public List<BibleTextModel> versionTexts = new ArrayList<>();
    public VerseAdapter versionAdapter;
    public VerseAdapter textAdapter;
    public BibleDatabase bibleDb;
    public BibleVersion currentVersion;
    public String query=null;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public RecyclerView textList;
    public RecyclerView versionList;
    public ImageView coverImage;
    public String language;
    public androidx.appcompat.app.AppCompatActivity activity;
    public List<ShareModel> shares;

    public BibleViewController(List<ShareModel> shares, String language, int bookId, androidx.appcompat.app.AppCompatActivity activity,
                               TextView titleView,
                               TextView subtitleView,
                               LinearLayout headerLayout,
                               LinearLayout footerLayout,
                               RecyclerView textList,
                               RecyclerView versionList,
                               ImageView coverImage) {
        this.shares=shares;
        this.language=language;
        this.bookId = bookId;
        this.activity = activity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.textList = textList;
        this.versionList = versionList;
        this.coverImage = coverImage;
        // The database is opened here, so loadTexts can query it straight away.
        bibleDb=BibleDatabase.getInstance(activity.getApplicationContext());
        bibleDb.openDatabase();
        currentVersion=bibleDb.getDefaultVersion();
        // in this package the NIV default is shown under the Malagasy title
        if (activity.getPackageName().equals("com.example.superenglishandmalagasybible") && String.valueOf(currentVersion.getTitle()).equalsIgnoreCase("NIV")){
            currentVersion.setTitle("Malagasy");
            isMalagasy=true;
        }
    }

    /**
     * Field initializers run before the constructor body, so the true set in the constructor is
     * not overwritten by this false.
     */
    public boolean isMalagasy=false;

    public List<TextView> highlightViews=new ArrayList<>();
    @SuppressLint("SetTextI18n")
    public final void loadTexts(String currentBibleVersionTableName, boolean versionsVisible) {
        if (shares.size()<1){
            texts= bibleDb.getChapterVerses(currentBibleVersionTableName,
                    language,bookId);
        }
        else {
            texts= bibleDb.queryVerses(currentBibleVersionTableName,
                    language,bookId,query).getBibleTextModels();
        }
        // The adapter receives the list object itself and is told every row may have changed.
        textAdapter.verses=texts;
        textAdapter.notifyDataSetChanged();
        // Both lists go back to the top, so a new load never opens mid-list.
        textList.smoothScrollToPosition(0);
        versionList.smoothScrollToPosition(0);
        // The version list always gets the left-slide layout animation; the text list only gets
        // the right-slide one when versions are shown.
        LayoutAnimationController controller1 = AnimationUtils.loadLayoutAnimation(activity,
                R.anim.slide_from_left_animlayout);
        versionList.setLayoutAnimation(controller1);
        if (versionsVisible){
            LayoutAnimationController controller2 = AnimationUtils.loadLayoutAnimation(activity,
                    R.anim.slide_from_right_animlayout);
            textList.setLayoutAnimation(controller2);
            // For example, a version titled NIV shows "NIV Version", or "Malagasy Version" once
            // the constructor has renamed it.
            titleView.setText(currentVersion.getTitle()+" Version");
            // The same empty-or-query rule as above is applied to the version table, so both lists
            // are filtered the same way.
            if (shares.size()<1){
                versionTexts= bibleDb.getChapterVerses(currentVersion.getTablename(),
                        language,bookId);
            }
            else {
                versionTexts= bibleDb.queryVerses(currentVersion.getTablename(),
                        language,bookId,query).getBibleTextModels();
            }
            versionAdapter.verses=versionTexts;
            versionAdapter.notifyDataSetChanged();
        }


    }
}
