/*
 * Runs the two-column Bible reading screen. It loads one chapter, or a chosen verse range, from an
 * English table and from the "hindi" table in BibleDatabase and shows them in paired
 * RecyclerViews. From there the user can page chapters, pick books and chapters in a bottom sheet,
 * and bookmark, share, copy, annotate or compare selected verses. Selected verses live in the
 * static selectedVerses list; after each action the code clears it, calls updateFabVisibility and
 * refreshes both adapters. Audio passes through a server availability check and a download step,
 * then plays as an ExoPlayer playlist of per-verse files under audioFolderPath, with
 * onTracksChanged following the playing verse. onCreate must run before the static helpers are
 * used, because it creates selectedVerses and binds fabMenu.
 */
package com.pelvatro;

import app.network.ApiClient;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.core.models.AdController;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.ShareModel;
import com.pelvatro.quiz.components.DisallowInterceptView;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.CheckAudioAvailability;
import com.pelvatro.quiz.models.DownloadAudioPayload;
import com.pelvatro.quiz.models.responses.CheckAudioAvailabilityResponse;
import com.pelvatro.superenglishandhindibible.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import app.listeners.AdLoadObserver;
import app.listeners.AudioButtonsSetup;
import app.listeners.AudioDownloadCallback;
import app.listeners.AudioPermissionAgreedListener;
import app.listeners.BibleReaderUiRunnable;
import app.listeners.BookItemClick;
import app.bible.BookSearchTask;
import app.listeners.BookmarkRunOnUi;
import app.listeners.BookmarkViewSetup;
import app.bible.ChapterLoadTask;
import app.listeners.DisclosureHideListener;
import app.listeners.DismissDialogListener;
import app.listeners.FontSettingsDialogBinder;
import app.listeners.InterstitialLoadCallback;
import app.listeners.PlayButtonsInitializer;
import app.listeners.PlaybackCompletionListener;
import app.listeners.ReaderHidePanelTask;
import app.listeners.ReaderListenerBinder;
import app.listeners.ReaderScrollListener;
import app.listeners.ReaderSearchResetClickListener;
import app.listeners.ReaderTextClickListener;
import app.listeners.ReaderTopClick;
import app.listeners.ReaderViewListener;
import app.listeners.ShareAction;
import app.listeners.ShareErrorConsumer;
import app.listeners.ShareErrorHandler;
import app.listeners.ShareModelSuccessConsumer;
import app.listeners.StartDictionaryDownloadClick;
import app.bible.english.BibleTextAdapter;
import app.bible.english.VerseAdapter;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import h.g.callback.ReferenceCallback;
import app.core.Callback;
import app.bible.core.BibleUtils;
import app.bible.core.BibleVersionClickListener;
import app.bible.core.BibleViewController;
import app.bible.core.DismissClickListener;
import app.bible.core.PrefsManager;
import app.bible.core.ScrollSyncListener;
import app.bible.database.AppDatabaseHelper;
import app.bible.database.BibleDatabase;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import app.dialog.MessagePopup;
import app.bookmark.NewTestamentFragment;
import app.bookmark.OldTestamentFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own TextWatcher for the search box, as the click listener for the paging,
 * brightness, bottom-sheet back and add-note buttons, and as the ExoPlayer event listener; onDone
 * finishes the activity.
 */
public class BibleReader extends BaseView implements TextWatcher, View.OnClickListener, Player.EventListener, ReferenceCallback, Callback, NativeAdListener {
    /**
     * 1-based chapter that drives the next and back buttons; onCreate copies the intent's chapter
     * into it, and onClick keeps it within 1..chapterCount before handing it to loadChapter.
     */
    public int currentChapterPosition = 1;

    public AppDatabaseHelper databaseHelper;
    public SQLiteDatabase database;
    /**
     * Static so that updateFabVisibility and buildVerseRange can run without an instance; onCreate
     * binds it, so those helpers throw NullPointerException if called first.
     */
    public static FloatingActionMenu fabMenu;
    /**
     * Verses tapped in either column, with ShareModel.isEnglish telling which column; the same
     * verse number can appear twice when it is picked in both columns, and buildVerseRange
     * collapses such pairs.
     */
    public static List<ShareModel> selectedVerses;
    public FloatingActionButton bookmarkFab, shareFab, copyFab, addNoteFab,versionCompareFab;
    public Book book;
    public String fileSeparator = File.separator;
    public Display display;
    public EditText bookmarkTitleEdit, bookmarkVersesEdit;
    public FrameLayout adContainer, bottomSheetAdContainer;
    public ImageView bottomSheetBackImage;
    public LoadingDialog progressDialog;
    public ConstraintLayout adLoader, nextPrevContainer;
    public EditText searchInput;
    public NativeAdHolder loadedNativeAd;
    public NativeAdHolder nativeAd;
    public MessageDialogFragment bookmarkDialog;
    public MessageDialogFragment audioLanguageDialog, audioAvailabilityDialog, fontStyleDialog;
    public ViewPager viewPager;
    public MediaPlayer mediaPlayer;
    public BibleDatabase bibleRepository;
    public RelativeLayout textSizeLayout, playerContainer;
    public TextView titleText;
    public VerseAdapter englishAdapter;
    public PrefsManager preferences;
    public BibleTextAdapter twiAdapter;
    public LinearLayout brightnessContainer;
    public BottomSheetBehavior bottomSheetBehavior;
    public CoordinatorLayout coordinatorLayout;
    public ImageView englishHelperImage, twiHelperImage, twiHelperImageHidden, englishHelperImageHidden;
    public GridLayout gridLayout;

    /**
     * Set when the intent carries isDeepSearch; verses then holds one verse number as a string,
     * and loadVerses queries only that verse instead of the whole chapter.
     */
    public boolean deepSearchMode;
    public RecyclerView englishOnlyRecycler, twiOnlyRecycler, chapterRecycler, englishRecycler, twiRecycler;
    public Toolbar toolbar;
    public SeekBar brightnessSeekBar;
    public ExoPlayer exoPlayer;
    public PlayerView playerView;
    public TextView actionBarTitle;
    public OldTestamentFragment oldTestamentFragment;
    public InterstitialAd interstitialAd;
    public DisallowInterceptView bottomSheetView;
    public Resources resources;
    public ImageButton brightnessClose;
    public Button brightnessDefault;
    public AdController adController;
    public MenuItem versionNivItem, versionKjvItem, audioItem;
    public String audioFolderPath;

    /**
     * Set when the intent carries isQuickVerse; like deepSearchMode it makes loadVerses filter by
     * the verses string and hides the next/back buttons.
     */
    public boolean quickVerseMode;
    public String bookTitleEnglish = "", bookTitleTwi = "";
    public NewTestamentFragment newTestamentFragment;
    public TabLayout tabLayout;
    public List<BibleTextModel> englishVerses = new ArrayList<>();
    public List<BibleTextModel> twiVerses = new ArrayList<>();
    public int chapterCount = 0;
    public int chapter = 0;
    public int currentIndex = 0;
    /**
     * Bookmark colour code kept as a string from "1" to "5": BookWidgetListener sets it from the
     * tapped widget, and showBookmarkDialog overwrites it with the colour of an existing bookmark.
     */
    public String selectedVersion = "1";
    /**
     * Stays -1 unless the intent carries "id"; any value of 0 or more switches loadVerses to the
     * filtered query and hides chapter paging.
     */
    public int bookId = -1;
    /**
     * Verse filter passed to queryVerses; an empty string is shown as "1" in the title.
     */
    public String verses = "";
    /**
     * Table name of the English column; onCreate replaces the initial value with the repository's
     * default version, and the version menu items switch it between the two tables.
     */
    public String englishVersion = "niv_english";
    /**
     * Chosen audio source. "niv_english" and "kjv_english" build the playlist from englishVerses;
     * "hindi" builds it from twiVerses.
     */
    public String audioVersion = "hindi";
    /**
     * Only matters when audioVersion is "hindi": true picks the AKUAPEMTWI folder and each verse's
     * getAudio2Url, false picks ASANTETWI and getAudio1Url.
     */
    public boolean akuapemAudio = false;
    public int initialChapter = chapter;
    /**
     * Backing list for ChapterAdapter; the bottom-sheet callback empties both chapter lists
     * whenever the sheet is hidden or collapsed.
     */
    public ArrayList<Integer> selectedChapters = new ArrayList<>();
    public ArrayList<Integer> selectedChapterIds = new ArrayList<>();

    public ChapterAdapter chapterAdapter;
    /**
     * True between onResume and onPause/onDestroy; startAdTimer schedules nothing while it is
     * false.
     */
    public boolean isResumed = true;
    /**
     * Guards onSlide so that dragging the sheet requests at most one bottom-sheet native ad until
     * the sheet hides again and resets it.
     */
    public boolean bottomSheetAdLoading = false;

    /**
     * Holds the pending 70-second ad timer; startAdTimer disposes it and installs a fresh one,
     * because a disposed CompositeDisposable rejects new additions.
     */
    public io.reactivex.disposables.CompositeDisposable adTimerDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Dark mode is on when the stored "darkModeKey" preference is the string "true" or the global
     * Constants flag is set; the same test is repeated inline in several places below.
     */
    public static boolean isDarkMode() {
        return PrefsManager.getInstance().readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled;
    }

    @SuppressLint("RestrictedApi")
    public static void updateFabVisibility() {
        // An empty selection hides the menu. A non-empty one shows it only if it is currently
        // INVISIBLE, so a menu already on screen is not re-animated.
        int val = selectedVerses.size();
        if (val < 1) {
            fabMenu.hideMenu(true);
        } else if (fabMenu.getVisibility() == View.INVISIBLE) {
            fabMenu.showMenu(true);
        }
    }

    /**
     * Releases any MediaPlayer, shows a progress message and posts a "bible@getAudioChapter"
     * request with the version, book, chapter and variant flag; the call runs on the io scheduler
     * and AudioDownloadCallback receives the result on the main thread.
     */
    public static void downloadAudioChapter(BibleReader activity, String audioVersion, String bookName, int chapter, boolean isAkuapem){
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        activity.progressDialog.showMessage("Downloading data. This may take a minute or less");
        DownloadAudioPayload payload = new DownloadAudioPayload(audioVersion,bookName,chapter,isAkuapem, "com.example.bibleapp");
        BasePayload<DownloadAudioPayload> basePayload = new BasePayload<>("bible@getAudioChapter",-2,payload);
        ApiClient.getService(activity).downloadAudio(basePayload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AudioDownloadCallback(activity));

    }

    /**
     * Turns the selected verses into a reference suffix. Consecutive numbers become a range, so
     * 3,4,5 gives "3-5" and a lone 4 gives "4". Anything else becomes a comma list, so 3,5,7 gives
     * "3,5,7". It returns an empty string whenever the static selectedVerses is empty, whatever
     * list is passed in.
     */
    public static String buildVerseRange(List<ShareModel> shareModels) {
        ArrayList<Integer> verseNums = new ArrayList<>();
        String validText = "";
        if (selectedVerses.size() > 0) {
            // Removes duplicate verse numbers but keeps first-seen order. For example, verse 3
            // picked in both columns plus verse 4 gives [3,4], so the result is "3-4" rather than
            // "3,3,4".
            for (ShareModel shareModel : shareModels) {
                boolean alreadyExists = false;
                for (int selectednot : verseNums) {
                    if (shareModel.getVersenum() == selectednot) {
                        alreadyExists = true;
                        break;
                    }
                }
                if (!alreadyExists) verseNums.add(shareModel.getVersenum());
            }
            Logs.d("checkers", verseNums.toString());
            // A positive value after this loop means the verses are consecutive
            int start = verseNums.get(0);
            // Trace for [5,6,7]: start goes 5→6→7→8 and stays positive. For [5,4]: 5 matches and
            // start becomes 6, then 4 does not match and start is set to 0. Order therefore
            // matters, and [5,4] gives "5,4".
            for (int i : verseNums) {
                if (i == start) start++;
                else {
                    start = 0;
                    break;
                }
            }

            if (start > 0){
                // The range uses the first and last entries in selection order, which for a
                // consecutive run are the lowest and highest numbers.
                validText = verseNums.size() == 1 ? verseNums.get(0) + "" : verseNums.get(0) + "-" + verseNums.get(verseNums.size() - 1);
                return validText;
            } else {
                int count = 0;
                for(int i: verseNums) {
                    // Every number but the last gets a trailing comma; count tracks the position
                    // because verseNums is walked with a for-each loop.
                    validText = new StringBuilder().append(validText).append((count != verseNums.size() -1)? i+",": i+"").toString();
                    count++;
                }
                return validText;
            }
        }
        return validText;
    }

    /**
     * true gives the darker status-bar colour, used while the player panel is showing; false
     * restores the normal dark colour.
     */
    public final void applyNextPrevBackground(boolean value){
        if (value){
            nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkModeStatusBarDark));
        } else {
            nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkColor));
        }
    }

    /**
     * Until the "audio_permission_agreed" preference is true, the disclosure panel is shown
     * instead of the chooser, and its deny and agree buttons get their own listeners; once it is
     * agreed, the call goes straight to showAudioLanguageChooser.
     */
    public final void checkAudioPermission(){
        app.core.PrefsManager perfs = app.core.PrefsManager.getInstance(this);
        if (!perfs.getBoolean("audio_permission_agreed")){
            findViewById(R.id.disclosure).setVisibility(View.VISIBLE);
            findViewById(R.id.deny_disclosure).setOnClickListener(new DisclosureHideListener(this));
            findViewById(R.id.agree_disclosure).setOnClickListener(new AudioPermissionAgreedListener(this,perfs));
        } else {
            showAudioLanguageChooser();
        }
    }

    /**
     * Releases the current MediaPlayer, plays one of two raw prompt clips and may animate a helper
     * image. start and end select the animation case and, together with version and
     * playAudioHelper, are passed on unchanged to PlaybackCompletionListener.
     */
    public final void playAudioWithHelper(int start, int end, int version, boolean playAudioHelper){
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }

        // version 0 plays want_asante_twi; any other value plays want_akuapem_twi.
        // playAudioResource assigns a new MediaPlayer to the field.
        if (version == 0) playAudioResource(R.raw.want_asante_twi);
        else playAudioResource(R.raw.want_akuapem_twi);
        if (playAudioHelper){
            twiHelperImage.bringToFront(); englishHelperImageHidden.bringToFront();
        }

        // Example: start=2, end=2, version=0, playAudioHelper=true shows and animates
        // twiHelperImage and hides englishHelperImageHidden. With version=1 and the same flags,
        // englishHelperImageHidden is animated and twiHelperImage is hidden instead.
        if (start == 2 && end == 2){
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.helper_animation);
            if (version == 0){
                if (playAudioHelper) { twiHelperImage.setVisibility(View.VISIBLE); englishHelperImageHidden.setVisibility(View.GONE); twiHelperImage.startAnimation(animation);   }
                else { englishHelperImage.setVisibility(View.VISIBLE); twiHelperImageHidden.setVisibility(View.GONE); englishHelperImage.startAnimation(animation);}
            } else {
                if (playAudioHelper) {englishHelperImageHidden.setVisibility(View.VISIBLE); twiHelperImage.setVisibility(View.GONE);  englishHelperImageHidden.startAnimation(animation); }
                else{  twiHelperImageHidden.setVisibility(View.VISIBLE); englishHelperImage.setVisibility(View.GONE); twiHelperImageHidden.startAnimation(animation);  }
            }
        } else if (start == 2){
            // When only start is 2, no image is hidden; the twi or English helper image is shown
            // and animated depending on playAudioHelper, whatever the version.
            if (playAudioHelper){twiHelperImage.setVisibility(View.VISIBLE); Animation animation = AnimationUtils.loadAnimation(this, R.anim.helper_animation);twiHelperImage.startAnimation(animation);  }
            else { englishHelperImage.setVisibility(View.VISIBLE); Animation animation = AnimationUtils.loadAnimation(this, R.anim.helper_animation); englishHelperImage.startAnimation(animation); }
        }
        if (mediaPlayer != null) {
            // The completion listener is attached after start(), so a clip that ends before this
            // line would not trigger it.
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this,start,end,version,playAudioHelper));
        }
    }

    /**
     * Releases ExoPlayer and then detaches it from the view, so the PlayerView does not keep a
     * released player; later code tests exoPlayer for null to decide whether to build a new
     * playlist.
     */
    public final void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playerView != null) playerView.setPlayer(null);
    }

    /**
     * Read permission, and before Android 10 also write permission, must be granted before audio
     * is offered; otherwise both are requested with code 1. Android 13 and later never grant them
     * (the audio files are in the app's own storage), so there they are not asked for. If no audio names are known for the
     * first verse, or the names are null, the availability check runs instead.
     */
    public final void showAudioLanguageChooser() {
        if (Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 29 || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //Has permission
            if (englishVerses.size() > 0 && twiVerses.size() > 0){
                try {
                    if (englishVerses.get(0).getAudio1Url().equals("") && twiVerses.get(0).getAudio1Url().equals("") && twiVerses.get(0).getAudio2Url().equals("")) {
                        checkAudioAvailability();
                    } else {
                        // Audio names exist for the first verse, so the play-choice layout opens
                        // directly, bound by PlayButtonsInitializer; the server check is skipped.
                        audioLanguageDialog = MessageDialogFragment.create(R.layout.audio_language_chooser, new PlayButtonsInitializer(this), R.style.DeleteDialogAnimation);
                        audioLanguageDialog.setCancelable(true);
                        audioLanguageDialog.show(getSupportFragmentManager(), "dialog");
                    }
                } catch (NullPointerException n){
                    checkAudioAvailability();
                }
            } else {
               checkAudioAvailability();
            }


        } else {
            //Do not have permissions, request them now
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Picks one of three query paths: a bookmark id or quick-verse mode filters by the verses
     * string, deep search filters the same way, and otherwise whole chapters are read. The
     * repository must be open, which is why onCreate and refreshReader wrap this call in
     * openDatabase/close.
     */
    public final void loadVerses(){
        if (bookId >= 0 || quickVerseMode){
            englishVerses = bibleRepository.queryVerses(englishVersion,bookTitleEnglish,chapter,verses).getBibleTextModels();
            // The second column always reads the "hindi" table by bookTitleTwi, whatever English
            // version is chosen.
            twiVerses = bibleRepository.queryVerses("hindi", bookTitleTwi, chapter, verses).getBibleTextModels();
        } else {
            if (!deepSearchMode){
                // Whole-chapter reads use getChapterVerses for English and getHindiChapter for the
                // other column, not queryVerses.
                englishVerses = bibleRepository.getChapterVerses(englishVersion, bookTitleEnglish, chapter);
                twiVerses = bibleRepository.getHindiChapter(bookTitleTwi, chapter);
            } else {
                englishVerses = bibleRepository.queryVerses(englishVersion,bookTitleEnglish,chapter,verses).getBibleTextModels();
                twiVerses = bibleRepository.queryVerses("hindi", bookTitleTwi, chapter, verses).getBibleTextModels();
            }
        }
    }

    /**
     * Shows the ad loading overlay, then after a 1-second timer passes completion to
     * ReaderHidePanelTask on the main thread.
     */
    public final void scheduleAdLoad(){
        adLoader.setVisibility(View.VISIBLE);
        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ShareModelSuccessConsumer.instance, ShareErrorConsumer.instance, new ReaderHidePanelTask(this));
    }

    /**
     * Builds the version-compare panel. It copies the selection if asked, lets BibleViewController
     * hold the views, adds one tab per stored version other than the current one, loads the first
     * such version, and then clears the selection. The menu item passes false, so only the chapter
     * is compared; ReaderTopClick handles the FAB path.
     */
    public final void showCompareVersions(boolean isGetSelectedVerse) {
        List<ShareModel> selectedV = new ArrayList<>();
        if (isGetSelectedVerse) {
            for (ShareModel shareModel : selectedVerses) {
                // Copies each ShareModel rather than holding the originals, because selectedVerses
                // is cleared at the end of this method.
                selectedV.add(new ShareModel(shareModel.isEnglish(), shareModel.getVersenum(),
                        shareModel.getText(),shareModel.getBookMarkColor(),shareModel.getBookmarkCode()));
            }
        }

        String book = bookTitleEnglish;
        int chapter = this.chapter;
        TextView viewPager = (TextView) findViewById(R.id.default_textv);
        TextView actionBarTitle = (TextView) findViewById(R.id.header_title);
        LinearLayout toolbarContainer = (LinearLayout) findViewById(R.id.compare_container);
        LinearLayout recyclerSubParent = (LinearLayout) findViewById(R.id.compare_versions_list);
        RecyclerView l1 = (RecyclerView) findViewById(R.id.default_version);
        RecyclerView l2 = (RecyclerView) findViewById(R.id.compare_version);
        ImageView closeButton = (ImageView) findViewById(R.id.compare_close_button);

        BibleViewController controller = new BibleViewController(selectedV, book, chapter, this, viewPager, actionBarTitle, toolbarContainer, recyclerSubParent, l1, l2, closeButton);
        controller.footerLayout.removeAllViews();
        controller.headerLayout.setVisibility(View.VISIBLE);
        controller.coverImage.setOnClickListener(new DismissClickListener(controller));
        if (controller.shares.size() > 0) {
            controller.query = buildVerseRange(controller.shares);
            // Example subtitle with verses 3–5 selected: "Compare <language> <bookId> : 3-5"; with
            // nothing selected, the ": range" part is left out.
            controller.subtitleView.setText("Compare " + controller.language + " " + controller.bookId + " : " + controller.query);
        } else {
            controller.subtitleView.setText("Compare " + controller.language + " " + controller.bookId);
        }
        controller.textList.setLayoutManager(new LinearLayoutManager(controller.activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        controller.versionList.setLayoutManager(new LinearLayoutManager(controller.activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        controller.textList.hasFixedSize();
        controller.versionList.hasFixedSize();
        controller.versionList.setOnScrollListener(new ScrollSyncListener(controller));

        controller.versionAdapter = new VerseAdapter(controller.activity, controller.versionTexts);
        controller.textAdapter = new VerseAdapter(controller.activity, controller.texts);
        controller.textList.setAdapter(controller.versionAdapter);
        controller.versionList.setAdapter(controller.textAdapter);
        int counter = 0;
        // getVersions(true) is cast through a raw ArrayList to reach the BibleVersion element
        // type.
        List<BibleVersion> bibleVersions = (ArrayList<BibleVersion>) (ArrayList) controller.bibleDb.getVersions(true);
        for (BibleVersion bibleVersion : bibleVersions) {
            // The controller's current version is skipped, so the footer only offers other
            // versions; counter therefore counts the tabs actually added.
            if (!bibleVersion.getTablename().equalsIgnoreCase(controller.currentVersion.getTablename())) {
                LayoutInflater inflater = (LayoutInflater) controller.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = inflater.inflate(R.layout.refs_single_row_layout, null); // inflate the layout
                TextView reference_quotation = (TextView) convertView.findViewById(R.id.reference_quotation);
                try {
                    // Under the controller's isMalagasy flag, a version titled "kjv" is relabelled
                    // "NIV English" before it is displayed.
                    if (controller.isMalagasy && bibleVersion.getTitle().trim().trim().equalsIgnoreCase("kjv")) {
                        bibleVersion.setTitle("NIV English");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reference_quotation.setText(bibleVersion.getTitle() + " Version");
                reference_quotation.setOnClickListener(new BibleVersionClickListener(controller, bibleVersion, counter, reference_quotation));

                // Only the first added tab loads its texts and gets the active background with
                // white text; the others wait for a tap handled by BibleVersionClickListener.
                if (counter == 0) {
                    controller.loadTexts(bibleVersion.getTablename(), true);
                    reference_quotation.setBackgroundResource(R.drawable.reference_active_background);
                    reference_quotation.setTextColor(controller.activity.getApplicationContext().getResources().getColor(R.color.colorWhite));
                }

                // A view can have only one parent, so any parent is detached before the tab goes
                // into footerLayout; a freshly inflated row with a null root has none.
                if (reference_quotation.getParent() != null) {
                    ((ViewGroup) reference_quotation.getParent()).removeView(reference_quotation);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gives 5dp of horizontal margin on each side of every version tab.
                lp.leftMargin = MyApplication.dpToPx(5, controller.activity.getApplicationContext());
                lp.rightMargin = MyApplication.dpToPx(5, controller.activity.getApplicationContext());
                reference_quotation.setLayoutParams(lp);
                controller.highlightViews.add(reference_quotation);
                controller.footerLayout.addView(reference_quotation);
                ++counter;
            }
        }

        // Clearing the selection and refreshing both adapters removes the highlight from the
        // verses that were compared.
        if (selectedVerses != null) selectedVerses.clear();

        englishAdapter.notifyDataSetChanged();
        twiAdapter.notifyDataSetChanged();
        fabMenu.hideMenu(false);

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher ignores the Editable it is handed and reads searchInput again, so this
        // method only works for that one field.
        Logs.d("input",searchInput.getText().toString());
        String text = searchInput.getText().toString();
        // Clearing the box starts no search and leaves the current results as they are.
        if (text.equals("")) return;
        try {
            // While the testament pager is visible the text goes to BibleReaderUiRunnable;
            // otherwise, with the chapter grid showing, it goes to BookSearchTask. Both run on a
            // new thread for each keystroke.
            if (viewPager.getVisibility() == View.VISIBLE) {
                new Thread(new BibleReaderUiRunnable(this, text)).start();
            } else {
                new Thread(new BookSearchTask(this, text)).start();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Nothing
    }

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder nativeAd) {
        // The holder is kept so onDestroy can destroy it; the timer starts only when the holder
        // wraps an actual ad.
        loadedNativeAd = nativeAd;
        if (nativeAd != null) {
            if (nativeAd.nativeAd != null) startAdTimer();
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released first, so the exoPlayer test below runs against the state after
        // release.
        releasePlayer();
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                return;
            }
        }
        // Back closes the innermost layer first, in this order: the text-size panel, then the
        // brightness panel, then open dialogs (back is swallowed while they show), then the verse
        // selection, then the expanded bottom sheet, and only then the activity.
        if (textSizeLayout.getVisibility() == View.VISIBLE) {
            hideTextSizePanel();
        } else if (brightnessContainer.getVisibility() == View.VISIBLE) {
            hideBrightnessPanel();
        } else if (audioLanguageDialog != null && audioLanguageDialog.isVisible()) {
            return;
        } else if (audioAvailabilityDialog != null && audioAvailabilityDialog.isVisible()) {
            return;
        } else if (bookmarkDialog != null && bookmarkDialog.isVisible()) {
            return;
        } else if (selectedVerses.size() > 0) {
            selectedVerses.clear();
            updateFabVisibility();
            try {
                englishAdapter.notifyDataSetChanged();
                twiAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            // Before leaving, the prompt MediaPlayer is released, and the ad overlay timer is
            // started if an interstitial was loaded.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (interstitialAd != null) {
                scheduleAdLoad();
            }
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nextButton) {
            // Example: at chapter 50 of 50 the next tap returns at once. At chapter 49 the
            // position becomes 50, the player is torn down and hidden, and chapter 50 is loaded.
            if (this.currentChapterPosition >= this.chapterCount) {
                return;
            } else {
                currentChapterPosition++;
                releasePlayer();
                playerContainer.setVisibility(View.GONE);
                loadChapter(this.currentChapterPosition);
            }
        } else if (id == R.id.backButton) {
            // On chapter 1 back only re-sets the position to 1; nothing is reloaded.
            if (this.currentChapterPosition <= 1) {
                this.currentChapterPosition = 1;
            } else {
                currentChapterPosition--;
                releasePlayer();
                playerContainer.setVisibility(View.GONE);
                loadChapter(this.currentChapterPosition);
            }
        } else if (id == R.id.brightness_close) {
            hideBrightnessPanel();
        } else if (id == R.id.brightness_set_default) {
            // Progress 40 is stored as 0.4 under "textDarkModeBrightness"; progress 0 stores
            // nothing, so a saved value is always above 0, which is what onCreate tests before
            // restoring it.
            float value = brightnessSeekBar.getProgress() / 100f;
            if (brightnessSeekBar.getProgress() > 0) {
                SharedPreferences.Editor editor = PrefsManager.prefs.edit();
                editor.putFloat("textDarkModeBrightness", value);
                editor.apply();
                ApiClient.showToast(this, resources.getString(R.string.settings_saved));
            }
            hideBrightnessPanel();
        } else if (id == R.id.bottom_sheet_back_button_image) {
            // Returns from the chapter grid to the testament tabs and restores the search box to
            // its book-search hint and plain text input.
            chapterRecycler.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomSheetBackImage.setVisibility(View.GONE);
            searchInput.setText("");
            searchInput.setHint(resources.getString(R.string.search_book));
            searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
            hideKeyboard();
        } else if (id == R.id.add_note) {
            String title = "";
            if (selectedVerses != null){
                if (selectedVerses.size() > 0) {
                    String appLang = preferences.readString("language_settings");
                    // The note title uses the local book name when the app language is one of
                    // Config's local languages and the English name otherwise. Example: "John
                    // 3:16-18" for verses 16–18 of chapter 3; with nothing selected the title is
                    // empty.
                    title = Config.isLocalMain(appLang) || Config.isLocalSecondary(appLang) ? new StringBuilder().append(bookTitleTwi).append(" ").append(chapter).append(":").append(buildVerseRange(selectedVerses)).toString() : new StringBuilder().append(bookTitleEnglish).append(" ").append(chapter).append(":").append(buildVerseRange(selectedVerses)).toString();
                }
            }
            Intent intent = new Intent(this, NoteEditor.class);
            intent.putExtra("add_from_reader_key", title);
            // The selection is cleared before the editor opens, even when it was already empty.
            selectedVerses.clear();
            updateFabVisibility();
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.setLanguageForApp(this);
        setContentView(R.layout.bible_reader_layout);
        progressDialog = new LoadingDialog(this);
        databaseHelper = new AppDatabaseHelper(this);
        // Opens the writable app database that holds bookmarks and the dictionary, separate from
        // the Bible text repository opened further down.
        database = databaseHelper.getWritableDatabase();

        resources = getResources();
        // Keeps the screen on while the reader is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adContainer = findViewById(R.id.template_ad);
        bottomSheetAdContainer = findViewById(R.id.template_ad_sheet);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.appPager);
        oldTestamentFragment = new OldTestamentFragment();
        oldTestamentFragment.provider = this;
        newTestamentFragment = new NewTestamentFragment();
        newTestamentFragment.provider = this;

        // The pager shows the two testament fragments; tabLayout takes its tab titles from the
        // adapter's titles list.
        BiblePagerAdapter adapter = new BiblePagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(oldTestamentFragment);
        adapter.titles.add(resources.getString(R.string.tab_old_testament));
        adapter.fragments.add(newTestamentFragment);
        adapter.titles.add(resources.getString(R.string.tab_new_testament));
        viewPager.setAdapter(adapter);
        adController = app.core.PrefsManager.getAdController(this);
        tabLayout.setupWithViewPager(viewPager);
        // The static list is replaced on every onCreate, so selections from an earlier instance
        // are dropped.
        selectedVerses = new ArrayList<>();
        adLoader = findViewById(R.id.ad_loader);
        bottomSheetView = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // The book and chapter picker starts hidden until something expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // On hide or collapse the sheet is reset to its starting state: chapter lists
                // emptied, pager back in view, keyboard hidden, and the sheet's native ad
                // destroyed so the next slide can request a new one.
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    selectedChapters.clear();
                    selectedChapterIds.clear();
                    if (chapterAdapter != null) chapterAdapter.notifyDataSetChanged();
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    chapterRecycler.setVisibility(View.GONE);
                    bottomSheetBackImage.setVisibility(View.GONE);
                    searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    hideKeyboard();
                    if (nativeAd != null) {
                        nativeAd.destroyAd();
                        nativeAd = null;
                    }
                    bottomSheetAdContainer.removeAllViews();
                    bottomSheetAdLoading = false;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (slideOffset == 0.0f) {
                }
                // Slide events arrive many times per drag; the flag lets only the first of them
                // start Config.loadNativeAd until the sheet is reset.
                if (nativeAd == null && !bottomSheetAdLoading) {
                    bottomSheetAdLoading = true;
                    Config.loadNativeAd(BibleReader.this, bottomSheetAdContainer, isDarkMode(), new ReaderViewListener(BibleReader.this),"BibleReaderActivityBottomSheet",false);
                }
            }
        });
        brightnessContainer = findViewById(R.id.brightness_container);
        brightnessSeekBar = findViewById(R.id.brightness_settings);
        brightnessClose = findViewById(R.id.brightness_close);
        brightnessDefault = findViewById(R.id.brightness_set_default);

        searchInput = findViewById(R.id.search_book_and_chapter);
        searchInput.addTextChangedListener(this);
        brightnessClose.setOnClickListener(this);
        brightnessDefault.setOnClickListener(this);
        brightnessClose.setOnClickListener(this);
        chapterRecycler = findViewById(R.id.chapter_recyclerview);
        chapterRecycler.hasFixedSize();
        chapterRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        preferences = PrefsManager.getInstance();

        playerContainer = findViewById(R.id.playerContainer);

        // The layout holds a light and a dark PlayerView; the one for the current theme becomes
        // playerView and the other is hidden.
        if (!isDarkMode()) {
            playerView = findViewById(R.id.playerview);
            PlayerView darkPlayerView = findViewById(R.id.playerviewDark);
            darkPlayerView.setVisibility(View.GONE);
        } else {
            playerView = findViewById(R.id.playerviewDark);
            PlayerView lightPlayerView = findViewById(R.id.playerview);
            lightPlayerView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
        }

        nextPrevContainer = (ConstraintLayout)findViewById(R.id.nextPrevButtonsContainer);

        audioFolderPath = (getFilesDir() + fileSeparator + Constants.audiosFolderName);
        toolbar = (Toolbar) findViewById(R.id.toolbarreader);
        display = getWindowManager().getDefaultDisplay();
        final SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        ImageView close = (ImageView) findViewById(R.id.seekbar_close_button);
        close.setOnClickListener(new ReaderTextClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress is used directly as the text size for both adapters, and the text-size
                // panel stays visible while dragging.
                englishAdapter.textSize = progress;
                englishAdapter.notifyDataSetChanged();
                twiAdapter.textSize = progress;
                twiAdapter.notifyDataSetChanged();
                textSizeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        textSizeLayout = (RelativeLayout) findViewById(R.id.text_size_layout);
        // The text-size panel is parked one screen width to the left; the settings menu item
        // slides it back to 0 and hideTextSizePanel sends it out again.
        textSizeLayout.setTranslationX(-display.getWidth());
        if (Build.VERSION.SDK_INT >= 21) textSizeLayout.setZ(5.0f);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        Objects.requireNonNull(bar).setDisplayHomeAsUpEnabled(true);

        // Three intent shapes are handled. A chapter key without "id" means plain reading, with
        // optional quick-verse or deep-search flags. An "id" key means a verse range opened from
        // an id. Any other extras leave the defaults. getExtras must not be null here.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey(Constants.bookChapterKey) && !bundle.containsKey("id")) {
            bookTitleEnglish = (bundle.getString(Constants.bookTitleEnglishKey));
            bookTitleTwi = (bundle.getString(Constants.bookTitleTwiKey));
            chapter = (bundle.getInt(Constants.bookChapterKey));
            currentChapterPosition = chapter;
            chapterCount = bundle.getInt(Constants.numberOfChaptersKey);
            // Quick-verse intents re-read the titles and chapter and add a verses string, so
            // loadVerses filters by it.
            if (bundle.containsKey("isQuickVerse")) {
                quickVerseMode = true;
                bundle.getString("title");
                bookTitleEnglish = (bundle.getString(Constants.bookTitleEnglishKey));
                bookTitleTwi = (bundle.getString(Constants.bookTitleTwiKey));
                chapter = (bundle.getInt(Constants.bookChapterKey));
                verses = (bundle.getString("verses"));
            }
            if (bundle.containsKey("isDeepSearch")){
                deepSearchMode = true;
                // Deep search passes the verse as an int; it is turned into a string so the same
                // verses filter can be used.
                verses = (String.valueOf(bundle.getInt("verses")));
            }
        } else if (bundle.containsKey("id")) {
            bookId = (bundle.getInt("id"));
            bundle.getString("title");
            bookTitleEnglish = (bundle.getString(Constants.bookTitleEnglishKey));
            bookTitleTwi = (bundle.getString(Constants.bookTitleTwiKey));
            chapter = (bundle.getInt(Constants.bookChapterKey));
            verses = (bundle.getString("verses"));
        }
        // Bookmark, quick-verse, deep-search and widget intents carry no chapter count; it comes
        // from the book table so "Continue reading" can page through the book.
        if (chapterCount == 0) chapterCount = BibleDatabase.getBookByEnglishTitle(bookTitleEnglish).getNumberOfChapters();
        // Records where the user is reading before the database work, using the chapter count
        // resolved just above.
        BibleUtils.saveLastRead(bookTitleEnglish, bookTitleTwi, chapter, chapterCount);

        bibleRepository = BibleDatabase.getInstance(this);
        bibleRepository.openDatabase();
        try {
            // Renames rows whose book is 'Psalm' to 'Psalms' in kjv_english on every open; an
            // SQLException is only logged and does not stop the load.
            bibleRepository.database.execSQL("UPDATE kjv_english SET book='Psalms' WHERE book='Psalm'");
        } catch (SQLException e) {
            Logs.d("unable_to_update_kjv_psalms_book", e.toString());
        }
        // The stored default version decides the English table before the first load.
        englishVersion = bibleRepository.getDefaultVersion().getTablename();
        loadVerses();
        Config.loadNativeAd(this, adContainer, isDarkMode(), new ReaderListenerBinder(this), "BibleReaderActivity", false);
        // The repository closes once the verses are in memory; refreshReader, loadChapter and
        // reloadVerses reopen it when needed.
        bibleRepository.close();
        bottomSheetBackImage = findViewById(R.id.bottom_sheet_back_button_image);
        bottomSheetBackImage.setOnClickListener(this);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // The action menu starts hidden, with no selection yet.
        fabMenu.hideMenu(false);
        shareFab = (FloatingActionButton) findViewById(R.id.menu_item_share);
        bookmarkFab = (FloatingActionButton) findViewById(R.id.menu_item_bookmark);
        copyFab = (FloatingActionButton) findViewById(R.id.menu_item_copy);
        versionCompareFab = (FloatingActionButton) findViewById(R.id.menu_version_compare);
        versionCompareFab.setOnClickListener(new ReaderTopClick(this));
        addNoteFab = (FloatingActionButton) findViewById(R.id.add_note);
        bookmarkFab.setOnClickListener(new AddBookmarkListener());
        // Share and copy share one listener class; the flag decides between the clipboard and a
        // share chooser.
        shareFab.setOnClickListener(new ShareListener(false));
        copyFab.setOnClickListener(new ShareListener(true));
        addNoteFab.setOnClickListener(this);
        gridLayout = (GridLayout) findViewById(R.id.gridLayout);
        englishRecycler = (RecyclerView) findViewById(R.id.english);
        twiRecycler = (RecyclerView) findViewById(R.id.twi);
        englishOnlyRecycler = findViewById(R.id.englishOnly);
        twiOnlyRecycler = findViewById(R.id.twihOnly);
        englishRecycler.setOnScrollListener(new ReaderScrollListener(this));
        titleText = (TextView) findViewById(R.id.title);
        if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            titleText.setTextColor(resources.getColor(R.color.gnt_gray));
            ((ImageView) findViewById(R.id.nextButtonImg)).setColorFilter(resources.getColor(R.color.gnt_gray));
            ((ImageView) findViewById(R.id.backButtonImg)).setColorFilter(resources.getColor(R.color.gnt_gray));
        }


        StringBuilder builder = new StringBuilder();
        // Plain reading shows "chapter / total", e.g. "3 / 50", and enables paging. Filtered modes
        // hide paging and show "chapter : verses", e.g. "3 : 16-18", or "3 : 1" when verses is
        // empty.
        if (bookId < 0 && !quickVerseMode && !deepSearchMode) {
            View button = findViewById(R.id.nextButton);
            button.setOnClickListener(this);

            button = findViewById(R.id.backButton);
            button.setOnClickListener(this);

            builder.append(chapter).append(" / ").append(chapterCount);
        } else {
            View button = findViewById(R.id.nextButton);
            button.setVisibility(View.GONE);

            button = findViewById(R.id.backButton);
            button.setVisibility(View.GONE);
            String shownVerses = verses.equals("") ? "1" : verses;
            builder.append(chapter).append(" : ").append(shownVerses);
        }
        titleText.setText(builder.toString());

        englishRecycler.hasFixedSize();
        twiRecycler.hasFixedSize();
        englishOnlyRecycler.hasFixedSize();
        twiOnlyRecycler.hasFixedSize();
        englishRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        twiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        englishOnlyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        twiOnlyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapters wrap the same lists that loadVerses filled; each adapter serves both its
        // column recycler and its single-language recycler.
        englishAdapter = new VerseAdapter(this, englishVerses);
        twiAdapter = new BibleTextAdapter(this, twiVerses);

        if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            int twIColor, englishColor;
            twIColor = resources.getColor(R.color.colorWhite);
            // In dark mode both columns get white text before the adapters are attached.
            twiAdapter.textColor = twIColor;
            Logs.d("check_setter_twi", "yes " + twIColor);
            englishColor = resources.getColor(R.color.colorWhite);
            englishAdapter.textColor = englishColor;
            Logs.d("check_setter_english", "yes " + englishAdapter.textColor);
            Logs.d("ilooi", "vgbh");
        }

        englishRecycler.setAdapter( englishAdapter);
        twiRecycler.setAdapter(twiAdapter);
        englishOnlyRecycler.setAdapter(englishAdapter);
        twiOnlyRecycler.setAdapter(twiAdapter);
        // A saved "versionDefault" is parsed as the text size; a value that is not a number is
        // logged and ignored, leaving the adapters' own default size.
        if (!preferences.readString("versionDefault").equals("")) {
            try {
                int size = Integer.valueOf(preferences.readString("versionDefault"));
                englishAdapter.textSize = size;
                englishAdapter.notifyDataSetChanged();
                twiAdapter.textSize = size;
                twiAdapter.notifyDataSetChanged();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A null ad controller counts as permission, so the interstitial is requested unless the
        // controller disables it; the ad activity record is logged next to the load.
        if (adController == null || adController.isShow_interstitial_on_bible_reader()) {
            AdActivity activity = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(), "interstitial", "BibleReaderActivity", BibleUtils.currentTimestamp(), "init");
            InterstitialAd.load(this, resources.getString(R.string.interstitial_no_video), MyApplication.createAdRequest(), new InterstitialLoadCallback(this, this, activity));
            Config.logAdActivity(this, activity);
        }
        // An empty or "Both" setting shows the two-column grid, "English Only" shows the English
        // list, and any other value shows the single local-language list.
        if (preferences.readString("booksettings").equals("")  || preferences.readString("booksettings").equals("Both")) {
            gridLayout.setVisibility(View.VISIBLE);
            twiOnlyRecycler.setVisibility(View.GONE);
            englishOnlyRecycler.setVisibility(View.GONE);
        } else if (preferences.readString("booksettings").equals("English Only")) {
            gridLayout.setVisibility(View.GONE);
            twiOnlyRecycler.setVisibility(View.GONE);
            englishOnlyRecycler.setVisibility(View.VISIBLE);
        } else {
            gridLayout.setVisibility(View.GONE);
            twiOnlyRecycler.setVisibility(View.VISIBLE);
            englishOnlyRecycler.setVisibility(View.GONE);
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.frame_content);
        if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            Window window = getWindow();
            int version = Build.VERSION.SDK_INT;
            // Dark mode clears the translucent status flag and, from API 21, paints the status
            // bar, then recolours each container.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (version >= 21) {
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this,R.color.darkModeStatusBar));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            oldTestamentFragment.applyDarkTheme();
            newTestamentFragment.applyDarkTheme();
            coordinatorLayout.setBackgroundColor(resources.getColor(R.color.darkModeStatusBar));
            twiRecycler.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            englishRecycler.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));
            nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkModeStatusBar));
            twiOnlyRecycler.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));
            englishOnlyRecycler.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));
            toolbar.setBackgroundColor(resources.getColor(R.color.toolbarLight));
            bottomSheetView.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            chapterRecycler.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            // A saved brightness of 0.4 comes back as progress 40 and alpha 0.4 for both adapters;
            // the default of 0 skips the restore, so alpha stays at the adapters' own value.
            float alphaValue = PrefsManager.prefs.getFloat("textDarkModeBrightness", 0.0f);
            if (alphaValue > 0.0f){
                int level = (int) (PrefsManager.prefs.getFloat("textDarkModeBrightness", 0.0f) * 100.0f);
                brightnessSeekBar.setProgress(level);
                float alpha = level / 100.0f;
                englishAdapter.alpha = alpha;
                englishAdapter.notifyDataSetChanged();
                twiAdapter.alpha = alpha;
                twiAdapter.notifyDataSetChanged();
            }
        }
        if (!preferences.readString("default_font").equals("")) {
            try {
                // The saved font name goes through BibleUtils.loadTypeface; a null result keeps
                // the current typeface, and a missing resource is logged.
                Typeface typeface = BibleUtils.loadTypeface(this, preferences.readString("default_font"));
                if (typeface != null) {
                    twiAdapter.typeface = typeface;
                    twiAdapter.notifyDataSetChanged();
                    englishAdapter.typeface = typeface;
                    englishAdapter.notifyDataSetChanged();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0–100 maps straight to text alpha 0.0–1.0 on both adapters; it is saved
                // only through the set-default button.
                float value = i / 100f;
                if (englishAdapter != null) {
                    englishAdapter.alpha = value;
                    englishAdapter.notifyDataSetChanged();
                }
                if (twiAdapter != null) {
                    twiAdapter.alpha = value;
                    twiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The brightness panel is parked off-screen like the text-size panel and slides in from
        // the left.
        brightnessContainer.setTranslationX(-display.getWidth());
        // The chapter grid adapter holds the same selectedChapters list that the bottom-sheet
        // callback clears.
        chapterAdapter = new ChapterAdapter(this, selectedChapters);
        chapterRecycler.setAdapter(chapterAdapter);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        String language = preferences.readString("language_settings");
        if (actionBar != null) {
            Logs.d("action_bar_not_found","no");
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = getLayoutInflater();
            View customView = inflater.inflate(R.layout.actionbar_title, null);
            actionBarTitle = (TextView) customView.findViewById(R.id.actionbarTitle);
            // The custom action-bar title shows the local book name for local app languages and
            // the English name otherwise; tapping it goes to ReaderSearchResetClickListener.
            if (Config.isLocalMain(language) || Config.isLocalSecondary(language)) actionBarTitle.setText(bookTitleTwi);
            else actionBarTitle.setText(bookTitleEnglish);
            customView.setOnClickListener(new ReaderSearchResetClickListener(this));
            actionBar.setCustomView(customView);
        }  else {
            // Used only when there is no action bar; the local name is title-cased, the English
            // one is shown as stored.
            if (Config.isLocalMain(language) || Config.isLocalSecondary(language)) setTitle(BibleUtils.toTitleCase(bookTitleTwi));
            else setTitle(bookTitleEnglish);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.readers_menu, menu);
        versionNivItem = menu.findItem(R.id.version_niv);
        versionKjvItem = menu.findItem(R.id.version_kjv);
        audioItem = menu.findItem(R.id.audio);
        if (englishVersion != null) {
            if (englishVersion.equalsIgnoreCase("niv_english"))
                versionNivItem.setEnabled(false);
            if (englishVersion.equalsIgnoreCase("kjv_english"))
                versionKjvItem.setEnabled(false);

        }
        // With either column empty there is nothing to build a playlist from, so audio is turned
        // off.
        if (englishVerses.size() < 1 || twiVerses.size() < 1) audioItem.setEnabled(false);

        MenuItem item = menu.findItem(R.id.text_brightness);
        if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            item.setEnabled(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Tears down everything that can outlive the screen: the loaded native ad, the ad timer,
        // ExoPlayer and the prompt MediaPlayer. isResumed is cleared first so a late callback
        // cannot restart the timer.
        if (loadedNativeAd != null) loadedNativeAd.destroyAd();
        adTimerDisposable.dispose();
        isResumed = false;
        releasePlayer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // With an interstitial loaded, Up shows the ad overlay and returns at once; without one it
        // acts like Back.
        if (id == android.R.id.home) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (interstitialAd != null) {
                scheduleAdLoad();
                return true;
            } else onBackPressed();
        }
        if (item.getItemId() == R.id.bookmark) {
            // The bookmark dialog opens only when no verse in englishVerses already has a
            // bookmark; otherwise a toast says some verses are already bookmarked.
            if (!Constants.hasBookMark(englishVerses)) showBookmarkDialog("");
            else
                ApiClient.showToast(this, resources.getString(R.string.some_verses_already_bookmarked));

        } else if (item.getItemId() == R.id.download_dictionary){
            String finalMessage = "";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // When the dictionary already has rows, a notice that earlier data will be deleted is
            // added to the prompt.
            int rowCount = databaseHelper.countDictionaryWords(db);
            if (rowCount > 0) finalMessage =  new StringBuilder().append(" ").append(resources.getString(R.string.dictionary_your_previous_data_deletion_msg)).toString();
            db.close();
            builder.setMessage(resources.getString(R.string.dictionary_you_can_still_use_and_naviate_mgs) + finalMessage)
                    .setPositiveButton(resources.getString(R.string.download), new StartDictionaryDownloadClick(this))
                    .setNegativeButton(resources.getString(R.string.not_now), DismissDialogListener.INSTANCE);
            AlertDialog dialog = builder.create();
            dialog.setTitle(resources.getString(R.string.offline_dictionary));
            dialog.show();

        } else if (item.getItemId() == R.id.settings) {
            // Slides the text-size panel in from its off-screen position.
            textSizeLayout.setVisibility(View.VISIBLE);
            textSizeLayout.animate().alpha(1.0f).translationX(0f);
        } else if (item.getItemId() == R.id.englishOnly) {
            gridLayout.setVisibility(View.GONE);
            twiOnlyRecycler.setVisibility(View.GONE);
            englishOnlyRecycler.setVisibility(View.VISIBLE);
        } else if (item.getItemId() == R.id.twiOnly) {
            gridLayout.setVisibility(View.GONE);
            twiOnlyRecycler.setVisibility(View.VISIBLE);
            englishOnlyRecycler.setVisibility(View.GONE);
        } else if (item.getItemId() == R.id.both) {
            gridLayout.setVisibility(View.VISIBLE);
            twiOnlyRecycler.setVisibility(View.GONE);
            englishOnlyRecycler.setVisibility(View.GONE);
        } else if (item.getItemId() == R.id.audio) {
            checkAudioPermission();
        } else if (item.getItemId() == R.id.version_kjv) {
            // Switching version only re-queries the English column and swaps which version item is
            // enabled, so the current one cannot be picked again.
            englishVersion = "kjv_english";
            versionKjvItem.setEnabled(false);
            versionNivItem.setEnabled(true);
            reloadVerses();
        } else if (item.getItemId() == R.id.version_niv) {
            englishVersion = "niv_english";
            versionKjvItem.setEnabled(true);
            versionNivItem.setEnabled(false);
            reloadVerses();
        } else if (item.getItemId() == R.id.text_brightness) {
            // The brightness panel only opens in dark mode, because it adjusts text alpha against
            // the dark background.
            if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
                brightnessContainer.setVisibility(View.VISIBLE);
                brightnessContainer.animate().setDuration(500).alpha(1.0f).translationX(0f);
            }
        } else if (item.getItemId() == R.id.font_style) {
            // The font dialog's layout is bound by FontSettingsDialogBinder.
            fontStyleDialog = MessageDialogFragment.create(R.layout.font_style_change_layout, new FontSettingsDialogBinder(this), R.style.DialogAnimation);
            fontStyleDialog.setCancelable(true);
            fontStyleDialog.show(getSupportFragmentManager(), "dialog");
        } else if (item.getItemId() == R.id.version_compare) {
            showCompareVersions(false);
        } else if (item.getItemId() == R.id.download_bulk_audio){
            startActivity(new Intent(BibleReader.this, BulkAudioDownload.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (bookmarkDialog != null) {
            bookmarkDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isResumed = false;
        adTimerDisposable.dispose();
        super.onPause();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            currentIndex = 0;
            playerContainer.setVisibility(View.GONE);
            if (!isDarkMode()) {
                applyNextPrevBackground(false);
            } else {
                nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkModeStatusBar));
            }
            releasePlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);

        if (requestCode == 1) {
            try {
                if (results.length > 0) {
                    if (results[0] == PackageManager.PERMISSION_GRANTED) {
                        checkAudioPermission();
                    } else {
                        try {
                            // The popup can fail if fragments cannot be shown; a toast is the
                            // fallback.
                            MessagePopup.show(this, getSupportFragmentManager(), resources.getString(R.string.some_permission_was_denied), 0);
                        } catch (Exception e) {
                            ApiClient.showToast(this, resources.getString(R.string.some_permission_was_denied));
                        }
                    }
                } else {
                    ApiClient.showToast(this, resources.getString(R.string.some_permission_was_denied));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                ApiClient.showToast(this, resources.getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void onResume() {
        isResumed = true;
        startAdTimer();
        super.onResume();
        Config.setLanguageForApp(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        currentIndex = exoPlayer.getCurrentWindowIndex();
        englishRecycler.smoothScrollToPosition(currentIndex + 1);
        twiRecycler.smoothScrollToPosition(currentIndex + 1);
        englishOnlyRecycler.smoothScrollToPosition(currentIndex + 1);
        twiOnlyRecycler.smoothScrollToPosition(currentIndex + 1);
        // Local-language audio highlights rows in twiRecycler; NIV or KJV audio highlights rows in
        // englishRecycler.
        if (!audioVersion.equals("niv_english") && !audioVersion.equals("kjv_english")) {

            // highlight the playing index in recycler view
            for (int i = 0; i < twiAdapter.getItemCount(); i++) {
                try {
                    RecyclerView.LayoutManager layoutManager = twiRecycler.getLayoutManager();
                    // findViewByPosition returns null for rows that are not laid out, so only
                    // visible rows are recoloured; off-screen rows keep whatever background they
                    // had.
                    View listElement = Objects.requireNonNull(layoutManager).findViewByPosition(i);
                    if (listElement != null) {
                        if (i == currentIndex) {
                            try {
                                if (!isDarkMode()) {
                                    // The playing row gets the indicator drawable for the current
                                    // theme; all other visible rows are made transparent.
                                    listElement.findViewById(R.id.twiReaderRoot).setBackgroundResource(R.drawable.reader_indicator);
                                } else {
                                    listElement.findViewById(R.id.twiReaderRoot).setBackgroundResource(R.drawable.reader_indicator_dark_mode);
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                listElement.findViewById(R.id.twiReaderRoot).setBackgroundColor(resources.getColor(android.R.color.transparent));
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Same highlighting pass for the English column, using the englishRoot view inside
            // each row.
            for (int i = 0; i < englishAdapter.getItemCount(); i++) {
                try {
                    RecyclerView.LayoutManager layoutManager = englishRecycler.getLayoutManager();
                    View listElement = Objects.requireNonNull(layoutManager).findViewByPosition(i);
                    if (listElement != null) {
                        if (i == currentIndex) {
                            try {
                                if (!isDarkMode()) {
                                    listElement.findViewById(R.id.englishRoot).setBackgroundResource(R.drawable.reader_indicator);
                                } else {
                                    listElement.findViewById(R.id.englishRoot).setBackgroundResource(R.drawable.reader_indicator_dark_mode);
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                listElement.findViewById(R.id.englishRoot).setBackgroundColor(resources.getColor(android.R.color.transparent));
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @SuppressWarnings("deprecation")
    public final void playAudioResource(int resourceId) {
        mediaPlayer = new MediaPlayer();
        Uri uri = Uri.parse(new StringBuilder().append("android.resource://").append(getPackageName()).append("/").append(resourceId).toString());

        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.d("ioeee", "" + e);
            e.printStackTrace();
        } catch (Exception e2) {
            Log.d("ioeee2", "" + e2);
            e2.printStackTrace();
        }
    }

    /**
     * Asks the server which audio versions exist for this book and chapter. The player id is sent
     * only when a user is stored, otherwise an empty string. The reply opens the availability
     * dialog with four flags, one per version.
     */
    public final void checkAudioAvailability() {
        if (preferences == null) preferences = PrefsManager.getInstance();
        // Any prompt MediaPlayer is released before the network call; the field is not set to null
        // here.
        if (mediaPlayer != null) mediaPlayer.release();
        progressDialog.showMessage(resources.getString(R.string.checking_audio_availability));
        CheckAudioAvailability payload = new CheckAudioAvailability(bookTitleEnglish, bookTitleTwi, chapter, preferences.getUser() != null ? Config.getPlayerId() : "", "com.example.bibleapp");
        BasePayload<CheckAudioAvailability> basePayload = new BasePayload<>("bible@checkAudioAvailability", -2, payload);
        ApiClient.getService(this).checkAudioAvailability(basePayload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.SingleObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(Object result) {
                CheckAudioAvailabilityResponse response = (CheckAudioAvailabilityResponse) result;
                progressDialog.dismiss();
                // The four flags are passed to AudioButtonsSetup, which binds the availability
                // layout.
                audioAvailabilityDialog = MessageDialogFragment.create(R.layout.audio_availability_dialog, new AudioButtonsSetup(BibleReader.this, response.isNIV(),response.isKJV(),response.isTWI_ASANTE(),response.isTWI_AKUAPEM()), R.style.DeleteDialogAnimation);
                audioAvailabilityDialog.setCancelable(true);
                audioAvailabilityDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onError(Throwable e) {
                // A failed check only dismisses the progress dialog and shows a generic error
                // toast; nothing is retried.
                progressDialog.dismiss();
                ApiClient.showToast(BibleReader.this, resources.getString(R.string.error_has_occured));
            }
        });
    }

    /**
     * Slides the panel back off-screen and hides it; it does nothing when the panel is not
     * visible, so Back and the close button can both call it.
     */
    public final void hideBrightnessPanel() {
        if (brightnessContainer.getVisibility() == View.VISIBLE) {
            brightnessContainer.animate().translationX(-display.getWidth()).setDuration(500).alpha(0.0f);
            brightnessContainer.setVisibility(View.GONE);
        }
    }

    public final void hideTextSizePanel() {
        if (textSizeLayout.getVisibility() == View.VISIBLE) {
            textSizeLayout.animate().translationX(-display.getWidth()).setDuration(500).alpha(0.0f);
            textSizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the bookmark dialog. If a selected verse already carries a bookmark code, that
     * stored bookmark's id, title and colour are loaded so the dialog edits it; otherwise the id
     * is -1 and the code and title are empty. The verses argument is the range text shown in the
     * dialog.
     */
    public final void showBookmarkDialog(String verses) {
        if (!database.isOpen()) {
            database = databaseHelper.getWritableDatabase();
        }

        int bookmarkId = -1;
        String bookmarkCode = "";
        String title = "";
        // The first selected verse with a non-empty bookmark code decides which bookmark is
        // edited; later codes are ignored.
        if (selectedVerses.size() > 0) {
            for (ShareModel verse : selectedVerses) {
                if (!verse.getBookmarkCode().equals("")) {
                    bookmarkCode = verse.getBookmarkCode();
                    break;
                }
            }
            if (!bookmarkCode.equals("")) {
                Bookmark bookmark = null;
                try {
                    // Looks up at most one row by bookmark code, using a parameter binding for the
                    // code.
                    Cursor cursor = database.rawQuery("SELECT * FROM my_bookmarks WHERE bookMarkCode=? LIMIT 1", new String[]{bookmarkCode});
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        bookmark = new Bookmark(cursor.getInt(cursor.getColumnIndex("_id")),
                                cursor.getString(cursor.getColumnIndex("bookMarkCode")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                cursor.getString(cursor.getColumnIndex("bookEnglish")),
                                cursor.getString(cursor.getColumnIndex("bookTwi")),
                                cursor.getInt(cursor.getColumnIndex("chapterNum")),
                                cursor.getString(cursor.getColumnIndex("verseNum")),
                                cursor.getString(cursor.getColumnIndex("dateCreated")),
                                cursor.getString(cursor.getColumnIndex("bookMarkColor")),
                                cursor.getString(cursor.getColumnIndex("_uid")),
                                cursor.getInt(cursor.getColumnIndex("sync_status")),
                                cursor.getString(cursor.getColumnIndex("user_uid")),
                                cursor.getString(cursor.getColumnIndex("sync_date")));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (bookmark != null) {
                    title = bookmark.getTitle();
                    // The stored colour becomes the selected colour code, so the dialog opens with
                    // the bookmark's existing colour.
                    selectedVersion = bookmark.getBookmarkColor();
                    bookmarkId = bookmark.getId();
                }
            }
        }
        // The database is closed before the dialog opens. ReaderTask reopens it when
        // needed.
        if (database.isOpen()) {
            database.close();
        }
        // BookmarkViewSetup receives the id, code, title and verse range and binds the dialog
        // layout.
        bookmarkDialog = MessageDialogFragment.create(R.layout.bookmark_dialog, new BookmarkViewSetup(this, bookmarkId, bookmarkCode, title, verses), R.style.DialogAnimation);
        bookmarkDialog.setCancelable(true);
        bookmarkDialog.setAllowEnterTransitionOverlap(true);
        bookmarkDialog.setAllowReturnTransitionOverlap(true);
        bookmarkDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Reloads both lists in the current mode, bracketing loadVerses with open and close of the
     * repository.
     */
    public final void refreshReader() {
        bibleRepository.openDatabase();
        loadVerses();
        bibleRepository.close();
    }

    /**
     * Saves the new chapter as last read, sets chapter, opens the repository and hands the load to
     * ChapterLoadTask on a new thread; this method does not close the repository.
     */
    public final void loadChapter(int newChapter){
        BibleUtils.saveLastRead(bookTitleEnglish,bookTitleTwi,newChapter,chapterCount);
        chapter = newChapter;
        bibleRepository.openDatabase();
        new Thread(new ChapterLoadTask(this,newChapter)).start();
    }

    /**
     * Re-queries only the English column with the current verses filter and points the adapter at
     * the new list; the other column is unaffected by a version change.
     */
    public final void reloadVerses(){
        bibleRepository.openDatabase();
        englishVerses = bibleRepository.queryVerses(englishVersion, bookTitleEnglish, chapter, verses).getBibleTextModels();
        englishAdapter.verses = englishVerses;
        englishAdapter.notifyDataSetChanged();
        bibleRepository.close();
    }

    /**
     * Hides the soft keyboard using the search box's window token.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Restarts the 70-second ad timer. The old timer is always disposed, and a new one is
     * scheduled only while resumed. AdLoadObserver receives the tick on the main thread.
     */
    public final void startAdTimer() {
        adTimerDisposable.dispose();
        if (isResumed) {
            adTimerDisposable = new io.reactivex.disposables.CompositeDisposable();
            io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.timer(70000L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AdLoadObserver(this), ShareErrorHandler.instance, ShareAction.instance);
            adTimerDisposable.add(disposable);
        }
    }

    /**
     * Fixed two-page adapter; onCreate fills fragments and titles in matching order, so index 0 is
     * the old and index 1 the new testament tab.
     */
    public class BiblePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public BiblePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Colour picker for the bookmark dialog. Each of the five widget ids sets selectedVersion to
     * its number and shows only the marker at the matching array index. Example: bk_widget_3 sets
     * "3" and leaves only bookWidgets[2] visible. The array needs at least as many entries as the
     * highest index reached.
     */
    public class BookWidgetListener implements View.OnClickListener {

        public TextView[] bookWidgets;

        public BookWidgetListener(TextView[] bookWidgets) {
            this.bookWidgets = bookWidgets;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bk_widget_1) {
                selectedVersion = "1";
                int counter = 0;
                while (counter < this.bookWidgets.length) {
                    if (counter == 0) this.bookWidgets[counter].setVisibility(View.VISIBLE);
                    else this.bookWidgets[counter].setVisibility(View.GONE);
                    ++counter;
                }
            } else if (id == R.id.bk_widget_2) {
                selectedVersion = "2";
                int counter = 0;
                while (counter < this.bookWidgets.length) {
                    if (counter == 1) this.bookWidgets[counter].setVisibility(View.VISIBLE);
                    else this.bookWidgets[counter].setVisibility(View.GONE);
                    ++counter;
                }
            } else if (id == R.id.bk_widget_3) {
                selectedVersion = "3";
                int counter = 0;
                while (counter < this.bookWidgets.length) {
                    if (counter == 2) this.bookWidgets[counter].setVisibility(View.VISIBLE);
                    else this.bookWidgets[counter].setVisibility(View.GONE);
                    ++counter;
                }
            } else if (id == R.id.bk_widget_4) {
                selectedVersion = "4";
                int counter = 0;
                while (counter < this.bookWidgets.length) {
                    if (counter == 3) this.bookWidgets[counter].setVisibility(View.VISIBLE);
                    else this.bookWidgets[counter].setVisibility(View.GONE);
                    ++counter;
                }
            } else if (id == R.id.bk_widget_5) {
                selectedVersion = "5";
                int counter = 0;
                while (counter < this.bookWidgets.length) {
                    if (counter == 4) this.bookWidgets[counter].setVisibility(View.VISIBLE);
                    else this.bookWidgets[counter].setVisibility(View.GONE);
                    ++counter;
                }
            }
        }
    }

    public class AddBookmarkListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes the FAB menu and opens the bookmark dialog with the selected range, e.g.
            // "16-18".
            fabMenu.close(true);
            showBookmarkDialog(buildVerseRange(selectedVerses));
        }
    }

    public class AudioAvailabilityListener implements View.OnClickListener {
        public boolean nivAvailable,kjvAvailable,twiAsanteAvailable,twiAkuapemAvailable;

        /**
         * Flags come from the server availability response and decide which of the four buttons
         * starts a download.
         */
        public AudioAvailabilityListener(boolean nivAvailable, boolean kjvAvailable, boolean twiAsanteAvailable, boolean twiAkuapemAvailable) {
            this.nivAvailable = nivAvailable;
            this.kjvAvailable = kjvAvailable;
            this.twiAsanteAvailable = twiAsanteAvailable;
            this.twiAkuapemAvailable = twiAkuapemAvailable;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The dialog closes on any tap; a tap on an unavailable version then does nothing.
            audioAvailabilityDialog.dismiss();
            if (id == R.id.niv) {
                if (nivAvailable) downloadAudioChapter(BibleReader.this, "niv_english",bookTitleEnglish, chapter, false);
            } else if (id == R.id.kjv) {
                if (kjvAvailable) downloadAudioChapter(BibleReader.this, "kjv_english",bookTitleEnglish, chapter, false);
            } else if (id == R.id.twiAsante) {
                // Both local variants download from the "hindi" version by local book title; only
                // the last flag tells the two variants apart.
                if (twiAsanteAvailable) downloadAudioChapter(BibleReader.this, "hindi", bookTitleTwi, chapter, false);
            } else if (id == R.id.twiAkuapem) {
                if (twiAkuapemAvailable) downloadAudioChapter(BibleReader.this, "hindi",bookTitleTwi, chapter, true);
            }
        }
    }

    public class AudioPlayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any prompt MediaPlayer is released before playback starts; the field keeps the
            // released instance.
            if (mediaPlayer != null) mediaPlayer.release();
            int id = v.getId();
            // The tapped button sets audioVersion and akuapemAudio; an unknown id keeps the
            // previous audioVersion and turns the Akuapem variant off.
            if (id == R.id.niv_play_1) {
                audioVersion = "niv_english";
                akuapemAudio = false;
            } else if (id == R.id.kjv_play_1) {
                audioVersion = "kjv_english";
                akuapemAudio = false;
            } else if (id == R.id.twi_asante1) {
                akuapemAudio = false;
                audioVersion = "hindi";
            } else if (id == R.id.twi_akuapem1) {
                akuapemAudio = true;
                audioVersion = "hindi";
            } else {
                akuapemAudio = false;
            }
            // Shows the player panel and darkens the paging bar in both themes.
            playerContainer.setVisibility(View.VISIBLE);
            if (!isDarkMode()) { applyNextPrevBackground(true); }
            else {
                applyNextPrevBackground(true);
            }

            // A playlist is built only when no player exists. While one is already playing, a new
            // choice only dismisses the dialog; onPlayerStateChanged or releasePlayer must null
            // exoPlayer first.
            if (exoPlayer == null) {
                // Buffers between 2 and 10 seconds, needs 2 seconds to start and 2 seconds to
                // resume after a rebuffer, leaves the byte target unset (-1) and gives buffer time
                // priority over the byte limit.
                DefaultLoadControl loadControl = new DefaultLoadControl(
                        new DefaultAllocator(true, 16),
                        2000, // minimum buffering time
                        10000, // maximum buffering time
                        2000, // time needed to play
                        2000,
                        -1,
                        true);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                exoPlayer = ExoPlayerFactory.newSimpleInstance(BibleReader.this, new DefaultRenderersFactory(BibleReader.this), trackSelector, loadControl);
                playerView.setPlayer(exoPlayer);
                ConcatenatingMediaSource concatenatedSource = new ConcatenatingMediaSource();
                List<String> audioUrls = new ArrayList<>();
                // English versions take their file names from englishVerses and the local variants
                // from twiVerses, one playlist entry per verse.
                List<BibleTextModel> verses = audioVersion.equals("niv_english") || audioVersion.equals("kjv_english") ? englishVerses : twiVerses;
                String audioUrl = "";
                for (BibleTextModel verse : verses){
                    // Example NIV path: <audioFolderPath>/NIV/<book folder>/3/<verse file> for
                    // chapter 3, with the book folder taken from
                    // Constants.getBookFolderNameFromApi by English title.
                    if (audioVersion.equals("niv_english")) {
                        audioUrl = (audioFolderPath + fileSeparator + "NIV" + fileSeparator+ Constants.getBookFolderNameFromApi(bookTitleEnglish, false) + fileSeparator + chapter + fileSeparator + verse.getAudio1Url());
                    } else if (audioVersion.equals("kjv_english")){
                        audioUrl = (audioFolderPath + fileSeparator+ "KJV" + fileSeparator+ Constants.getBookFolderNameFromApi(bookTitleEnglish, false) + fileSeparator+  chapter + fileSeparator + verse.getAudio1Url());
                    } else if(audioVersion.equals("hindi")){
                        // Local variants take the folder name from the local title with the second
                        // argument true; Asante uses getAudio1Url, Akuapem getAudio2Url.
                        if(!akuapemAudio) audioUrl = (audioFolderPath + fileSeparator + "ASANTETWI" + fileSeparator + Constants.getBookFolderNameFromApi(bookTitleTwi, true) + fileSeparator + chapter + fileSeparator + verse.getAudio1Url());
                        else audioUrl = (audioFolderPath + fileSeparator + "AKUAPEMTWI" + fileSeparator + Constants.getBookFolderNameFromApi(bookTitleTwi, true) + fileSeparator + chapter + fileSeparator + verse.getAudio2Url());
                    }
                    audioUrls.add(audioUrl);
                }
                DefaultBandwidthMeter bandwdthMeter = new DefaultBandwidthMeter();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(BibleReader.this, Util.getUserAgent(BibleReader.this, getString(R.string.app_name)), bandwdthMeter);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // Constant-bitrate seeking lets the extractor seek in files that lack a seek
                // table.
                extractorsFactory.setConstantBitrateSeekingEnabled(true);
                for (String url : audioUrls) {
                    ExtractorMediaSource audioSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
                    concatenatedSource.addMediaSource(audioSource);
                }
                // English playlists get the english_end raw clip appended as a final item; local
                // playlists end with the last verse.
                Integer endAudioFile = audioVersion.equals("hindi") ? null : R.raw.english_end;
                if (endAudioFile != null) {
                    DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(endAudioFile));
                    final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(BibleReader.this);
                    try {
                        // Opening the raw data source resolves the clip's URI; if that fails, the
                        // error is logged and the playlist plays without the closing clip.
                        rawResourceDataSource.open(dataSpec);
                        ExtractorMediaSource mediaSource = new ExtractorMediaSource(rawResourceDataSource.getUri(),
                                dataSourceFactory, extractorsFactory, null, null);
                        concatenatedSource.addMediaSource(mediaSource);
                    } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                        e.printStackTrace();
                        Logs.d("error_whth_addiing", e.toString());
                    }
                }
                // The controls stay on screen: touches do not hide them and the auto-hide timeout
                // is 0.
                playerView.setControllerHideOnTouch(false);
                playerView.setControllerShowTimeoutMs(0);
                exoPlayer.prepare(concatenatedSource);
                exoPlayer.setPlayWhenReady(true);
                // Registering the activity as listener is what drives verse highlighting in
                // onTracksChanged and clean-up in onPlayerStateChanged.
                exoPlayer.addListener(BibleReader.this);
            }
            audioLanguageDialog.dismiss();
        }
    }

    public class AudioRetryListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Retry closes the chooser, if any, and runs the server availability check again.
            if (audioLanguageDialog != null) audioLanguageDialog.dismiss();
            checkAudioAvailability();
        }
    }

    /**
     * Save and cancel handler for the bookmark dialog. It carries the row id, code, title and
     * verse text of the bookmark being edited, or -1 and empty strings for a new one, and reads
     * the dialog's two EditTexts.
     */
    public class ReaderTask implements View.OnClickListener {
        public int bookmarkRowId;
        public String bookmarkId;
        public String bookmarkTitle;
        public String verseNum;
        public BibleReader bibleReader = BibleReader.this;

        public ReaderTask(int id, String code, String title, String verses) {
            bookmarkRowId = id;
            bookmarkId = code;
            bookmarkTitle = title;
            verseNum = verses;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            String title = bookmarkTitleEdit.getText().toString();
            // An empty title blocks only the save button; cancel still works with an empty title.
            if (title.equals("") && id == R.id.saveBookmarkButton) {
                try {
                    MessagePopup.show(BibleReader.this, getSupportFragmentManager(), resources.getString(R.string.enter_bookmark_title), 0);
                } catch (Exception e) {
                    ApiClient.showToast(BibleReader.this, resources.getString(R.string.enter_bookmark_title));
                }
                return;
            }
            String description = bookmarkVersesEdit.getText().toString();

            // showBookmarkDialog closed the database before opening the dialog, so it is reopened
            // here before any save or cancel work.
            if (!database.isOpen()) {
                database = databaseHelper.getWritableDatabase();
            }
            if (id == R.id.saveBookmarkButton) {
                progressDialog.showMessage("Validating...");
                // The save goes to BookmarkRunOnUi on a new thread while a "Validating..."
                // progress message shows.
                new Thread(new BookmarkRunOnUi(this, title,description)).start();

            } else if (id == R.id.cancelButton) {
                if (bookmarkDialog != null) bookmarkDialog.dismiss();
            }
        }
    }

    /**
     * Grid of chapter numbers for the bottom sheet, backed by the shared selectedChapters list;
     * the bottom-sheet callback clears that list and notifies this adapter.
     */
    public class ChapterAdapter extends RecyclerView.Adapter {
        public List<Integer> chapters;
        public Context context;
        public BibleReader reader = BibleReader.this;

        public ChapterAdapter(Context context, List<Integer> chapters) {
            this.chapters = chapters;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            Logs.d("wowow",this.chapters.toString());
            return chapters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
            // Shows the chapter number as plain text, e.g. 12 as "12".
            chapterViewHolder.chapterNumber.setText( "" + String.valueOf((chapters.get(position))));
            PrefsManager preferences = PrefsManager.getInstance();
            Resources resources = context.getResources();
            // Dark styling is applied on each bind; in light mode nothing is set, so the row keeps
            // its layout defaults.
            if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
                chapterViewHolder.chapterRoot.setBackground(resources.getDrawable(R.drawable.chapters_list_dark_mode_background));
                chapterViewHolder.chapterNumber.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
                chapterViewHolder.chapterText.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            }
            // Tapping a row goes to BookItemClick with this adapter, the holder and the
            // preferences.
            chapterViewHolder.chapterRoot.setOnClickListener(new BookItemClick(this,chapterViewHolder,preferences));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapters_single_row, parent, false));
        }

        public class ChapterViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout chapterRoot;
            public TextView chapterNumber, chapterText;

            public ChapterViewHolder(View itemView) {
                super(itemView);
                chapterNumber = (TextView) itemView.findViewById(R.id.chapterNumber);
                chapterRoot = (LinearLayout) itemView.findViewById(R.id.chapterViewRoot);
                chapterText = (TextView) itemView.findViewById(R.id.chapterText);
            }
        }
    }

    /**
     * Builds one text block from the selection. Each verse becomes "English" or the local label, a
     * newline, "chapter:verse text", and a blank line, e.g. "English \n3:16 For God...\n \n". An
     * install message and fixed trailing text follow. The whole block is copied or shared,
     * prefixed by "English title | local title" and two newlines.
     */
    public class ShareListener implements View.OnClickListener {
        public boolean copyText;

        public ShareListener(boolean copyText) {
            this.copyText = copyText;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when no verse is selected.
            if (selectedVerses.size() > 0) {
                final String subject = bookTitleEnglish + " | " + bookTitleTwi + "\n" + "\n";
                String toSend = "";
                for (final ShareModel verse : selectedVerses) {
                    toSend += (verse.isEnglish() ? "English \n" : resources.getString(R.string.local) + "\n") + chapter + ":" + verse.getVersenum() + " " + verse.getText() + "\n \n";
                }
                toSend = toSend + "\n" + resources.getString(R.string.to_install_app);
                String url = toSend + "\n" + "\n https://play.google.com/store/apps/details?id=com.example.bibleapp\n\n";
                // The selection is cleared and the highlight removed before the copy or share, so
                // it is gone even if that step fails.
                selectedVerses.clear();
                updateFabVisibility();
                englishAdapter.notifyDataSetChanged();
                twiAdapter.notifyDataSetChanged();

                if (copyText) {
                    boolean copied = false;
                    try {
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.app_name), subject + url));
                        copied = true;
                    } catch (Exception e) {
                    }
                    if (copied)
                        ApiClient.showToast(BibleReader.this, resources.getString(R.string.text_copied));
                    else
                        ApiClient.showToast(BibleReader.this, resources.getString(R.string.error_when_copying_text));
                } else {
                    try {
                        // Sends plain text through a chooser, with the subject also placed at the
                        // start of the body.
                        Intent sharer = new Intent(Intent.ACTION_SEND);
                        sharer.setType("text/plain");
                        sharer.putExtra(Intent.EXTRA_SUBJECT, subject);
                        sharer.putExtra(Intent.EXTRA_TEXT, subject + url);
                        startActivity(Intent.createChooser(sharer, resources.getString(R.string.choose_app_to_share)));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


}
