/*
 * Holds the views of one feed post and fills them from a SocialPost. It switches between three
 * layouts: a video played by one ExoPlayer, a zoomable picture loaded by Glide, and a styled text
 * card. For video and pictures it first looks for a copy MediaCache has already saved and uses it
 * when present. The progress bar is driven from bind, from PostImageLoadListener for network
 * pictures, and from this class's player-state callback. After each bind a native ad is requested
 * into the ad container, except for short text posts.
 */
package app.social.feed;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.dataModels.Config;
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

import java.io.File;

/**
 * Listens to its own player for buffering changes and receives the native-ad callback from
 * Config.loadNativeAd.
 */
public class PostView implements Player.EventListener, NativeAdListener {
   public Activity activity;
   public PlayerView playerView;
   /**
    * Set only when an ad has loaded; it stays null until then.
    */
   public NativeAdHolder nativeAd;
   public FrameLayout adContainer;
   public ProgressBar progressBar;
   public ZoomageView zoomImageView;
   public TextView pictureCaption;
   public TextView bodyText;
   public ConstraintLayout textContainer;
   public ImageView backgroundImage;
   /**
    * Built once in the constructor and reused across binds; each video bind prepares a new source
    * on it.
    */
   public SimpleExoPlayer player;

   /**
    * Parameter order maps tV to the picture caption and tC to the body text; the player is created
    * here, once per PostView.
    */
   public PostView(Activity a, PlayerView player, FrameLayout fl, ProgressBar pB, ZoomageView iV, TextView tV, TextView tC, ConstraintLayout cl, ImageView bgImageView) {
      super();
      this.activity = a;
      this.playerView = player;
      this.adContainer = fl;
      this.progressBar = pB;
      this.zoomImageView = iV;
      this.pictureCaption = tV;
      this.bodyText = tC;
      this.textContainer = cl;
      this.backgroundImage = bgImageView;
      // LinkMovementMethod makes links inside the body text clickable.
      this.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
      DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
      // Track selection adapts to the bandwidth this meter measures.
      AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeterA);
      DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
      this.player = (new SimpleExoPlayer.Builder(this.activity)).setTrackSelector(trackSelector).build();
      // Both toggle listeners flip the picture caption, so a tap on either the image or the player
      // shows or hides it.
      this.zoomImageView.setOnClickListener(new PostCaptionToggleListener(this));
      this.playerView.setOnClickListener(new PostBodyToggleListener(this));
   }

   /**
    * Clears the previous ad, shows one of three layouts chosen by media type, then decides whether
    * to load an ad.
    */
   public void bind(SocialPost post) {
      this.adContainer.removeAllViews();
      // Picks the original text when the post asks for it; this value feeds only the long-text
      // test in the text branch.
      Object text = post.isShow_original_text() ? post.getOriginal_text() : post.getText();
      // Video and picture posts always show the ad; text posts only when the text is long enough
      boolean showAd = true;
      // Media type 3 takes the player branch; its caption honours the show-original flag.
      if (post.getMedia_type() == 3) {
         this.playerView.setVisibility(View.VISIBLE);
         this.progressBar.setVisibility(View.VISIBLE);
         this.textContainer.setVisibility(View.GONE);
         this.zoomImageView.setVisibility(View.GONE);
         this.pictureCaption.setVisibility(View.VISIBLE);
         this.pictureCaption.setText(String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText()));
         this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
         this.playerView.setPlayer(this.player);
         // Audio attributes and the state listener are set only on API 21 and above.
         if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(1).setContentType(3).build();
            // The true flag lets the player handle audio focus itself.
            this.player.setAudioAttributes(attributes, true);
            this.player.addListener(this);
         }

         this.progressBar.setVisibility(View.VISIBLE);
         DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this.activity, Util.getUserAgent(this.activity, "player"));
         // A file cached under the current month's post_ name is played from local storage;
         // otherwise the remote URL is streamed.
         File cachedFile = MediaCache.findPostFile(this.activity, post.getFile_url());
         ExtractorMediaSource mediaSource;
         if (cachedFile != null) {
            mediaSource = (new ExtractorMediaSource.Factory(dataSourceFactory)).createMediaSource(Uri.parse(cachedFile.getAbsolutePath()));
         } else {
            mediaSource = (new ExtractorMediaSource.Factory(dataSourceFactory)).createMediaSource(Uri.parse(String.valueOf(post.getFile_url())));
         }

         // prepare replaces any source the shared player had, and playWhenReady starts playback as
         // soon as enough is buffered.
         this.player.prepare(mediaSource);
         this.player.setPlayWhenReady(true);
      } else if (post.getMedia_type() == 2) {
         this.zoomImageView.setVisibility(View.VISIBLE);
         this.playerView.setVisibility(View.GONE);
         this.textContainer.setVisibility(View.GONE);
         this.progressBar.setVisibility(View.GONE);
         this.pictureCaption.setVisibility(View.VISIBLE);
         this.pictureCaption.setText(String.valueOf(post.getText()));
         // Picture branch: a cached copy loads directly with the spinner hidden; otherwise the
         // spinner shows until PostImageLoadListener hides it, and Glide keeps every version in
         // its disk cache.
         File cachedFile = MediaCache.findPostFile(this.activity, post.getPicture_url());
         if (cachedFile != null && this.activity != null) {
            com.bumptech.glide.Glide.with(this.activity).asBitmap().load(cachedFile).into(this.zoomImageView);
         } else {
            this.progressBar.setVisibility(View.VISIBLE);
            if (this.activity != null) {
               (com.bumptech.glide.Glide.with(this.activity).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).load(Uri.parse(String.valueOf(post.getPicture_url()))).listener(new PostImageLoadListener(this)).into(this.zoomImageView);
            }
         }
      } else {

         boolean longText;
         // Text under 50 characters gets no ad: a 49-character text sets longText false, a
         // 50-character one sets it true.
         if (String.valueOf(text).length() < 50) {
            longText = false;
         } else {
            longText = true;
         }
         // The background image URL is loaded into the image behind the text card.
         com.bumptech.glide.Glide.with(this.activity).asBitmap().load(Uri.parse(String.valueOf(post.getBackground_image()))).into(this.backgroundImage);

         this.zoomImageView.setVisibility(View.GONE);
         this.playerView.setVisibility(View.GONE);
         this.progressBar.setVisibility(View.GONE);
         this.pictureCaption.setVisibility(View.GONE);
         this.textContainer.setVisibility(View.VISIBLE);
         this.bodyText.setText(String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText()));
         // Colour and font come from ThemeUtils tables indexed by the post's values, so these must
         // lie in 0–9 and 0–10 or the lookup throws.
         this.bodyText.setBackgroundColor(this.activity.getResources().getColor(ThemeUtils.PALETTE_COLORS[post.getBackground_color()]));
         this.bodyText.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(this.activity, ThemeUtils.FONT_FAMILIES[post.getText_font()]));
         // The size is chosen from the length of getText(); getDimension returns pixels, so the
         // unit is PX.
         this.bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(ThemeUtils.textSizeForLength(post.getText())));
         showAd = longText;
      }

      // Passes this as the listener, so onNativeAdLoaded stores the loaded ad.
      if (showAd) {
         Config.loadNativeAd(this.activity, this.adContainer, false, this, "PostBottomSheet", false);
      }

   }

   /**
    * Only pauses; the player is not released and can resume with the same source.
    */
   public void pausePlayback() {
      this.player.setPlayWhenReady(false);
   }

   @Override
   public void onNativeAdLoaded(NativeAdHolder nativeAd) {
      this.nativeAd = nativeAd;
   }

   /**
    * Shows the spinner while buffering and hides it once ready; other states leave it as it is.
    */
   @Override
   public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      if (playbackState == Player.STATE_BUFFERING) {
         ProgressBar bar = this.progressBar;
         if (bar != null) {
            bar.setVisibility(View.VISIBLE);
         }
      } else if (playbackState == Player.STATE_READY) {
         ProgressBar bar = this.progressBar;
         if (bar != null) {
            bar.setVisibility(View.GONE);
         }
      }

   }
}
