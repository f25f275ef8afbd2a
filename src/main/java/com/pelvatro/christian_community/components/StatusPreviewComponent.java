/*
 * Plays a list of status items as a timed slideshow above a horizontal strip of thin progress
 * bars, one bar per item, and shows each item in views handed in through the setters.
 * initializeTimeline builds the bars and picks the first unwatched item. initiate then passes each
 * item to the internal OnTimelineStatueListener, which shows text, a picture or a video. Text and
 * pictures advance on an RxJava tick counter in play(), while videos advance on ExoPlayer's ended
 * state in onPlayerStateChanged; both paths share currentIndex, timerStartAt, run and the player
 * and subscription fields. The view setters and setOnTimelinePlayFinished must be called before
 * initializeTimeline, and the context must be an Activity.
 */
package com.pelvatro.christian_community.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.StorageManager;
import app.social.feed.MediaCache;
import app.social.feed.ThemeUtils;
import app.status.util.PickerErrorConsumer;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jsibbold.zoomage.ZoomageView;

import app.network.ApiClient;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the ExoPlayer listener, so playback states drive video progress and the step
 * to the next item.
 */
public class StatusPreviewComponent extends LinearLayout implements Player.EventListener {
    /**
     * Used for Glide loads, the player, resources and the Activity cast in initializeTimeline.
     */
    private Context context;

    /**
     * The current tick subscription from play(). play() disposes it before making a new one, and
     * navigation and destroy dispose it too.
     */
    public io.reactivex.disposables.Disposable disposable;
    public static final int DEFAULT_VALUE = 0;
    private List<StatusItem> statusItems;
    /**
     * currentIndex indexes both statusItems and the child progress bars. timerPeriod is the number
     * of 5 ms ticks an item lasts, so 1000 means about 5 s. timerStartAt is the last tick seen,
     * which lets a paused timer resume where it stopped.
     */
    private int currentIndex = 0, timerPeriod = DEFAULT_VALUE, timerStartAt = DEFAULT_VALUE;
    /**
     * Pause flag, read by the tick stream and the video polling loop.
     */
    private boolean run = true;
    private OnTimelineStatueListener onTimelineStatueListener;
    private ZoomageView zoomageView;
    private ConstraintLayout statusTextContent;
    private com.google.android.exoplayer2.ui.PlayerView playerView;
    private SimpleExoPlayer exoPlayer;
    private Handler handler;
    private boolean isRunning;
    /**
     * Ends the video polling loop in runVideoProgressBar once set.
     */
    private boolean isVideoPlayerCompleted = false;
    private StorageManager directoryManager;
    private ImageView statusTextBackgroundImage;
    /**
     * Handed back through onFinished; it is -1 until initializeTimeline sets it.
     */
    private int statusListIndex = -1;
    private OnTimelinePlayFinished onTimelinePlayFinished;
    private TextView mainTv;
    private ConstraintLayout mediaLoadError;
    private TextView statusDate;
    private ProgressBar progressBar;

    public StatusPreviewComponent(Context context) {
        super(context);
        this.context = context;
    }

    public StatusPreviewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public StatusPreviewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public StatusPreviewComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Removing the listener before release stops further state callbacks to this view. Nulling the
     * field makes streamVideo build a new player next time.
     */
    private void destroyPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.removeListener(this);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Builds the player with an adaptive track selector and binds it to playerView, so
     * setPlayerView must have been called first. Any exception is printed and swallowed.
     */
    private void initPlayer() {
        try {
            /*
             * Initialize ExoPlayer
             */
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            @SuppressWarnings("deprecation") AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            @SuppressWarnings("deprecation") DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayer = new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(trackSelector).build();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setPlayer(exoPlayer);

            // Audio focus handling and the registration of this component as listener both sit
            // inside this version check; the listener is what delivers onPlayerStateChanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.CONTENT_TYPE_MOVIE)
                        .build();
                exoPlayer.setAudioAttributes(audioAttributes, true);
                exoPlayer.addListener(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets how long the current item lasts and starts or prepares it, then always notifies the
     * internal listener, which does the showing.
     */
    private void initiate() {
        // Media types: 1 = text, 2 = picture, 3 = video
        if (statusItems.get(currentIndex).getMedia_type() == 2) {
            // Pictures get 1000 ticks, about 5 s, but their timer starts only in setImage once the
            // picture is requested or loaded.
            timerPeriod = 1000;
        } else if (statusItems.get(currentIndex).getMedia_type() == 1) {
            // Longer captions get more ticks. A 45-character caption falls in the 41 to 60 band
            // and gets 1000 ticks, about 5 s. An empty caption falls through to the else branch
            // and gets 1500.
            int textLength = statusItems.get(currentIndex).getCaption().length();
            if (textLength > 0 && textLength <= 20) {
                timerPeriod = 600;
            } else if (textLength > 20 && textLength <= 40) {
                timerPeriod = 800;
            } else if (textLength > 40 && textLength <= 60) {
                timerPeriod = 1000;
            } else if (textLength > 60 && textLength <= 80) {
                timerPeriod = 1100;
            } else if (textLength > 80 && textLength <= 100) {
                timerPeriod = 1200;
            } else if (textLength > 100 && textLength <= 120) {
                timerPeriod = 1400;
            } else {
                timerPeriod = 1500;
            }
            // Text starts its timer at once, before onChange below fills in the text.
            play();
        } else if (statusItems.get(currentIndex).getMedia_type() == 3) {
            // Videos start no timer; their progress and their advance come from
            // onPlayerStateChanged.
            zoomageView.setVisibility(View.GONE);
            statusTextContent.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
        }
        // Any other media type sets nothing up here, but the listener is still notified.
        getOnTimelineStatueListener().onChange(statusItems.get(currentIndex), currentIndex);
    }

    /**
     * Runs the tick counter for the current text or picture item and continues from timerStartAt.
     */
    private void play() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = null;
        // Ticks resume after timerStartAt and end at timerPeriod. With timerStartAt 250 and
        // timerPeriod 600, this emits 251 to 600, which is 350 ticks.
        long start = timerStartAt + 1;
        long count = Math.max(0L, timerPeriod - timerStartAt);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        // Emits the values start .. start + count - 1, one every 5 ms
        if (count < 0L) {
            throw new IllegalArgumentException("count >= 0 required but it was " + count);
        }
        Observable<Long> ticks;
        // When the item has already reached its end, an empty stream completes at once, so the
        // completion handler below advances without ticking.
        if (count == 0L) {
            Observable empty = Observable.empty();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            ticks = empty.delay(0L, unit, scheduler, false);
        } else {
            long end = count - 1L + start;
            if (start > 0L && end < 0L) {
                throw new IllegalArgumentException("Overflow! start + count is bigger than Long.MAX_VALUE");
            }
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // No initial delay, then one value every 5 ms on the io scheduler.
            ticks = Observable.intervalRange(start, end - start + 1L, Math.max(0L, 0L), Math.max(0L, 5L), unit, scheduler);
        }
        // Values move to the main thread because the subscriber updates views and starts the next
        // item.
        Observable<Long> mainThreadTicks = ticks.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // takeWhile checks run on every tick, so pauseTimeline ends and completes the stream at
        // the next tick.
        io.reactivex.functions.Predicate<Long> whileRunning = aLong -> run;
        disposable = mainThreadTicks.takeWhile(whileRunning).subscribe(aLong -> {
                    if (aLong != null) {
                        // Progress is the tick's share of timerPeriod rounded up, so tick 300 of
                        // 600 sets the bar to 50. getChildAt(currentIndex) relies on the children
                        // being the per-item bars in list order.
                        timerStartAt = aLong.intValue();
                        ((ProgressBar) getChildAt(currentIndex)).setProgress((int) Math.ceil((double) aLong * 100 / (double) timerPeriod));
                    }
                }, PickerErrorConsumer.INSTANCE, () -> {
                    // Completion also follows a pause. Only a counter that reached timerPeriod
                    // advances, so a paused item stays put and keeps its position in timerStartAt.
                    if (timerStartAt >= timerPeriod) {
                        try {
                            // Reset so the next item's timer starts from tick 1.
                            timerStartAt = 0;
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            // On the last item, onFinish reports the list done. Otherwise the
                            // image is cleared so the old picture does not linger while the next
                            // item loads.
                            if (currentIndex == statusItems.size() - 1) {
                                getOnTimelineStatueListener().onFinish();
                            } else {
                                currentIndex++;
                                zoomageView.setImageBitmap(null);
                                initiate();
                            }
                        } catch (Exception e) {
                            // Any failure while advancing is shown as a toast and reported as the
                            // end of this list.
                            e.printStackTrace();
                            ApiClient.showToast(context, "Error has occurred");
                            getOnTimelinePlayFinished().onFinished(statusListIndex);
                        }
                    }
                });
    }

    /**
     * Polls the player position on the handler's looper and mirrors it in the current bar,
     * re-posting itself with no delay. The handler is recreated if destroy cleared it.
     */
    private void runVideoProgressBar() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isVideoPlayerCompleted) {
                    try {
                        if (run) {
                            // Percent is position times 100 over duration, so 3000 ms into a 12000
                            // ms video sets the bar to 25.
                            double mVideoDuration = (double) exoPlayer.getCurrentPosition();
                            mVideoDuration *= 100;
                            double percent = mVideoDuration / (double) exoPlayer.getDuration();
                            ((ProgressBar) getChildAt(
                                    currentIndex)).setProgress((int) Math.ceil(percent));
                            handler.post(this);
                        } else {
                            // While paused, the loop keeps re-posting without touching the bar, so
                            // it resumes updating after continueTimeline.
                            handler.post(this);
                        }
                    } catch (NullPointerException ex) {
                        // Once the player or handler field is null, the throw ends the loop
                        // because nothing re-posts it.
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows a picture item and prefers a cached file over a network download. The timer starts
     * right after a cached file is queued, or when a download finishes or fails.
     */
    private void setImage(StatusItem statusItem) {
        zoomageView.setImageBitmap(null);
        File file = MediaCache.findStatusFile(context, statusItem.getPicture_url());
        if (file != null) {
            // A cached file needs no spinner, and the timer starts at once while Glide decodes it.
            progressBar.setVisibility(View.GONE);
            if (context != null)
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(file)
                        .into(zoomageView);
            statusItem.setUser_watched(true);
            play();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (context != null) {
                // Downloads are kept in Glide's disk cache as both source data and decoded
                // resource.
                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(Uri.parse(String.valueOf(statusItem.getPicture_url())))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                                // On failure the timer still starts, so the timeline does not
                                // stall on a broken picture, unless the user has moved on.
                                progressBar.setVisibility(View.GONE);
                                if (statusItems != null && statusItems.get(currentIndex) == statusItem) play();
                                // Returning false lets the target's own onLoadFailed run as well.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false passes the bitmap on to the target below.
                                return false;
                            }
                        });
                // The custom target, rather than loading straight into zoomageView, lets a late
                // bitmap be dropped.
                requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                progressBar.setVisibility(View.GONE);
                                if (getOnTimelinePlayFinished() != null) {
                                    // Showing the error overlay is left to the callback owner.
                                    getOnTimelinePlayFinished().onMediaLoadError(statusItem);
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // Drops the bitmap if destroy cleared the list or the user has
                                // moved to another item; the comparison is by object identity.
                                if (statusItems == null || statusItems.get(currentIndex) != statusItem) {
                                    return;
                                }
                                zoomageView.setImageBitmap(resource);
                                statusItem.setUser_watched(true);
                                play();
                            }
                        });
            }
        }
    }


    /**
     * Builds the internal listener that initiate calls for each item, so it must exist before the
     * first initiate.
     */
    private void setTimelineListener() {
        onTimelineStatueListener = new OnTimelineStatueListener() {
            @Override
            public void onChange(StatusItem item, int index) {
                // Fires for every media type, before the item is marked watched below, so the
                // listener still sees whether this viewer had watched it.
                if (getOnTimelinePlayFinished() != null) {
                    getOnTimelinePlayFinished().onTimelineChanged(item);
                }
                mediaLoadError.setVisibility(View.GONE);
                statusDate.setText(String.valueOf(item.getDate()));
                if (item.getMedia_type() == 1) {
                    try {
                        // The font comes from the item's text_font index. An index outside
                        // FONT_FAMILIES is printed and the previous typeface is kept.
                        mainTv.setTypeface(ResourcesCompat.getFont(context, ThemeUtils.FONT_FAMILIES[item.getText_font()]));
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    item.setUser_watched(true);

                    // The background image loads on its own; the text timer already started in
                    // initiate.
                    com.bumptech.glide.Glide.with(context)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .load(Uri.parse(String.valueOf(item.getBackground_image())))
                            .into(statusTextBackgroundImage);

                    zoomageView.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    statusTextContent.setVisibility(View.VISIBLE);
                    // Text size is a dimension resource that ThemeUtils chooses from the caption.
                    mainTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ThemeUtils.textSizeForLength(item.getCaption())));
                    mainTv.setText(item.getCaption());
                    mainTv.setBackgroundColor(getResources().getColor(ThemeUtils.PALETTE_COLORS[item.getBackground_color()]));
                } else if (item.getMedia_type() == 2) {
                    zoomageView.setVisibility(View.VISIBLE);
                    statusTextContent.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    // setImage both shows the picture and starts its timer.
                    setImage(item);
                } else if (item.getMedia_type() == 3) {
                    zoomageView.setVisibility(View.GONE);
                    statusTextContent.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    // Videos count as watched as soon as streaming starts.
                    item.setUser_watched(true);
                    streamVideo(item.getFile_url());
                }

            }

            @Override
            public void onFinish() {
                if (getOnTimelinePlayFinished() != null) {
                    // Reports the whole list done, with the index given to initializeTimeline.
                    getOnTimelinePlayFinished().onFinished(statusListIndex);
                }
            }
        };
    }

    /**
     * Pauses, releases and forgets the player. The next streamVideo then builds a fresh
     * player, and the progress polling stops on its next pass.
     */
    private void stopVideoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.removeListener(this);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Plays a video from the cache when a file exists, otherwise from its URL. The STATE_READY
     * branch of onPlayerStateChanged hides the spinner shown here.
     */
    private void streamVideo(String url) {
        progressBar.setVisibility(View.VISIBLE);
        if (exoPlayer == null) {
            // A player released by navigation, by the end of the previous video or by destroy is
            // rebuilt here.
            initPlayer();
        }
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "player"));
        ExtractorMediaSource videoSource;
        File file = MediaCache.findStatusFile(context, url);
        if (file != null) {
            videoSource = new ExtractorMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(file.getAbsolutePath()));
        } else {
            videoSource = new ExtractorMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(
                            Uri.parse(String.valueOf(url)));
        }
        exoPlayer.prepare(videoSource);
        // Playback begins once enough is buffered.
        exoPlayer.setPlayWhenReady(true);
    }


    /**
     * Resumes after pauseTimeline. For text and pictures, play() continues from timerStartAt; a
     * video resumes and its polling loop starts updating again.
     */
    public void continueTimeline() {
        run = true;
        if (statusItems == null || statusItems.get(currentIndex).getMedia_type() != 3) {
            play();
        }
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Drops the list, releases the player, disposes the timer and clears the handler. Picture
     * callbacks that arrive later start no timer, and the video polling loop ends on its next
     * pass.
     */
    public void destroy() {
        statusItems = null;
        currentIndex = 0;
        timerStartAt = 0;
        destroyPlayer();
        if (disposable != null) {
            disposable.dispose();
        }
        handler = null;
    }

    /**
     * Null between videos and after destroy, because the player is released whenever a video ends
     * or the user navigates.
     */
    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public TextView getMainTv() {
        return mainTv;
    }

    public ConstraintLayout getMediaLoadError() {
        return mediaLoadError;
    }

    public OnTimelinePlayFinished getOnTimelinePlayFinished() {
        return onTimelinePlayFinished;
    }

    public OnTimelineStatueListener getOnTimelineStatueListener() {
        return onTimelineStatueListener;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getStatusTextBackgroundImage() {
        return statusTextBackgroundImage;
    }

    public ConstraintLayout getStatusTextContent() {
        return statusTextContent;
    }

    public ZoomageView getZoomageView() {
        return zoomageView;
    }

    /**
     * Starts a list with its first unwatched item as current. If every item is watched, playback
     * starts from the first.
     */
    public void initializeTimeline(List<StatusItem> statusItems, int listIndex) {
        directoryManager = StorageManager.getInstance(context).createDirectories();
        currentIndex = 0;

        statusListIndex = listIndex;
        // With items watched, watched, unwatched, currentIndex becomes 2 and bars 0 and 1 start
        // full.
        if (statusItems.size() > 0) {
            int i = 0;
            for (StatusItem item : statusItems) {
                if (!item.isUser_watched()) {
                    currentIndex = i;
                    break;
                }
                i++;
            }
        }
        // The handler is bound to the calling thread's looper.
        handler = new Handler();
        // The listener must exist before initiate below calls it.
        setTimelineListener();
        // Clearing the children keeps exactly one bar per item of the new list, which
        // getChildAt(currentIndex) and navigateRight depend on.
        removeAllViews();
        this.statusItems = statusItems;
        setOrientation(HORIZONTAL);
        // If context is not an Activity, this cast throws ClassCastException.
        Activity activity = ((Activity) context);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int widthPix = (int) (float) displayMetrics.widthPixels;
        // Each bar gets an equal share of the screen width minus 2 px, so 1080 px over 4 items
        // gives 268 px. The list must not be empty, because dividing by zero items throws
        // ArithmeticException.
        widthPix = widthPix / statusItems.size() - 2;
        int i = 0;
        for (StatusItem statusItem : statusItems) {
            View v = LayoutInflater.from(context).inflate(R.layout.status_timeline_progress_bar_row, null, true);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress);
            if (i < currentIndex) {
                progressBar.setProgress(100);
            }
            // Bars are 2 dp high with a 2 dp gap on the left.
            LayoutParams params = new LayoutParams(widthPix, ThemeUtils.dpToPx(context, 2));
            params.leftMargin = ThemeUtils.dpToPx(context, 2);
            progressBar.setLayoutParams(params);
            addView(progressBar);
            i++;
        }

        initiate();
    }

    public boolean isRun() {
        return run;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Steps back one item, and does nothing on the first item. The current bar is emptied before
     * the index moves, so only finished items show full.
     */
    public void navigateLeft() {
        if (currentIndex > 0) {
            if (disposable != null) {
                disposable.dispose();
            }
            ((ProgressBar) getChildAt(currentIndex)).setProgress(0);
            currentIndex--;
            stopVideoPlayer();
            timerStartAt = 0;
            initiate();
        }
    }

    public void navigateRight() {
        // Skips ahead unless on the last bar, and the last item does not call onFinish from here.
        // The current bar is filled before moving on.
        if (currentIndex != getChildCount() - 1) {

                if (disposable != null) {
                    disposable.dispose();
                }
            stopVideoPlayer();

            ((ProgressBar) getChildAt(currentIndex)).setProgress(100);

            timerStartAt = 0;
            currentIndex++;
            initiate();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_ENDED) {
            progressBar.setVisibility(View.GONE);
            zoomageView.setImageBitmap(null);
            exoPlayer.release();
            exoPlayer.removeListener(StatusPreviewComponent.this);
            exoPlayer = null;
            if (currentIndex == statusItems.size() - 1) {
                getOnTimelineStatueListener().onFinish();
            } else {
                currentIndex++;
                initiate();
            }

            // Set after initiate, so it stops the old polling loop. If the next item is a video,
            // its later STATE_READY resets the flag and starts a new loop.
            isVideoPlayerCompleted = true;

        } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == ExoPlayer.STATE_READY) {
            progressBar.setVisibility(View.GONE);
            isVideoPlayerCompleted = false;
            runVideoProgressBar();
        }
    }

    /**
     * Pauses without disposing: the tick stream stops itself at its next tick and keeps
     * timerStartAt for continueTimeline, and a playing video pauses.
     */
    public void pauseTimeline() {
        run = false;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public void setMainTv(TextView mainTv) {
        this.mainTv = mainTv;
    }

    public void setMediaLoadError(ConstraintLayout mediaLoadError) {
        this.mediaLoadError = mediaLoadError;
    }

    /**
     * Returns this so calls can be chained.
     */
    public StatusPreviewComponent setOnTimelinePlayFinished(OnTimelinePlayFinished onTimelinePlayFinished) {
        this.onTimelinePlayFinished = onTimelinePlayFinished;
        return this;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Sets the same spinner field as setProgressBar.
     */
    public void setProgressDialog(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Stored only for callers to read back through isRunning; the timeline itself never reads it.
     */
    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setStatusDate(TextView statusDate) {
        this.statusDate = statusDate;
    }

    public void setStatusTextBackgroundImage(ImageView statusTextBackgroundImage) {
        this.statusTextBackgroundImage = statusTextBackgroundImage;
    }

    public void setStatusTextContent(ConstraintLayout statusTextContent) {
        this.statusTextContent = statusTextContent;
    }


    public void setZoomageView(ZoomageView zoomageView) {
        this.zoomageView = zoomageView;
    }

    /**
     * onChange comes from initiate for each item shown, and onFinish comes after the last item's
     * timer or video ends.
     */
    public interface OnTimelineStatueListener {
        void onChange(StatusItem statusItem, int index);

        void onFinish();
    }

    /**
     * onFinished gets the list index passed to initializeTimeline, onMediaLoadError gets a picture
     * whose download failed, and onTimelineChanged gets every item as it is shown.
     */
    public interface OnTimelinePlayFinished {
        void onFinished(int index);

        void onMediaLoadError(StatusItem item);

        void onTimelineChanged(StatusItem item);

    }
}
