/*
 * Runs the app's home screen: onCreate builds a four-page pager of book lists and bookmarks,
 * prepares audio folders and databases, wires the drawer, tabs and header buttons, and sends an
 * update check. Typed queries and speech results end either in filterCurrentTab, which narrows the
 * visible book list, or in openVerseFromQuery, which parses a book, chapter and optional verse and
 * starts BibleReader. The helpers read state that onCreate sets, such as prefs, resources,
 * database and the view fields, so they assume onCreate has already run. The isActive flag and the
 * disposables container tie a single 70-second timer to the resumed state: onPause and onDestroy
 * clear both, while onResume and a loaded native ad schedule the timer again. The banner methods
 * keep the quiz-winner banner and the last-read card from being shown together.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.CheckForUpdate;
import com.pelvatro.quiz.models.LastRead;
import com.pelvatro.quiz.models.QuizWinner;
import com.pelvatro.superenglishandhindibible.R;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.fragment.app.FragmentPagerAdapter;

import app.network.ApiClient;

import app.bible.database.BibleDatabase;
import app.bible.database.AppDatabaseHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import app.dialog.MessagePopup;
import app.bookmark.BookListFragment;
import app.bookmark.BookmarksFragment;
import app.bookmark.NewTestamentFragment;
import app.bookmark.OldTestamentFragment;
import app.books.data.BookAliasTable;
import app.books.data.SearchAlias;
import app.bible.english.BookSpinnerAdapter;
import app.bible.english.ChapterSpinnerAdapter;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.social.feed.MediaCache;
import app.main.setup.AppSetup;
import app.listeners.ContinueReadingClickListener;
import app.listeners.RegistrationClickListener;
import app.listeners.CancelDialogClick;
import app.listeners.SyncConfirmClick;
import app.listeners.RegistrationClick;
import app.listeners.GameDashboardClickListener;
import app.listeners.ViewCreatedSearchBinder;
import app.listeners.MainSearchViewCreatedBinder;
import app.listeners.AboutViewBinder;
import app.listeners.FeedbackDialogBinder;
import app.listeners.MainActivityHideViewListener;
import app.listeners.RatingsYesClickListener;
import app.listeners.NotesClick;
import app.listeners.OpenGameDashboardListener;
import app.listeners.WinnerDetailsClickListener;
import app.listeners.BookFolderCreator;
import app.main.NotificationMenuClickListener;
import app.main.ShareClickListener;
import app.main.SocialIconClickListener;
import app.listeners.MainActivityTickConsumer;
import app.listeners.UpdateCheckObserver;
import app.listeners.MainErrorHandler;
import app.listeners.NoOpActionRunnable;
import app.listeners.NoOpCancelClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseView implements NavigationView.OnNavigationItemSelectedListener, NativeAdListener
{
    /**
     * Badge inside the notification menu item's action view; it stays null until
     * onCreateOptionsMenu runs, so refreshNotificationBadge checks it before touching it.
     */
    public TextView notificationBadge;
    public TextView lastReadText;

    public TabLayout tabLayout;
    public DrawerLayout drawerLayout;

    public MessageDialogFragment aboutDialog;
    public CardView lastReadCard;

    public ConstraintLayout winnerLayout;
    public TextView winnerMessage;
    public TextView winnerTitle;
    public CircleImageView winnerPicture;
    /**
     * Latest holder passed to onNativeAdLoaded; onDestroy destroys its ad.
     */
    public NativeAdHolder nativeAd;

    /**
     * Writable local database taken from dbHelper in onCreate; both the bookmark tab count and the
     * unread-notification count query it.
     */
    public SQLiteDatabase database;
    public AppDatabaseHelper dbHelper;
    public Animation gameIconAnimation;

    /**
     * Static, so it keeps the menu of the most recently created instance and can be read without
     * an activity reference.
     */
    public static FloatingActionMenu fabMenu;
    public NavigationView navigationView;
    /**
     * Kept as fields because filterCurrentTab reaches into these three fragments by pager
     * positions 0, 1 and 2.
     */
    public BookListFragment allBooksFragment;
    public OldTestamentFragment oldTestamentFragment;
    public NewTestamentFragment newTestamentFragment;

    public Toolbar toolbar;

    public LinearLayout topContainer;
    public ViewPager viewPager;

    public static Intent pendingIntent;

    /**
     * Cached in onCreate right after setContentView; most string and color lookups go through it,
     * so it must be set before any helper that builds text runs.
     */
    public Resources resources;

    /**
     * Dialog opened from the drawer's search entry; openVerseFromQuery shows its wait message and
     * dismisses a dialog on each exit only when this field is non-null.
     */
    public MessageDialogFragment searchDialog;
    public MenuItem searchMenuItem;

    public SearchView searchView;
    /**
     * Starts with the Old Testament books; TestamentClickListener swaps its array between the two
     * testaments.
     */
    public BookSpinnerAdapter booksAdapter;

    public ChapterSpinnerAdapter chaptersAdapter;

    public MessageDialogFragment deepSearchDialog;
    public SplitInstallManager splitInstallManager;

    public LinearLayout ratingRoot;
    public Button laterButton;
    public Button rateAppButton;

    public FrameLayout adContainer;
    /**
     * True between onResume and onPause; startPeriodicRefresh schedules its timer only while this
     * is true.
     */
    public boolean isActive = true;

    public MessageDialogFragment feedbackDialog;

    public BibleDatabase bibleDatabase;
    public LoadingDialog messageHelper;

    public final String fileSeparator = File.separator;

    public Context context;

    /**
     * Shared preferences wrapper; several methods re-fetch the singleton when this is null before
     * reading it.
     */
    public PrefsManager prefs;

    /**
     * Reading position parsed by loadLastRead from the "last_read" preference; null when nothing
     * is stored.
     */
    public LastRead lastRead;
    /**
     * Holds the pending timer subscription. A disposed CompositeDisposable disposes anything added
     * to it later, so startPeriodicRefresh puts a new instance here rather than reusing a disposed
     * one.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Filled in onCreate; if the package lookup fails it stays null and the update check reports
     * the fallback build number 37.
     */
    public PackageInfo packageInfo = null;

    /**
     * Gate for features that need an account: with a stored user it returns true at once; without
     * one it shows a dialog whose positive button starts registration tagged with source, whose
     * negative button just closes it, and it returns false so the caller stops.
     */
    public static boolean checkRegistered(Context contextP, String source)
    {
        Resources resources = contextP.getResources();

        if (PrefsManager.getInstance().getUser() == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(contextP);
            builder.setMessage(resources.getString(R.string.reg_dialog_message))
                    .setPositiveButton(resources.getString(R.string.reg_button_pos_text), new RegistrationClickListener(contextP, source)).setNegativeButton(contextP.getResources().getString(R.string.not_now), CancelDialogClick.INSTANCE);
            final AlertDialog dialog = builder.create();
            dialog.setTitle(resources.getString(R.string.reg_dialog_title));
            dialog.show();
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Shows or hides the last-read card. A stored quiz winner takes precedence and hides the card,
     * which matches updateWinnerBanner hiding the card when it shows the winner.
     */
    public final void loadLastRead()
    {
        try
        {
            CardView lastReadCardLayout = findViewById(R.id.last_read_card_view);
            if (prefs.getQuizWinner() != null)
            {
                lastReadCardLayout.setVisibility(View.GONE);
                return;
            }

            PrefsManager prefsManager = PrefsManager.getInstance();
            String pref = prefsManager.readString("last_read");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass gives Gson the LastRead type; an empty or null
            // stored string yields null, which leads to the card being hidden below.
            lastRead = gson.fromJson(pref, new TypeToken<LastRead>()
            {
            }.getType());

            if (lastRead != null)
            {
                lastReadCardLayout.setVisibility(View.VISIBLE);
                // Renders the localized prefix, a colon, then the book and chapter in bold, for
                // example "<b>Genesis Chapter 3</b>", through Html.fromHtml.
                lastReadText
                        .setText(Html.fromHtml(resources.getString(R.string.continue_reading_from_last_session) + ": <b>" + lastRead.getBookEnglish() + " " + resources
                                .getString(R.string.chapter) + " " + lastRead.getChapter() + "</b>"));

                // Tapping the text resumes reading through the listener, which receives this
                // activity.
                lastReadText.setOnClickListener(new ContinueReadingClickListener(MainActivity.this));

            } else
            {
                lastReadCardLayout.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            // Any failure, such as malformed JSON in the preference, is only printed; the card
            // keeps whatever visibility it had before.
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder nativeAd)
    {
        this.nativeAd = nativeAd;
        if (nativeAd != null && nativeAd.nativeAd != null)
        {
            startPeriodicRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one passed to startActivityForResult by the voice menu item in
        // onOptionsItemSelected.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK && null != data)
            {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (result.size() > 0)
                {
                    String firstResultSentence = result.get(0);
                    Logs.d("oygtyhuji", result.toString());

                    // Routing uses only the first candidate: more than two words or any colon goes
                    // straight to the verse lookup, for example "John 3 16" (three words) or "John
                    // 3:16" (contains a colon).
                    if (firstResultSentence.split(" ").length > 2 || firstResultSentence.contains(":"))
                    {
                        openVerseFromQuery(result);
                    } else if (firstResultSentence.split(" ").length == 2)
                    {
                        // Stays -1 when the second word is not a number. With "John 3" it becomes
                        // 3 and the verse lookup runs; with "Song Solomon" parsing fails and the
                        // book list is filtered instead.
                        int isChapter = -1;
                        try
                        {
                            isChapter = Integer.parseInt(firstResultSentence.split(" ")[1]);
                        } catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }

                        // Any parsed number counts, including 0: "John 0" goes to
                        // openVerseFromQuery, which then reports that no chapter was found.
                        if (isChapter != -1 || firstResultSentence.contains("one,first,1st,1,two,second,2nd,2,3,third,three,3rd,3"))
                        {
                            openVerseFromQuery(result);
                        } else
                        {
                            filterCurrentTab(viewPager.getCurrentItem(), result);
                        }
                    } else
                    {
                        // Single words such as "Genesis" are treated as a name filter on the
                        // current tab, with every candidate passed on for the alias fallback.
                        filterCurrentTab(viewPager.getCurrentItem(), result);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        } else
        //This method hides the search view; only when neither applies does back leave the screen
        if (searchView != null && !searchView.isIconified())
        {
            searchView.setIconified(true);
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Status setup and language selection run before setContentView so they take effect before
        // the layout is inflated.
        setStatus();
        Config.setLanguageForApp(this);
        setContentView(R.layout.activity_main);
        resources = getResources();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        hideNavigationBar();
        splitInstallManager = SplitInstallManagerFactory.create(this);

        adContainer = findViewById(R.id.template_ad);
        topContainer = findViewById(R.id.top_cnt);
        lastReadCard = findViewById(R.id.last_read_card_view);
        lastReadText = findViewById(R.id.last_read_tv);
        // Schedules cleanup of stale cached media files with this activity as context.
        MediaCache.scheduleStaleFileCleanup(this);
        AppSetup.init(this);
        // Must be set before loadLastRead and updateWinnerBanner below, both of which read prefs
        // directly.
        prefs = PrefsManager.getInstance();
        Config.logFBEvent(this, "App Install");

        ratingRoot = findViewById(R.id.rating_root);
        laterButton = findViewById(R.id.later);
        rateAppButton = findViewById(R.id.rate_app);
        winnerLayout = findViewById(R.id.winner_of_month_cnt);
        winnerTitle = findViewById(R.id.winners_title);
        winnerMessage = findViewById(R.id.winners_msg_text);
        winnerPicture = findViewById(R.id.winner_profile_picture);
        // updateWinnerBanner does nothing unless context is non-null, so this assignment has to
        // come first.
        context = this;
        loadLastRead();
        updateWinnerBanner();
        // Builds paths of the form files/<audios folder>/NIV and likewise for KJV, ASANTETWI and
        // AKUAPEMTWI, all under the app's private files directory.
        final String audioFolderPath = getFilesDir()
                .getAbsolutePath() + fileSeparator + Constants.audiosFolderName;
        final String originalBibleAudioFolderPath = getFilesDir()
                .getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "NIV";
        final String originalKJVBibleAudioFolderPath = getFilesDir()
                .getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "KJV";

        final String originalAsanteTwiBibleAudioFolderPath = getFilesDir()
                .getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "ASANTETWI";

        final String originalAkuapemTwiBibleAudioFolderPath = getFilesDir()
                .getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "AKUAPEMTWI";

        File audioFolder = new File(audioFolderPath);
        File originalBibleAudioFolder = new File(originalBibleAudioFolderPath);
        File originalKJVBibleAudioFolder = new File(originalKJVBibleAudioFolderPath);
        File originalAsanteTwiBibleAudioFolder = new File(originalAsanteTwiBibleAudioFolderPath);
        File originalAkuapemTwiBibleAudioFolder = new File(originalAkuapemTwiBibleAudioFolderPath);

        // File.mkdir creates only the last path element, so the shared audio folder is created
        // before the four version folders inside it.
        if (!audioFolder.exists())
        {
            audioFolder.mkdir();
        }

        if (!originalBibleAudioFolder.exists())
        {
            originalBibleAudioFolder.mkdir();
        }

        if (!originalKJVBibleAudioFolder.exists())
        {
            originalKJVBibleAudioFolder.mkdir();
        }

        if (!originalAsanteTwiBibleAudioFolder.exists())
        {
            originalAsanteTwiBibleAudioFolder.mkdir();
        }

        if (!originalAkuapemTwiBibleAudioFolder.exists())
        {
            originalAkuapemTwiBibleAudioFolder.mkdir();
        }

        // Stored in the static field so other code can reach the floating menu of this screen.
        fabMenu = findViewById(R.id.fab_menu);
        prefs = PrefsManager.getInstance();

        // Share
        findViewById(R.id.action_share).setOnClickListener(new ShareClickListener(this));

        // Updating profile
        findViewById(R.id.update_profile).setOnClickListener(new RegistrationClick(this));

        // Playing quiz
        findViewById(R.id.play_quiz).setOnClickListener(new GameDashboardClickListener(this));

        // Starts one background thread per entry in Constants.allBooks; each BookFolderCreator
        // gets the book index and the four version folder paths, which already exist at this
        // point.
        for (int i = 0; i < Constants.allBooks.length; i++)
        {
            Runnable newRunnable = new BookFolderCreator(this, i, originalBibleAudioFolderPath, originalKJVBibleAudioFolderPath, originalAsanteTwiBibleAudioFolderPath, originalAkuapemTwiBibleAudioFolderPath);
            Thread thread = new Thread(newRunnable);
            thread.start();
        }

        setTitle(getResources().getString(R.string.app_title));
        messageHelper = new LoadingDialog(this);

        // Gets the shared bible database and opens it, trying a second time if the first open left
        // it closed.
        bibleDatabase = BibleDatabase.getInstance(this);
        bibleDatabase.openDatabase();

        if (!bibleDatabase.database.isOpen())
        {
            bibleDatabase.openDatabase();
        }

        // Probe the bible table once, then release the connection
        try
        {
            // A probe query on the niv_english table; the cursor is closed and the connection
            // released right after. If the query throws an SQLException it is only printed, and
            // the close on the following line is skipped.
            Cursor cursor = bibleDatabase.database.rawQuery("SELECT book FROM niv_english WHERE verse=''", null);
            if (cursor != null)
            {
                cursor.close();
            }
            bibleDatabase.database.close();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        // Local Database
        dbHelper = new AppDatabaseHelper(this);
        // Local database for bookmarks and notifications, kept open in the field for later
        // queries.
        database = dbHelper.getWritableDatabase();

        // Initialize spinner adapters
        booksAdapter = new BookSpinnerAdapter(this, Constants.oldBooks);
        //sets the number of chapters initially
        chaptersAdapter = new ChapterSpinnerAdapter(this, Constants.allBooks[0].getNumberOfChapters());
        context = this;

        // Make the view pager
        viewPager = findViewById(R.id.appPager);
        // Instantiate fragments
        allBooksFragment = new BookListFragment();
        oldTestamentFragment = new OldTestamentFragment();
        newTestamentFragment = new NewTestamentFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The pager holds fragment instances built here; it takes them from the adapter's lists
        // rather than creating new ones.
        SectionsPagerAdapter testamentsPagerAdapter = new SectionsPagerAdapter(fragmentManager);

        // Bind fragments to the view pager
        testamentsPagerAdapter.fragments.add(allBooksFragment);
        // Fragments and titles are appended in matching order, giving positions 0 all books, 1 Old
        // Testament, 2 New Testament and 3 bookmarks; the go_to extra, the bookmark drawer item
        // and the tab loop below all assume page 3 is bookmarks.
        testamentsPagerAdapter.titles.add(resources.getString(R.string.tab_all_books));
        testamentsPagerAdapter.fragments.add(oldTestamentFragment);
        testamentsPagerAdapter.titles.add(resources.getString(R.string.tab_old_testament));
        testamentsPagerAdapter.fragments.add(newTestamentFragment);
        testamentsPagerAdapter.titles.add(resources.getString(R.string.tab_new_testament));
        testamentsPagerAdapter.fragments.add(new BookmarksFragment());
        testamentsPagerAdapter.titles.add(resources.getString(R.string.tab_bookmarks));
        viewPager.setAdapter(testamentsPagerAdapter);

        // Instantiating the tab layout
        tabLayout = findViewById(R.id.tablayout);

        // Give the tab layout the view pager so that when one selects a tab, it moves the view pager
        tabLayout.setupWithViewPager(viewPager);
        // Navigation drawer.
        drawerLayout = findViewById(R.id.drawer_layout);
        // Connects the drawer to the toolbar's menu button; syncState sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Navigation view.
        navigationView = findViewById(R.id.nav_view);
        // Drawer item taps go to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        // Indexed by tab position, so the order must match the pages added to the adapter above.
        String[] tabTitles = {
                resources.getString(R.string.tab_all_books),
                resources.getString(R.string.tab_old_testament),
                resources.getString(
                        R.string.tab_new_testament),
                resources.getString(R.string.tab_bookmarks)
        };

        // Counts rows in my_bookmarks for the bookmarks tab badge; a null cursor counts as zero.
        Cursor bookmarksCursor = database.rawQuery("SELECT _id FROM my_bookmarks", null);
        int bookmarksCount;
        if (bookmarksCursor != null)
        {
            bookmarksCount = bookmarksCursor.getCount();
            bookmarksCursor.close();
        } else
        {
            bookmarksCount = 0;
        }

        // One count per tab in page order; only index 3, the bookmarks count, is shown by the loop
        // below.
        String[] tabNotifications = new String[]{
                "" + Constants.allBooks.length,
                "" + Constants.oldBooks.length,
                "" + Constants.newBooks.length,
                "" + bookmarksCount
        };

        // setting the text for each tab in the tab layout
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            // Each tab gets its own inflated title view, which setCustomView attaches to that tab.
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.viewpager_titles, null, false);
            TextView appBarTitle = view.findViewById(R.id.appBarTitle);
            TextView viewPagerNotification = view.findViewById(R.id.viewPagerNotification);

            // Dark mode applies when the stored preference string is "true" or the shared static
            // flag is already set.
            if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled)
            {
                appBarTitle.setTextColor(getResources().getColor(R.color.darkLight2));
            }

            // Only the bookmarks tab shows a count badge; the other badges keep their layout
            // default.
            if (i == 3 && viewPagerNotification != null)
            {
                viewPagerNotification.setVisibility(View.VISIBLE);
                viewPagerNotification.setText(tabNotifications[i]);
            }

            appBarTitle.setText(tabTitles[i].toUpperCase());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // setupWithViewPager created one tab per page, so a missing tab here would mean the
            // counts disagree, and requireNonNull turns that into an immediate exception.
            Objects.requireNonNull(tab).setCustomView(view);
        }

        // An empty rating preference means the user has not answered the rating prompt; while it
        // stays empty, each launch adds one to the launch counter.
        String prefRating = prefs.readString("RatingsPreferenceKey");
        int numberOfLaunches = prefs.readInt("NumberOfAppLaunchePrefKey");

        if (prefRating.equals(""))
        {
            prefs.putInt("NumberOfAppLaunchePrefKey", numberOfLaunches + 1);
        }

        // Uses the counter value read before the increment. A stored value of 5 shows the prompt
        // on this launch and saves 6; stored 6 through 9 show nothing, and 10 shows it again. Zero
        // is excluded.
        if (prefRating.equals("") && numberOfLaunches != 0 && (numberOfLaunches % 5 == 0))
        {
            // Fades the prompt in once over one second; with a repeat count of 0 the reverse mode
            // never takes effect.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(0);
            ratingRoot.startAnimation(alphaAnimation);
            //show rating
            ratingRoot.setVisibility(View.VISIBLE);
            // "Later" hides the prompt; the rate button goes through the ratings listener.
            laterButton.setOnClickListener(new MainActivityHideViewListener(MainActivity.this));
            rateAppButton.setOnClickListener(new RatingsYesClickListener(MainActivity.this));
        }

        // Launch extras can either forward straight to a quick verse in the reader or select a
        // page of the pager.
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null)
        {
            // A quick verse is forwarded only when all six keys are present; otherwise the go_to
            // key is checked.
            if (bundle.containsKey("isQuickVerse") && bundle.containsKey("title") && bundle.containsKey(Constants.bookTitleEnglishKey) && bundle.containsKey(Constants.bookTitleTwiKey) && bundle
                    .containsKey(Constants.bookChapterKey) && bundle.containsKey("verses"))
            {
                Intent chapterIntent = new Intent(context, BibleReader.class);
                Logs.d("string_extr_d", bundle.getString("isQuickVerse"));
                chapterIntent.putExtra("isQuickVerse", bundle.getString("isQuickVerse"));
                chapterIntent.putExtra("title", bundle.getString("title"));
                chapterIntent.putExtra(Constants.bookTitleEnglishKey, bundle.getString(Constants.bookTitleEnglishKey));
                chapterIntent.putExtra(Constants.bookTitleTwiKey, bundle.getString(Constants.bookTitleTwiKey));
                chapterIntent.putExtra(Constants.bookChapterKey, bundle.getInt(Constants.bookChapterKey));
                chapterIntent.putExtra("verses", bundle.getString("verses"));
                startActivity(chapterIntent);
            } else if (bundle.containsKey("go_to"))
            {
                // Prefixing "" turns a null value into the string "null", because a switch on a
                // null string would throw; only "bookmarks" is handled, selecting page 3.
                switch ("" + bundle.getString("go_to"))
                {
                    case "bookmarks":
                        viewPager.setCurrentItem(3);
                        break;
                }
            }
        }

        if (prefs == null)
        {
            prefs = PrefsManager.getInstance();
        }

        try
        {
            // The installed version code becomes the build number sent with the update check
            // below.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Without a registered user the update check is sent with an empty player id and empty
        // device name.
        String playerId = "";
        String deviceName = "";
        int buildNumber = 37;

        if (prefs.getUser() != null)
        {
            playerId = Config.getPlayerId();
        }

        if (packageInfo != null)
        {
            buildNumber = packageInfo.versionCode;
        }

        if (prefs.getUser() != null)
        {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // The comparison is case-sensitive. With manufacturer "acme" and model "acme X1" the
            // name is the capitalized model alone; with model "X1" it becomes the capitalized
            // manufacturer, a space, then "X1".
            if (model.startsWith(manufacturer))
            {
                deviceName = BibleUtils.capitalizeWords(model);
            } else
            {
                deviceName = BibleUtils.capitalizeWords(manufacturer) + " " + model;
            }
        }

        CheckForUpdate checkForUpdate = new CheckForUpdate(playerId, buildNumber, deviceName, "release");

        // Wraps the request in a payload with the action "notifications@checkUpdate" and the value
        // -2 as the payload's second argument.
        BasePayload<CheckForUpdate> basePayloadCall = new BasePayload<>("notifications@checkUpdate",
                -2,
                checkForUpdate);

        // Runs the request on the IO scheduler and delivers the reply to UpdateCheckObserver on
        // the main thread; this subscription is not stored in disposables.
        ApiClient.getService(this).checkForUpdate(
                basePayloadCall).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UpdateCheckObserver(this));

        // false is passed as the refresh argument for the first ad load.
        loadNativeAd(false);

        // play button in the header
        ImageView playButtonImage = findViewById(R.id.game_icon);
        // The header game icon runs the shake animation from resources; the container around it
        // opens the game dashboard.
        gameIconAnimation = AnimationUtils
                .loadAnimation(this, R.anim.shake_animation);
        playButtonImage.startAnimation(gameIconAnimation);

        findViewById(R.id.game_icon_cnt).setOnClickListener(new OpenGameDashboardListener(this));
        findViewById(R.id.social_icon_cnt).setOnClickListener(new SocialIconClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        searchMenuItem = menu.findItem(R.id.action_search);

        try
        {
            // A failure setting up the search view is only printed, so searchView can remain null;
            // onBackPressed checks for that.
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // A typed query is wrapped in a one-element list so it follows the same filter
                    // path as speech results.
                    ArrayList<String> stringList = new ArrayList<>();
                    stringList.add(query);
                    filterCurrentTab(viewPager.getCurrentItem(), stringList);

                    // Returning false lets the SearchView carry out its default submit action
                    // after filtering.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query)
                {
                    return false;
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        MenuItem item = menu.findItem(R.id.action_notification);
        View view = item.getActionView();
        notificationBadge = view.findViewById(R.id.cart_badge);
        refreshNotificationBadge();

        // Taps on the custom action view go to NotificationMenuClickListener; a custom action view
        // does not pass its clicks to onOptionsItemSelected.
        view.setOnClickListener(new NotificationMenuClickListener(this, item));

        return true;
    }

    @Override
    public void onDestroy()
    {
        if (nativeAd != null)
        {
            nativeAd.destroyAd();
        }
        disposables.dispose();
        isActive = false;
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.christian_community_nv)
        {
            openCommunity();
        } else if (id == R.id.nav_search)
        {
            // Non-cancelable, so it closes only through the controls its binder wires up.
            searchDialog = MessageDialogFragment.create(R.layout.search_dialog_layout, new MainSearchViewCreatedBinder(MainActivity.this), R.style.DialogAnimation);
            searchDialog.setCancelable(false);
            searchDialog.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.bulk_audio_download)
        {
            Intent downloadIntent = new Intent(MainActivity.this, DownloadsActivity.class);
            startActivity(downloadIntent);
        } else if (id == R.id.nav_deep_search)
        {
            deepSearchDialog = MessageDialogFragment
                    .create(R.layout.deep_search_dialog_layout, new ViewCreatedSearchBinder(MainActivity.this), R.style.DialogAnimation);
            deepSearchDialog.setCancelable(false);
            deepSearchDialog.show(getSupportFragmentManager(), "dialog");
        } else if (item.getItemId() == R.id.notes)
        {
            Intent notesIntent = new Intent(MainActivity.this, NotesLists.class);
            startActivity(notesIntent);
        } else if (id == R.id.nav_bookmark)
        {
            // Page 3 is the bookmarks page added in onCreate.
            viewPager.setCurrentItem(3);
        } else if (id == R.id.nav_settings)
        {
            Intent intent = new Intent(MainActivity.this, Settings.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.privacy_policy)
        {
            String link = getResources().getString(R.string.privacy_policy_link) + "?package_name=com.example.superenglishandhindibible";
            Config.openBrowserLink(this, link);
        } else if (id == R.id.nav_about)
        {
            aboutDialog = MessageDialogFragment
                    .create(R.layout.about_us_dialog_layout, new AboutViewBinder(MainActivity.this), R.style.DeleteDialogAnimation);
            aboutDialog.setCancelable(true);
            aboutDialog.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.nav_feedback)
        {
            feedbackDialog = MessageDialogFragment.create(R.layout.feedback_layout, new FeedbackDialogBinder(MainActivity.this), R.style.DialogAnimation);
            feedbackDialog.setCancelable(false);
            feedbackDialog.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.nav_notification)
        {
            Intent intent = new Intent(MainActivity.this, NotificationsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_restore_documents)
        {
            // Restoring documents needs an account; without one checkRegistered shows the
            // registration dialog and no confirmation appears.
            if (checkRegistered(this, "MainActivity"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(resources.getString(R.string.restore_dialog_msg))
                        .setPositiveButton(resources.getString(R.string.yes), new SyncConfirmClick(this)).setNegativeButton(resources.getString(R.string.not), NoOpCancelClickListener.instance);
                final AlertDialog dialog = builder.create();
                dialog.setTitle(resources.getString(R.string.confirm_restore));
                dialog.show();
            }
        } else if (item.getItemId() == R.id.nav_help)
        {
            String link = "https://company.example/apps/bible/" + "help_bible?package_name=" + "com.example.superenglishandhindibible";
            Config.openBrowserLink(this, link);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true shows the tapped item as selected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (id == R.id.action_voice)
        {
            PackageManager pm = getPackageManager();
            // Asks the package manager whether any activity handles speech recognition before
            // starting one, so phones without it get a message instead.
            List<ResolveInfo> activities = pm.queryIntentActivities(
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

            if (activities.size() > 0)
            {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, resources.getString(R.string.search_by_speaking));

                try
                {
                    // Request code 1 is what onActivityResult checks for the recognizer's answer.
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException notFound)
                {
                    // TODO Alert to show no speech present
                }
            } else
            { // Tell user they don't have speech recognition
                MessagePopup.show(MainActivity.this, getSupportFragmentManager(), resources.getString(R.string.phone_voice_unsupported), Toast.LENGTH_SHORT);
            }
        } else if (item.getItemId() == R.id.action_notification)
        {
            // Hides the badge at once; onResume recounts unread notifications when the user comes
            // back.
            if (notificationBadge != null)
            {
                notificationBadge.setVisibility(View.GONE);
            }
            Intent intent = new Intent(MainActivity.this, NotificationsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        isActive = false;
        disposables.dispose();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        if (prefs == null)
        {
            prefs = PrefsManager.getInstance();
        }

        loadLastRead();

        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled)
        {
            Constants.isDarkModeEnabled = true;
            applyDarkMode();
        } else if (Constants.isNight())
        {
            prefs.readInt("show_night_mode_dialog");
        }

        // Decides between dark and light colors; in the light branch the shared flag is reset and
        // the status bar, toolbar and tabs get the primary colors back.
        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled)
        {
            Constants.isDarkModeEnabled = true;
            applyDarkMode();
        } else
        {
            Constants.isDarkModeEnabled = false;
            Logs.d("IsNight", Constants.isNight() + "");
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Status bar coloring needs API 21 (Lollipop) or newer; older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        refreshNotificationBadge();
        // isActive must be true before startPeriodicRefresh, which schedules nothing otherwise.
        isActive = true;
        startPeriodicRefresh();
        super.onResume();
        Config.setLanguageForApp(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Shows or hides the sync panel only for users without an account; with a registered user
     * nothing changes. The sync button gets a NotesClick listener each time it applies.
     */
    public void setSyncVisible(boolean visibility)
    {
        if (prefs.getUser() == null)
        {
            if (prefs.getUser() == null)
            {
                if (visibility)
                {
                    findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
                } else
                {
                    findViewById(R.id.sync_content).setVisibility(View.GONE);
                }
                findViewById(R.id.sync_button).setOnClickListener(new NotesClick(this));
            }
        }
    }

    /**
     * Recolors the status bar, toolbar, tabs, header, last-read card and header icons for dark
     * mode; it only sets colors and does not restore light ones.
     */
    public final void applyDarkMode()
    {
        Logs.d("IsNight", Constants.isNight() + "");

        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        topContainer.setBackgroundColor(getResources().getColor(R.color.darkModeStatusBar));
        lastReadCard.setCardBackgroundColor(getResources().getColor(R.color.darkLight));
        lastReadText.setTextColor(getResources().getColor(R.color.greyColorDeep));

        ImageView gameIcon = findViewById(R.id.game_icon);
        ImageView socialIcon = findViewById(R.id.social_icon);

        gameIcon.setColorFilter(resources.getColor(R.color.grey));
        socialIcon.setColorFilter(resources.getColor(R.color.grey));
    }

    /**
     * Opens the community screen once its policy flag is stored; otherwise it opens the privacy
     * acceptance screen first.
     */
    public final void openCommunity()
    {
        if (prefs.readFlag("com_policy_acceptance"))
        {
            Intent intent = new Intent(this, ChristianComMainActivity.class);
            startActivity(intent);
        } else
        {
            Intent intent = new Intent(this, CommunityPrivacyAcceptance.class);
            startActivity(intent);
        }
    }

    /**
     * Tries the store app's market scheme for this package; if no app handles that scheme, the
     * ActivityNotFoundException leads to the store's web page instead.
     */
    public final void openPlayStore()
    {
        final String appPackageName = getPackageName();
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Narrows the book list on the pager page given by position. Page 0 is filtered here, pages 1
     * and 2 delegate to their fragments, and page 3 (bookmarks) has no case, so nothing happens
     * there.
     */
    public final void filterCurrentTab(int position, List<String> stringList)
    {
        switch (position)
        {
            case 0:
            {
                BookListFragment fragment = allBooksFragment;
                // The fragment's list is cleared and refilled in place so its adapter sees the new
                // contents when notified below.
                fragment.books.clear();

                // A blank first entry restores all books; otherwise only the first entry is
                // matched against titles.
                if (!stringList.get(0).trim().equals(""))
                {
                    for (Book book : Constants.allBooks)
                    {
                        // Case-insensitive substring match on either title: "gen" matches Genesis,
                        // and "john" matches every title containing it.
                        if (book.getBookTitleEnglish().trim().toLowerCase().contains(stringList.get(0).trim().toLowerCase())
                                || book.getBookTitleTwi().trim().toLowerCase().contains(stringList.get(0).trim().toLowerCase()))
                        {
                            fragment.books.add(book);
                        }
                    }

                    // No title matched, fall back to the spoken aliases
                    if (fragment.books.size() < 1)
                    {
                        // Alias fallback: every entry in the list, which for speech means every
                        // candidate sentence, is checked against each alias's keyword string, and
                        // a matching alias adds its book once.
                        for (int aliasIndex = 0; aliasIndex < BookAliasTable.ALIASES.length; aliasIndex++)
                        {
                            for (int wordIndex = 0; wordIndex < stringList.size(); wordIndex++)
                            {
                                SearchAlias[] aliases = BookAliasTable.ALIASES;
                                if (aliases[aliasIndex].keywords.contains(stringList.get(wordIndex)))
                                {
                                    fragment.books.add(aliases[aliasIndex].book);
                                    break;
                                }
                            }
                        }
                    }
                } else
                {
                    // Asked with a blank query, the list gets the full book array back.
                    fragment.books.addAll(Arrays.asList(Constants.allBooks));
                }

                // The empty view shows a message with the untrimmed query when nothing matched and
                // is hidden otherwise; it is skipped when the fragment has no view yet.
                if (fragment.emptyView != null)
                {
                    if (fragment.books.size() < 1)
                    {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText("No book with name (" + stringList.get(0) + ") found");
                    } else
                    {
                        fragment.emptyView.setVisibility(View.GONE);
                    }
                }

                // The adapter may be null before the fragment has built its list, in which case
                // the cleared and refilled data is shown once the adapter exists.
                RecyclerView.Adapter<?> adapter = fragment.adapter;
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
                break;
            }

            case 1:
                oldTestamentFragment.filterBooks(stringList);
                break;

            case 2:
                newTestamentFragment.filterBooks(stringList);
                break;
        }
    }

    public final void shareApp()
    {
        try
        {
            final String APP_URL = "https://play.google.com/store/apps/details?id=";

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
            String shareBody = resources.getString(R.string.share_app_content) + " \n";

            intent.putExtra(Intent.EXTRA_TEXT, shareBody + APP_URL + "com.example.superenglishandhindibible" + "\n\n");

            startActivity(Intent.createChooser(intent, resources.getString(R.string.choose_app_to_share)));

            Bundle bundle = new Bundle();
            bundle.putString("item_name", "APP");
            MyApplication.logFirebaseEvent(this, "share", bundle);
        } catch (Exception e)
        {

        }
    }

    /**
     * Switches the book adapter between the two testaments by the id of the clicked view; other
     * ids leave the array alone but still notify the adapter.
     */
    public class TestamentClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.newTestament:
                    booksAdapter.books = Constants.newBooks;
                    break;

                case R.id.oldTestament:
                    booksAdapter.books = Constants.oldBooks;
                    break;
            }
            booksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves pre-built fragments and titles by position; both lists must be filled in the same
     * order, since the title and the page are looked up by the same index.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        // page count
        @Override
        public int getCount()
        {
            return fragments.size();
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }

        // page fragment
        @Override
        public Fragment getItem(int position)
        {
            // Returns the instance added in onCreate, so the fields in the activity point at the
            // fragments the pager shows.
            return fragments.get(position);
        }
    }

    /**
     * Cancels any pending tick and, while the screen is active, schedules one tick 70000 ms (70
     * seconds) later; it goes to MainActivityTickConsumer on the main thread, with errors going to
     * MainErrorHandler.
     */
    public final void startPeriodicRefresh()
    {
        // Disposing first means repeated calls from onResume and onNativeAdLoaded leave at most
        // one timer pending.
        disposables.dispose();
        if (isActive)
        {
            disposables = new io.reactivex.disposables.CompositeDisposable();
            io.reactivex.disposables.Disposable subscription = io.reactivex.Observable.timer(70000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MainActivityTickConsumer(this), MainErrorHandler.instance, NoOpActionRunnable.instance);
            disposables.add(subscription);
        }
    }

    /**
     * Loads a native ad into the ad container and reports back through onNativeAdLoaded. The
     * container is darkened when BibleReader reports dark mode, and the dark flag passed on comes
     * from the stored preference.
     */
    public final void loadNativeAd(boolean refresh)
    {
        if (prefs == null)
        {
            prefs = PrefsManager.getInstance();
        }
        if (BibleReader.isDarkMode())
        {
            adContainer.setBackgroundColor(resources.getColor(R.color.darkModeBookWrittenByBackgroundColor));
        }
        Config.loadNativeAd(this, adContainer, prefs.readString("darkModeKey").equals("true"), this, "MainActivityActivity", refresh);
    }

    /**
     * Parses a spoken or typed phrase into a book, chapter and optional verse, then opens
     * BibleReader. Only the first entry is parsed, though the alias fallback looks at every entry.
     * With no book or no chapter it shows a popup and returns.
     */
    public final void openVerseFromQuery(List<String> stringList)
    {
        boolean isAVerse = false;
        Book bookObject;
        int chapter = 0;
        int verse = 0;

        if (searchDialog != null)
        {
            messageHelper.showMessage("Wait a moment....");
        }

        String[] mainSpliters = stringList.get(0).split(" ");
        String bookName;

        // Two words are read as book and chapter: "John 3" gives "John" and 3, and "psalm 23" is
        // renamed to "Psalms". "John 3:16" leaves the chapter at 0 here and is handled by the
        // colon branch below.
        if (mainSpliters.length == 2)
        {
            bookName = mainSpliters[0];
            try
            {
                chapter = Integer.parseInt(mainSpliters[1]);

                if (bookName.trim().toLowerCase().equals("psalm"))
                {
                    bookName = "Psalms";
                }

            } catch (NumberFormatException e)
            {
                e.printStackTrace();
                Logs.d("chapter_number_exception", e.getMessage());
            }
        } else if ("one first 1st 1 two second 2nd 2 3 third three 3rd 3".contains(mainSpliters[0]))
        {
            // The first word is tested as a substring of these ordinal lists, so "first John 3"
            // becomes book name "1 John" and "second Kings 4" becomes "2 Kings".
            if ("one first 1st 1".contains(mainSpliters[0]))
            {
                bookName = "1" + " " + mainSpliters[1];
            } else if ("two second 2nd 2".contains(mainSpliters[0]))
            {
                bookName = "2" + " " + mainSpliters[1];
            } else
            {
                bookName = "3" + " " + mainSpliters[1];
            }
        } else
        {
            bookName = mainSpliters[0];
        }

        bookObject = null;
        // Takes the first book in Constants.allBooks whose English title contains the name,
        // case-insensitively.
        for (int i = 0; i < Constants.allBooks.length; i++)
        {
            if (Constants.allBooks[i].getBookTitleEnglish().toLowerCase().contains(bookName.toLowerCase()))
            {
                bookObject = Constants.allBooks[i];
                break;
            }
        }

        if (bookObject == null)
        {
            for (int n = 0; n < BookAliasTable.ALIASES.length; n++)
            {
                SearchAlias alias = BookAliasTable.ALIASES[n];

                for (int j = 0; j < stringList.size(); j++)
                {
                    try
                    {
                        // Compares the first word of each candidate sentence with the alias
                        // keywords in lower case. The break leaves only the sentence loop, so a
                        // later matching alias replaces an earlier one.
                        if (alias.keywords.toLowerCase().contains(stringList.get(j).split(" ")[0]))
                        {
                            bookObject = alias.book;
                            break;
                        }
                    } catch (ArrayIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reports the unmatched name in a popup after closing any search dialog.
        if (bookObject == null)
        {
            Logs.d("dfgbhnj", bookName);

            if (searchDialog != null)
            {
                searchDialog.dismiss();
            }
            MessagePopup.show(MainActivity.this, getSupportFragmentManager(), resources
                    .getString(R.string.no_book_with_name) + " (" + bookName + ") " + resources
                    .getString(R.string.found), Toast.LENGTH_SHORT);
            return;
        }

        Logs.d("bookgotten", bookObject.getBookTitleEnglish());

        // Verse form: the word "chapter" is dropped and the first token containing ":" or "verse"
        // is split into chapter and verse. "John 3:16" gives chapter 3 and verse 16. A token that
        // fails to parse stops the scan.
        if (stringList.get(0).contains("verse") || stringList.get(0).contains(":"))
        {
            String strQuick = stringList.get(0).replace("chapter", "");
            String[] quickSpliters = strQuick.split(" ");

            for (String quickLoop : quickSpliters)
            {
                Logs.d("newarraysplit", quickLoop);
                if (quickLoop.contains(":") || quickLoop.contains("verse"))
                {
                    String[] chapterString;

                    if (quickLoop.contains(":"))
                    {
                        chapterString = quickLoop.split(":");
                    } else
                    {
                        chapterString = quickLoop.split("verse");
                    }
                    try
                    {
                        chapter = Integer.parseInt(chapterString[0].trim());
                        verse = Integer.parseInt(chapterString[1].trim());
                        isAVerse = true;
                        break;

                    } catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                        Logs.d("chapter_verse_number_exception", e.getMessage());
                        break;
                    } catch (ArrayIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                        Logs.d("array_index_out_of_bounds_exception", e.getMessage());
                        break;
                    }
                }
            }
        } else
        {
            // Chapter-only form: the scan starts after the book words, at index 2 for names such
            // as "1 John" and at index 1 otherwise, and the first number found becomes the
            // chapter.
            int index = 1;
            if (bookName.split(" ").length > 1)
            {
                index = 2;
            }
            for (int i = index; i < mainSpliters.length; i++)
            {
                String item = mainSpliters[i];
                Logs.d("loopedItem", item);
                try
                {
                    chapter = Integer.parseInt(item.trim());
                    break;
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                    Logs.d("chapter_number_exception", e.getMessage());
                }
            }
        }

        // Chapter 0 means no chapter was found, whether nothing parsed or the phrase said 0.
        if (chapter == 0)
        {
            if (searchDialog != null)
            {
                searchDialog.dismiss();
            }
            MessagePopup.show(MainActivity.this, getSupportFragmentManager(), resources
                    .getString(R.string.chapter_not_found_in_sentence), Toast.LENGTH_SHORT);
            return;
        }

        Logs.d("wowowowiyaow", "Book =>" + bookObject.getBookTitleEnglish() + " Chapter=>" + chapter + " Verse=>" + verse);

        if (searchDialog != null)
        {
            searchDialog.dismiss();
        }

        // The reader gets both titles, the chapter and the book's chapter count; the verse extras
        // are added only for the verse form.
        Intent intent = new Intent(MainActivity.this, BibleReader.class);
        intent.putExtra(Constants.bookTitleEnglishKey, bookObject.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, bookObject.getBookTitleTwi());
        intent.putExtra(Constants.bookChapterKey, chapter);
        intent.putExtra(Constants.numberOfChaptersKey, bookObject.getNumberOfChapters());

        if (isAVerse)
        {
            intent.putExtra("isQuickVerse", "yes");
            intent.putExtra("verses", String.valueOf(verse));

        }

        MainActivity.this.startActivity(intent);
    }

    /**
     * Shows the stored quiz winner, with title, message, picture and a details click, and hides
     * the last-read card. Without a winner, or before context is set, it hides the banner and lets
     * loadLastRead decide about the card.
     */
    public final void updateWinnerBanner()
    {
        if (prefs.getQuizWinner() != null && context != null)
        {
            QuizWinner quizWinner = prefs.getQuizWinner();
            winnerLayout.setVisibility(View.VISIBLE);
            winnerMessage.setText(quizWinner.getMsg());
            winnerTitle.setText(quizWinner.getTitle());
            if (BibleReader.isDarkMode())
            {
                winnerTitle.setTextColor(resources.getColor(R.color.whiteColor));
                winnerPicture.setBorderColor(resources.getColor(R.color.greyColorDeep));
                winnerLayout.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            }
            winnerLayout.setOnClickListener(new WinnerDetailsClickListener(this, quizWinner));

            // Loads the winner's picture as a bitmap, showing the default profile drawable while
            // loading and on error.
            com.bumptech.glide.Glide
                    .with(this)
                    .asBitmap()
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile)
                    .load(Uri.parse(String.valueOf(quizWinner.getPicture()))).into(winnerPicture);

            lastReadCard.setVisibility(View.GONE);
        } else
        {
            winnerLayout.setVisibility(View.GONE);
            loadLastRead();
        }
    }

    /**
     * Counts rows in app_notifications whose viewed column is 0 and shows that number on the
     * badge, or hides the badge at zero. Before the menu exists only the query runs, and any
     * failure is printed.
     */
    public final void refreshNotificationBadge()
    {
        try
        {
            int count = 0;
            try
            {
                // count(*) returns a single row, so the value is read from the first column of the
                // first row.
                Cursor cursor = database.rawQuery("SELECT count(*) as total FROM app_notifications WHERE viewed=0 ORDER BY _id DESC", null);

                if (cursor != null && cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                    cursor.close();
                }
            } catch (SQLException e)
            {
                e.printStackTrace();
            }

            if (notificationBadge != null)
            {
                if (count > 0)
                {
                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setText(String.valueOf(count));
                } else
                {
                    notificationBadge.setVisibility(View.GONE);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
