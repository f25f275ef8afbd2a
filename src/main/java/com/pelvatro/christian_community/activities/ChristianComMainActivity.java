/*
 * Runs the community screen: a four-page pager for community posts, statuses, questions and
 * advice, with two bottom sheets laid over it. One sheet plays a group's statuses through
 * StatusPreviewComponent, and the other shows a single social post through PostView.
 * openStatusGroup and openSocialPost open the sheets, and the timeline reports back through
 * onTimelineChanged and onFinished. Taps on the left and right strips of the status sheet step
 * through items. Leaving the screen first collapses the sheets and scrolls the current list to the
 * top, then goes through a one-second loader when an interstitial is present. The status sheet's
 * native ad is reloaded through a timer kept in disposables.
 */
package com.pelvatro.christian_community.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.components.StatusPreviewComponent;
import com.pelvatro.christian_community.components.StatusViewersLists;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jsibbold.zoomage.ZoomageView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.network.ApiClient;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.comments.ui.SocialPostsAdapter;
import app.community.callbacks.CollapsedSheetCallback;
import app.community.callbacks.DisclosureAcceptListener;
import app.community.callbacks.EmptyRunnable;
import app.community.callbacks.ErrorLoggingObserver;
import app.community.callbacks.HideDisclosureClickListener;
import app.community.callbacks.IgnoreErrorConsumer;
import app.community.callbacks.IgnoreLongConsumer;
import app.community.callbacks.IgnoreThrowableConsumer;
import app.community.callbacks.InterstitialLoadCallback;
import app.community.callbacks.LoadNativeAdConsumer;
import app.community.callbacks.MediaCachingToggleListener;
import app.community.callbacks.PostActionClickListener;
import app.community.callbacks.SheetDismissCallback;
import app.community.callbacks.ShowInterstitialRunnable;
import app.community.callbacks.TimelineRevealTask;
import app.social.feed.CacheClearer;
import app.social.feed.ClearDisposablesRetryAction;
import app.social.feed.MediaCache;
import app.social.feed.NoOpConsumer;
import app.social.feed.PostView;
import app.social.feed.ThemeUtils;
import app.social.feed.ThrowableIgnoringConsumer;
import post.options.PostOptionsSheet;
import post.advice.AdviceFragment;
import app.posts.SocialFragment;
import app.questions.ui.QuestionsFragment;
import app.status.StatusFragment;
import app.status.util.TimelinePlayer;
import app.core.Callback;
import app.core.PrefsManager;
import app.core.StorageManager;
import app.bible.core.BibleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listeners for the timeline, the touch strips, the post options sheet, native ads
 * and a done callback, so several public methods here are entry points for those components.
 */
public class ChristianComMainActivity extends BaseView implements
        StatusPreviewComponent.OnTimelinePlayFinished,
        View.OnTouchListener,
        NavigationView.OnNavigationItemSelectedListener,
        PostOptionsSheet.PostOptionsListener,
        Callback,
        NativeAdListener {


    //Shared Preference
    public PrefsManager userManager;
    /**
     * Read once in onCreate; onTimelineChanged compares status owners against it, while
     * onOptionsItemSelected reads a fresh user from userManager instead.
     */
    public User currentUser;
    public StatusViewersLists statusViewsList;

    /**
     * Attached to the window in onCreate and used by onFinished to animate statusContent between
     * groups.
     */
    public tyrantgit.explosionfield.ExplosionField windowAttachHelper;


    //Status UI attributes
    public BottomSheetBehavior statusSheetBehavior;
    /**
     * Wired to its text, media and progress views in onCreate, which must happen before
     * openStatusGroup calls initializeTimeline.
     */
    public StatusPreviewComponent statusTimeline;
    public CircleImageView statusOwnerPicture,statusOwnerFlag;
    public ProgressBar timelineProgress;
    public ConstraintLayout mediaReloadButton;

    public PlayerView statusVideoPlayer;

    public ConstraintLayout statusSheetContainer,statusContent;

    //Status caption Attributes
    public TextView captionText;
    public ConstraintLayout captionContainer;

    public ConstraintLayout statusTextContainer;
    public ImageView statusTextBackground;
    public TextView statusTextView,statusOwnerName,statusOwnerDate;
    public ZoomageView statusImageView;

    //Status Post & Video account control
    public TextView postCaption;
    public FrameLayout adContainer,socialVideoAdContainer;
    public PlayerView socialPlayerView;
    public PostView socialPostController;
    public ProgressBar videoProgressBar;
    public BottomSheetBehavior socialVideoSheet;

    //Status Stopwatch
    public NativeAdHolder adDisposable;
    /**
     * Holds the native ad reload timer. A disposed CompositeDisposable cannot be reused, so
     * onNativeAdLoaded replaces it with a new one after disposing.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public ConstraintLayout adLoaderView;

    /**
     * Static, so it outlives this instance; set from the launch intent's post_uid_key and reset to
     * "" when there is no navigation_index or reading the extras fails. This class only writes it.
     */
    public static String pendingPostUid = "";
    /**
     * Kept in step with the selected tab by the listener in onCreate; onBackPressed reads it, with
     * 0 to 3 matching the order the fragments are added to the pager.
     */
    public int currentTabIndex = 0;
    public Resources resources;

    //Activity Attributes
    public InterstitialAd interstitialAd;
    /**
     * Static counter incremented each time a status group or a social post is opened.
     */
    public static int statusOpenCount;


    public ViewPager appPager;
    public TabLayout tabLayout;
    public SocialFragment communityFragment;
    public StatusFragment statusFragment;
    public QuestionsFragment questionsFragment;
    public AdviceFragment adviceFragment;
    /**
     * Null until the first openStatusGroup; onFinished treats null as having no further group.
     */
    public List<StatusResponseData> statusGroups = null;
    public List<StatusItem> statusItems;
    /**
     * Set in onTimelineChanged and re-applied to the caption after every handled touch.
     */
    public StatusItem currentStatus;
    /**
     * Recorded on ACTION_DOWN and compared with the ACTION_UP position to tell a tap from a swipe.
     */
    public float touchDownX,touchDownY;
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.community_app_bar_main);

        userManager = PrefsManager.getInstance(this);
        currentUser = userManager.getUser();

        //Now create required directories
        StorageManager.getInstance(this).createDirectories();
        windowAttachHelper = tyrantgit.explosionfield.ExplosionField.attach2Window(this);


        //Base Attributes
        resources = getResources();
        PrefsManager.getInstance(this);

        statusTextContainer = findViewById(R.id.status_txt_content);
        statusTextBackground = findViewById(R.id.status_txt_background);
        statusOwnerPicture = findViewById(R.id.status_owner_picture);
        statusOwnerName = findViewById(R.id.status_owner_name);
        statusOwnerDate = findViewById(R.id.status_owner_date);
        statusOwnerFlag = findViewById(R.id.status_owner_info_flag);

        // Set up the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }




        // Made visible by showAdLoaderThenExit during the one-second wait before the interstitial.
        adLoaderView = findViewById(R.id.ad_loader);



        findViewById(R.id.options).setOnClickListener(new PostActionClickListener(this));
        statusTextView = findViewById(R.id.status_text_tv);
        // LinkMovementMethod lets links inside the status text receive taps.
        statusTextView.setMovementMethod(LinkMovementMethod.getInstance());

        timelineProgress = findViewById(R.id.status_timeline_progress);
        mediaReloadButton = findViewById(R.id.bottom_sheet_media_reload_btn);
        statusImageView = findViewById(R.id.img);
        statusVideoPlayer = findViewById(R.id.v_player);
        statusSheetContainer = findViewById(R.id.bottom_sheet);

        //Status owner attributes
        statusContent = findViewById(R.id.status_content);
        LinearLayout statusCover = findViewById(R.id.bottom_sheet_cover_overlay);
        // The viewers list shows its own empty and loading states through the message view and
        // progress bar handed to it below.
        statusViewsList = findViewById(R.id.views_recycler_view);
        statusViewsList.setNoStatusViewsMsgTv(findViewById(R.id.no_status_views_msg));
        statusViewsList.setProgressBar(findViewById(R.id.status_views_progress));

        //Status caption Attributes
        captionText = findViewById(R.id.caption_txt);
        captionContainer = findViewById(R.id.caption);


        //Status timeline...
        statusTimeline = findViewById(R.id.timeline);

        //Status post attributes
        postCaption = findViewById(R.id.post_caption);
        socialVideoAdContainer  = findViewById(R.id.social_video_ad_bottom);
        adContainer = findViewById(R.id.add_view);
        socialPlayerView = findViewById(R.id.social_player_view);
        videoProgressBar = findViewById(R.id.video_play_progress_bar);
        ZoomageView openPostImageView = findViewById(R.id.social_post_picture_view);

        //Create a video controller
        socialPostController = new PostView(
                this,
                socialPlayerView,
                socialVideoAdContainer,
                videoProgressBar,
                openPostImageView,
                postCaption,
                findViewById(R.id.post_caption_text),
                findViewById(R.id.text_only_cnt),
                findViewById(R.id.image_background));

        //Create video sheet actions
        View socialVideoSheetLayout = findViewById(R.id.social_video_content);
        // Collapsing this sheet is reported to CollapsedSheetCallback; onBackPressed and
        // openSocialPost also set its state.
        socialVideoSheet = BottomSheetBehavior.from(socialVideoSheetLayout);
        socialVideoSheet.addBottomSheetCallback(new CollapsedSheetCallback(this));


        //Set view on touch listeners
        findViewById(R.id.status_right).setOnTouchListener(this);
        findViewById(R.id.status_left).setOnTouchListener(this);


        //Set the timeline container.
        statusTimeline.setProgressDialog(timelineProgress);

        //Text only container
        statusTimeline.setMainTv(statusTextView);
        statusTimeline.setStatusTextContent(statusTextContainer);
        statusTimeline.setStatusTextBackgroundImage(statusTextBackground);
        statusTimeline.setStatusDate(statusOwnerDate);

        //Media
        statusTimeline.setMediaLoadError(mediaReloadButton);
        statusTimeline.setZoomageView(statusImageView);
        statusTimeline.setPlayerView(statusVideoPlayer);


        //Set the Status BottomSheet Behavior Attribute...
        statusSheetBehavior = BottomSheetBehavior.from(statusSheetContainer);
        // Starts hidden, so the status viewer only appears once openStatusGroup expands it.
        statusSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Registered once here, while openStatusGroup adds its own collapse callback on each call.
        statusSheetBehavior.addBottomSheetCallback(new SheetDismissCallback(this));


        String interstitialAdUnitId = resources.getString(R.string.interstitial_add_unit_id);

        // The same AdActivity record goes to the load callback and is logged through
        // Config.logAdActivity right after the load starts.
        AdActivity adActivity = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(),
                "interstitial","ChristianComMainActivity", BibleUtils.currentTimestamp(),"init");

        //Now create Ad request object....
        AdRequest request = MyApplication.createAdRequest();

        // Loading is asynchronous; the result goes to InterstitialLoadCallback, which receives
        // this activity twice and the AdActivity record.
        InterstitialAd.load(this, interstitialAdUnitId, request,
                new InterstitialLoadCallback(this, this, adActivity));

        Config.logAdActivity(this,adActivity);

        appPager = findViewById(R.id.appPager);

        // All three page callbacks are empty; tab tracking is done by the TabLayout listener
        // below.
        appPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        communityFragment = new SocialFragment();
        statusFragment = new StatusFragment();
        questionsFragment = new QuestionsFragment();
        adviceFragment = new AdviceFragment();

        // fragments and tabTitles are read by the same index in getItem() and getPageTitle(), so each
        // fragment must be added together with its title, in the same order.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        String communityTitle = ApiClient.getLocalizedString(this,"community");
        pagerAdapter.fragments.add(communityFragment);
        pagerAdapter.tabTitles.add(communityTitle);
        String statusTitle = ApiClient.getLocalizedString(this,"status");
        pagerAdapter.fragments.add(statusFragment);
        pagerAdapter.tabTitles.add(statusTitle);
        String questionsTitle = ApiClient.getLocalizedString(this,"questions");
        pagerAdapter.fragments.add(questionsFragment);
        pagerAdapter.tabTitles.add(questionsTitle);
        String adviceTitle = ApiClient.getLocalizedString(this,"advice");
        pagerAdapter.fragments.add(adviceFragment);
        pagerAdapter.tabTitles.add(adviceTitle);
        // The adapter is set only after all four fragment and title pairs are added, so getCount()
        // already returns 4 when the pager first asks.
        appPager.setAdapter(pagerAdapter);


        tabLayout = findViewById(R.id.tablayout);

        // setupWithViewPager builds the tabs from the adapter, so the tab labels come from
        // tabTitles through getPageTitle.
        tabLayout.setupWithViewPager(appPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the index onBackPressed uses to pick which fragment's list to scroll.
                currentTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //Handle on create intent...
        Bundle bundle = getIntent().getExtras();
        // Launch extras may choose a starting page and carry a post uid.
        if (bundle != null && bundle.containsKey("navigation_index")) {

            try {
                //Get the navigation data
                int index = bundle.getInt("navigation_index");

                // Only indexes up to 3 reach setCurrentItem, matching the four pages added above;
                // for example 2 opens the questions page.
                if (index <= 3) {

                    appPager.setCurrentItem(index,true);

                }

                if (bundle.containsKey("post_uid_key")) {
                    pendingPostUid = bundle.getString("post_uid_key");
                }
            }catch (Exception exception) {
                exception.printStackTrace();
                // Any failure while reading the extras clears the pending uid; the page stays as
                // it was unless setCurrentItem had already run.
                pendingPostUid = "";
            }
        } else {
            pendingPostUid = "";

        }


    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the tapped navigation item unselected; no item is handled here.
        return false;
    }



    @Override
    public void onStop () {
        super.onStop();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.community_menu, menu);
        return true;
    }




    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        Intent userActivityIntent = null;
        int itemId = item.getItemId();
        // Home works like leaving the screen: with an interstitial present it shows the loader
        // first, otherwise it finishes at once.
        if(itemId == android.R.id.home) {

            if(interstitialAd != null)
                showAdLoaderThenExit();

            else finish();

            return true;
        } else if (itemId == R.id.my_posts) {
            // post_type 1, 3 and 4 are the same codes deletePost uses for community posts,
            // questions and advice.
            userActivityIntent = new Intent(this, UserPostsActivity.class);
            userActivityIntent.putExtra("post_type",1);
        } else if (itemId == R.id.my_questions) {
            userActivityIntent = new Intent(this, UserPostsActivity.class);
            userActivityIntent.putExtra("post_type",3);

        } else if (itemId == R.id.my_helps) {
            userActivityIntent = new Intent(this, UserPostsActivity.class);
            userActivityIntent.putExtra("post_type",4);
        } else if(itemId == R.id.clear_cache) {

            //Now clear the cache
            if(MediaCache.disposables.isDisposed()) {
                MediaCache.disposables = new io.reactivex.disposables.CompositeDisposable();
            }


            // CacheClearer runs on the io scheduler; its values and errors are ignored, and
            // ClearDisposablesRetryAction runs on completion.
            io.reactivex.disposables.Disposable task = io.reactivex.Observable.create(new CacheClearer(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(NoOpConsumer.INSTANCE,ThrowableIgnoringConsumer.INSTANCE, ClearDisposablesRetryAction.INSTANCE);

            MediaCache.disposables.add(task);

            // The toast appears right after subscribing, before the background clearing has
            // finished.
            ApiClient.showToast(this,resources.getString(R.string.app_media_cache_cleared));
        }

        if(userActivityIntent != null) {

            User user = userManager.getUser();

            // The user page opens only when ThemeUtils.ensureRegistered returns true; otherwise
            // the item does nothing more.
            if(ThemeUtils.ensureRegistered(this)) {

                userActivityIntent.putExtra("user_name_key",user.getName());
                userActivityIntent.putExtra("user_uid_key",user.getUid());
                startActivity(userActivityIntent);
            }

        }

        // Reached for every item except home, including after the user page has been started.
        return super.onOptionsItemSelected(item);

    }



    /**
     * Opens one group's statuses in the status sheet, starting at position, and keeps statusGroups
     * so onFinished can move to the next group. The ad container is emptied before a new native ad
     * is requested into it. The added callback, on collapse, destroys the current native ad and
     * disposes the reload timer.
     */
    public void openStatusGroup(StatusResponseData statusGroup, int position,List<StatusResponseData> statusGroups) {

        statusOpenCount++;
        bindStatusOwner(statusGroup);

        this.statusGroups = statusGroups;

        this.statusItems = statusGroup.getStatuses();

        statusSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // setOnTimelinePlayFinished returns the timeline, so the listener is attached before
        // initializeTimeline starts playback.
        statusTimeline.setOnTimelinePlayFinished(this).initializeTimeline(statusItems,position);


        adContainer.removeAllViews();

        statusSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if(adDisposable != null)
                        adDisposable.destroyAd();

                    disposables.dispose();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // This activity is passed as listener, so a loaded ad arrives in onNativeAdLoaded.
        Config.loadNativeAd(this,adContainer,
                false,this,"Christian_Community_Status",false);

    }


   @SuppressLint("SetTextI18n")
   public final void bindStatusOwner(StatusResponseData statusGroup) {



       statusOwnerName.setText(statusGroup.getUser_title()+" "+statusGroup.getUser_name());



        ApiClient
                   .loadImage(this,String.valueOf(statusGroup.getPhoto()),
                           statusOwnerPicture, R.drawable.default_profile_picture,
                           R.drawable.default_profile_picture);

        ApiClient
                   .loadImage(this,String.valueOf(statusGroup.getCountry_flag()),
                           statusOwnerFlag, R.drawable.flag,
                           R.drawable.flag);
   }

    @Override
    public void onMediaLoadError(StatusItem statusItem) {
        // A status whose media fails to load is handed, with this activity, to
        // TimelinePlayer.playFinished.
        TimelinePlayer.playFinished(this, statusItem);
    }



    @Override
    public void onFinished(int index) {
        if (statusGroups != null && statusGroups.size() - 1 != index ){

            int nextIndex = index + 1;

            // The current timeline is torn down before the animation and before the next group is
            // shown.
            statusTimeline.destroy();

            // Animation failures are printed and ignored, so the reveal is still scheduled.
            try {
                windowAttachHelper.explode(statusContent);
            }catch (Exception e) {
                e.printStackTrace();

            }

            // TimelineRevealTask runs one second later on the calling thread's looper, leaving
            // time for the explosion, and receives the next group index.
            new Handler().postDelayed(new TimelineRevealTask(this, nextIndex), 1000L);

        }

        else {

            statusItems = null;
            statusTimeline.destroy();
            // Collapsing also fires any collapse callbacks added by openStatusGroup, which release
            // the native ad and its reload timer.
            statusSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


        }

    }

    @Override
    public void closePost(SocialPost socialPost) {
        // Only type 2 posts resume the status timeline when closed; other types leave it
        // unchanged.
        if(socialPost.getPost_type() == 2)
            statusTimeline.continueTimeline();
    }

    @Override
    public void deletePost(SocialPost socialPost) {
        // The type code selects which tab's adapter drops the post; type 2 and unknown codes
        // remove nothing. Null fragments or adapters are skipped.
        if(socialPost.getPost_type()  == 1) {

            if(communityFragment != null) {
                SocialPostsAdapter adapter = communityFragment.adapter;
                if(adapter != null)
                    adapter.removePost(socialPost);
            }
        } else if(socialPost.getPost_type()  == 3) {
            if(questionsFragment != null) {
                SocialPostsAdapter adapter = questionsFragment.adapter;
                if(adapter != null)
                    adapter.removePost(socialPost);
            }
        } else if(socialPost.getPost_type() == 4) {
            if (adviceFragment != null) {
                SocialPostsAdapter adapter = adviceFragment.adapter;
                if (adapter != null)
                    adapter.removePost(socialPost);
            }
        }
    }

    @Override
    public void reportPost(SocialPost socialPost) {
        // Reporting also requires ThemeUtils.ensureRegistered; item_type_key is always 1 from
        // here.
        if(ThemeUtils.ensureRegistered(this)) {
            Intent intent = new Intent(this, ReportPostActivity.class);
            intent.putExtra("post_type_key",socialPost.getPost_type());
            intent.putExtra("post_uid_key",socialPost.getPost_uid());
            intent.putExtra("item_type_key",1);

            startActivity(intent);


        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try{
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float lastX = event.getX();
                float lastY = event.getY();

                float downX = touchDownX;
                float downY = touchDownY;

                boolean allowsNavigation = !((Math.abs(downX - lastX) > 200) || (Math.abs(downY - lastY) > 200));

                if (allowsNavigation) {
                    statusTimeline.continueTimeline();

                    // status_left steps back; any other view, status_right included, steps
                    // forward.
                    if (v.getId() == R.id.status_left) {
                        statusTimeline.navigateLeft();
                    } else
                        statusTimeline.navigateRight();

                } else
                    statusTimeline.continueTimeline();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();

                statusTimeline.pauseTimeline();

            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                statusTimeline.continueTimeline();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves return false and skip the caption refresh below.
                return false;
            }
        }catch (NullPointerException nullPointerException){
            // A NullPointerException from the handling above collapses the status sheet instead of
            // propagating.
            statusSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Runs after every handled event, so a caption expanded through See More is cut back to 70
        // characters on the next touch.
        updateCaption(currentStatus);
        return true;
    }



    @Override
    public void onBackPressed() {

        boolean allowsBackPress = true;

        int statusBottomSheetState = statusSheetBehavior.getState();
        // An expanded status sheet is collapsed and blocks leaving, but the list scroll check
        // below still runs in the same press.
        if (statusBottomSheetState == BottomSheetBehavior.STATE_EXPANDED){
            statusSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            allowsBackPress = false;
        }


        // Scroll the current tab's list back to the top before leaving
        try {

            // Picks the RecyclerView and manager of the tab in currentTabIndex; a missing fragment
            // or list leaves both null and skips scrolling.
            RecyclerView recyclerView = null;
            LinearLayoutManager layoutManager = null;



            if (currentTabIndex == 0) {
                if (communityFragment == null) {
                    layoutManager = null;
                } else if (communityFragment.postList == null) {
                    layoutManager = null;
                } else {
                    layoutManager = (LinearLayoutManager) communityFragment.postList.getLayoutManager();
                    recyclerView = communityFragment.postList;
                }
            } else if (currentTabIndex == 1) {
                // Check for statusFragment
                if (statusFragment == null) {
                    layoutManager = null;
                } else if (statusFragment.recyclerView == null) {
                    layoutManager = null;
                } else {
                    layoutManager = (LinearLayoutManager) statusFragment.recyclerView.getLayoutManager();
                    recyclerView = statusFragment.recyclerView;
                }
            } else if (currentTabIndex == 2) {
                // Check for questionsFragment
                if (questionsFragment != null) {
                    if (questionsFragment.questionList != null) {
                        layoutManager = (LinearLayoutManager) questionsFragment.questionList.getLayoutManager();
                        recyclerView = questionsFragment.questionList;
                    } else {
                        layoutManager = null;
                    }
                } else {
                    layoutManager = null;
                }
            } else if (currentTabIndex == 3) {
                // Check for adviceFragment
                if (adviceFragment != null) {
                    if (adviceFragment.recyclerView != null) {
                        layoutManager = (LinearLayoutManager) adviceFragment.recyclerView.getLayoutManager();
                        recyclerView = adviceFragment.recyclerView;
                    } else {
                        layoutManager = null;
                    }
                } else {
                    layoutManager = null;
                }
            }

             if (recyclerView != null) {
                   if (layoutManager != null) {
                 // If no item is fully visible, the position is NO_POSITION and findViewByPosition
                 // returns null. firstItemPosition is then not 0, so the list is still scrolled to
                 // the top.
                 View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                 int firstItemPosition = firstVisibleView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(firstVisibleView);

                    // With item 12 at the top, the first press scrolls to item 0 and returns. The
                    // next press, with item 0 fully visible, goes on to the sheets and the exit.
                    if(firstItemPosition != 0) {
                        recyclerView.smoothScrollToPosition(0);
                        return;
                          }
                    }
             }


     } catch (Exception exception){
         // Any failure, including a layout manager that is not a LinearLayoutManager, is printed
         // and the press goes on to the steps below.
         exception.printStackTrace();
}

        // The social post sheet is checked after the list, and its video is paused as the sheet
        // collapses.
        if (socialVideoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED){
            socialVideoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            socialPostController.pausePlayback();
            allowsBackPress = false;
        }

        // If either sheet was collapsed in this press, leaving stops here.
        if (!allowsBackPress)
            return;

        //Show an interstitial ad...
        if(interstitialAd != null)
            showAdLoaderThenExit();
        else
            super.onBackPressed();





    }



    /**
     * Shows the loader, then waits one second on an Rx timer observed on the main thread.
     * ShowInterstitialRunnable runs as the completion action, and the single tick and any error
     * are ignored.
     */
    public final void showAdLoaderThenExit() {
        adLoaderView.setVisibility(View.VISIBLE);

        ShowInterstitialRunnable showInterstitialListener = new ShowInterstitialRunnable(this);

        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(IgnoreLongConsumer.instance,
                IgnoreThrowableConsumer.instance, showInterstitialListener);

    }


    /**
     * Calls disclosureCallback.onDone at once when the ch_com_media_disc_shown preference is
     * already true, or when any view lookup or listener setup fails. Otherwise it shows the
     * disclosure and leaves the callback to the agree button's listener; the deny listener gets
     * only the activity.
     */
    public void showMediaCachingDisclosure(DisclosureCallback disclosureCallback) {
       try {
           CheckBox checkBox = findViewById(R.id.media_caching);
           // The caching checkbox gets its toggle listener whether or not the disclosure is shown.
           checkBox.setOnCheckedChangeListener(new MediaCachingToggleListener(this));

           if(!userManager.getBoolean("ch_com_media_disc_shown")) {

               findViewById(R.id.disclosure).setVisibility(View.VISIBLE);

               findViewById(R.id.deny_disclosure)
                       .setOnClickListener(new HideDisclosureClickListener(this));

               findViewById(R.id.agree_disclosure)
                       .setOnClickListener(new DisclosureAcceptListener(this, disclosureCallback));


           } else disclosureCallback.onDone();
       }catch (Exception e) {
           disclosureCallback.onDone();
       }
    }

    public void showPostDialog(SocialPost socialPost) {
        // The sheet gets the post and this activity as its listener.
        PostOptionsSheet socialPostOptionsSheet = new PostOptionsSheet(socialPost,this);

        socialPostOptionsSheet.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onTimelineChanged(StatusItem statusItem) {

        // The viewers list is shown and loaded only for the user's own statuses. The owner uid is
        // compared against "" when no user is loaded.
        if (statusItem.getUser_uid().equals(currentUser != null ? currentUser.getUid() : "")) {
            ((View) statusViewsList.getParent()).setVisibility(View.VISIBLE);
            statusViewsList.initializeViewLists(statusItem);
        } else {
            ((View) statusViewsList.getParent()).setVisibility(View.GONE);
            statusViewsList.clearList();
        }

        // Keeps the display awake while statuses play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // onPause and onResume act only while this running flag is set.
        statusTimeline.setRunning(true);

        currentStatus = statusItem;

        //Now check the caption and bind it to the view...

        if(statusItem.getCaption() == null || statusItem.getCaption().isEmpty()
                || (statusItem.getMedia_type() != 3 && statusItem.getMedia_type() != 2)) {
            // Captions show only for media types 2 and 3 when non-empty; otherwise the text is
            // cleared so an earlier caption does not linger.
            captionContainer.setVisibility(View.GONE);
            captionText.setText("");
        } else {
            captionContainer.setVisibility(View.VISIBLE);
            updateCaption(statusItem);
        }

        //Now send a permit to the server so that it can mark the ad as read
        if(!statusItem.getUser_uid().equals(currentUser != null ? currentUser.getUid() : ""))
            if(!statusItem.isUser_watched()) {
                // A read mark is sent only for an unwatched status owned by someone else, and only
                // while a user is loaded.
                if (currentUser != null) {
                    if (!String.valueOf(currentUser.getUid()).equals(String.valueOf(statusItem.getUser_uid()))) {

                        // The request carries a new StatusItem holding only the status uid.
                        StatusItem statusIteem = new StatusItem();
                        statusIteem.setStatus_uid(statusItem.getStatus_uid());

                        BasePayload payload = new BasePayload<>("status@markStatusAdRead",1,statusIteem);
                        // Sent on the io scheduler; ErrorLoggingObserver receives the result.
                        ApiClient.getService(this).sendRawRequest(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ErrorLoggingObserver());
                    }
                }
            }

    }



    /**
     * Captions over 70 characters are cut to 70 and followed by a clickable " See More". For a
     * 100-character caption the text is 79 characters long, and the span runs from 71 to 79,
     * covering exactly "See More". Clicking it shows the full caption and pauses the timeline.
     * Shorter captions are set as they are, and a null item or caption changes nothing.
     */
    public final void updateCaption(StatusItem statusItem) {
        if(statusItem == null || statusItem.getCaption() == null)
            return;
        if(statusItem.getCaption().length() > 70) {
            String textToShow = statusItem.getCaption().substring(0, 70);

            //update caption
            String finalCaption = textToShow + " See More";


            SpannableString spannableString = new SpannableString(finalCaption);

            ClickableSpan galleryClick = new ClickableSpan() {
                @Override
                public void onClick(View textView) {

                    captionText.setText(statusItem.getCaption());
                    statusTimeline.pauseTimeline();

                }

                @Override
                public void updateDrawState(TextPaint textPaint){
                    super.updateDrawState(textPaint);

                    // The link text is drawn at the sp_8 dimension instead of the caption's own
                    // size.
                    textPaint.setTextSize(resources.getDimension(R.dimen.sp_8));
                }
            };

            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            captionText.setMovementMethod(LinkMovementMethod.getInstance());
            spannableString.setSpan(galleryClick,(textToShow.length() + 1), finalCaption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            captionText.setText(spannableString);
        } else
            captionText.setText(statusItem.getCaption());





    }

    /**
     * Expands the social post sheet and binds the post to the PostView controller.
     */
    public void openSocialPost(SocialPost socialPost) {

        statusOpenCount++;

        socialVideoSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        socialPostController.bind(socialPost);
    }

    /**
     * onDone is called by showMediaCachingDisclosure when the disclosure was already shown or
     * cannot be set up; otherwise the agree listener receives it.
     */
    public interface DisclosureCallback {
        void onDone();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses only a running timeline, so an idle one stays idle; onResume mirrors this.
        if (statusTimeline != null) {
            if (statusTimeline.isRunning())
                statusTimeline.pauseTimeline();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (statusTimeline != null) {
            if (statusTimeline.isRunning())
                statusTimeline.continueTimeline();
        }
    }





    @Override
    public void onDestroy() {

        // The post controller's ad and player are released before the activity's own teardown.
        if(socialPostController.nativeAd != null)
            socialPostController.nativeAd.destroyAd();
        // player.release is called without a null check, so the controller's player must exist by
        // this point.
        socialPostController.player.release();

        if(adDisposable != null)
            adDisposable.destroyAd();

        // Stops the native ad reload timer before the activity goes away.
        disposables.dispose();

        super.onDestroy();
    }

    /**
     * Pager adapter backed by two parallel lists. getCount() returns the fragment count,
     * getPageTitle() the title and getItem() the fragment at an index.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Filled in onCreate before the adapter is attached to the pager.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> tabTitles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return tabTitles.get(index);
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder nativeAdHolder) {
        adDisposable = nativeAdHolder;

        disposables.dispose();

        disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.disposables.Disposable task = io.reactivex.Observable.timer(70000L,TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadNativeAdConsumer(this),
                        IgnoreErrorConsumer.instance,EmptyRunnable.instance);

        disposables.add(task);

    }

    @Override
    public void onDone() {
        this.finish();
    }

}
