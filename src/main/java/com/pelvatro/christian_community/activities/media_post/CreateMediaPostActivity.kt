/*
 * Lets a user pick, preview, optionally crop or trim, caption and upload one image or video as a
 * post. Media arrives either from a shared ACTION_SEND intent or from MediaPicker, which is
 * launched with request code 1; crop results come back on that same code, so onActivityResult
 * handles both the same way. Images are shown through Glide in a zoomable view. Videos go through
 * an ExoPlayer instance that measures their duration and enforces maxVideoSeconds. The send button
 * builds a multipart request and subscribes this activity as the SingleObserver, so onSuccess and
 * onError finish the flow and re-enable the button.
 */
package com.pelvatro.christian_community.activities.media_post

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker
import com.pelvatro.christian_community.models.BaseResponsePayload
import com.pelvatro.quiz.components.views.BaseView
import com.pelvatro.superenglishandhindibible.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.jsibbold.zoomage.ZoomageView
import com.vanniktech.emoji.EmojiPopup
import app.mediapost.callbacks.DismissAndFinishListener
import app.mediapost.callbacks.FinishOnClickListener
import app.mediapost.callbacks.MediaOptionsClickListener
import app.social.feed.ThemeUtils
import app.core.ImageFormats
import app.core.PrefsManager
import app.core.StorageManager
import app.core.VideoFormats
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.network.ApiClient
import java.io.File
import java.util.Formatter
import java.util.Locale
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

class CreateMediaPostActivity : BaseView(), SingleObserver<Any>, View.OnClickListener {
    /**
     * Set from the "post_type" extra in onCreate, otherwise stays null. While it is null, send and
     * crop open showPostTypeDialog instead of acting.
     */
    @JvmField var postType: Int? = null

    private lateinit var resources: Resources
    lateinit var splitInstallManager: SplitInstallManager
    lateinit var sessionManager: StorageManager
    lateinit var emojiButton: ImageView
    lateinit var keyboardButton: ImageView
    lateinit var emojiPopup: EmojiPopup

    lateinit var emojiContainer: LinearLayout

    /**
     * Starts as a ProgressDialog. The player listener may replace it with the over-length
     * AlertDialog, and every later dismiss, setMessage and show call then acts on that
     * replacement.
     */
    lateinit var dialog: AlertDialog
    lateinit var sendButton: FloatingActionButton
    lateinit var progressBar: ProgressBar
    lateinit var captionInput: EditText
    lateinit var zoomImageView: ZoomageView
    lateinit var videoPlayerView: PlayerView
    @JvmField var exoPlayer: ExoPlayer? = null
    /**
     * Whole seconds, taken from the player's millisecond duration by integer division, so 31900 ms
     * becomes 31. It is sent as video_length and checked against maxVideoSeconds on send.
     */
    var videoDurationSeconds: Long = 0
    lateinit var videoLayout: ConstraintLayout


    @JvmField var mediaFile: File? = null
    @JvmField var editedFile: File? = null
    /**
     * Only value 1 is assigned in the code shown. cropMedia reads it to choose between mediaFile
     * and editedFile.
     */
    var sourceType = 0 //1=original file, 2=edited file
    var mediaType = 2 //2=image, 3=video
    @JvmField var spareCounter = 0 //index of the edit command run by MediaOptionsClickListener


    /**
     * The default applies only when no "post_type" extra arrives. If "post_type" is present but
     * "video_max_length" is missing, Bundle.getInt returns 0 and the limit becomes 0.
     */
    var maxVideoSeconds: Long = 30


    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_media_status_layout)

        val adView = findViewById<ConstraintLayout>(R.id.ad_loader)

        zoomImageView = findViewById(R.id.img)
        captionInput = findViewById(R.id.caption)
        videoPlayerView = findViewById(R.id.video_player)
        videoLayout = findViewById(R.id.video_layout)
        progressBar = findViewById(R.id.progress_bar)
        emojiContainer = findViewById<View>(R.id.emojis) as LinearLayout
        emojiButton = findViewById<View>(R.id.open_emoji) as ImageView
        keyboardButton = findViewById(R.id.open_keyboard)
        sendButton = findViewById(R.id.btn_send)
        sendButton.setOnClickListener(this)
        emojiButton.setOnClickListener(this)
        keyboardButton.setOnClickListener(this)
        // The popup is anchored on the emoji container and types into captionInput, so emojis are
        // inserted into the caption.
        emojiPopup = EmojiPopup.Builder.fromRootView(emojiContainer).build(captionInput)


        resources = getResources()
        splitInstallManager = SplitInstallManagerFactory.create(this)


        // White emoji and primary-coloured keyboard icons mark keyboard mode as active. onClick
        // swaps the two colours when the user toggles modes.
        emojiButton.setColorFilter(resources.getColor(R.color.whiteColor))
        keyboardButton.setColorFilter(resources.getColor(R.color.colorPrimary))


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.title = ""
        }
        sessionManager = StorageManager.getInstance(this)
        // The storage directories are created before any media is picked or written.
        sessionManager.createDirectories()


        dialog = ProgressDialog(this)

        val extras = intent.extras
        if (extras != null) {
            // Both limits are read only when post_type is present, so a launch without it keeps
            // the 30-second default.
            if (extras.containsKey("post_type")) {
                postType = extras.getInt("post_type")
                maxVideoSeconds = extras.getInt("video_max_length").toLong()
            }
        }
        val intent = intent
        val action = intent.action
        val type = intent.type
        // A share intent with an image or video MIME type skips the picker entirely. Because of
        // the return below, if the shared uri cannot be resolved to a path or has an unknown
        // extension, nothing is previewed and the picker is not opened.
        if (Intent.ACTION_SEND == action && type !=
            null
        ) {
            if (type.startsWith("image/") || type.startsWith("video/")) {
                val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as Uri?
                if (uri != null) {
                    val videoPath = ApiClient.getPathFromUri(this, uri)
                    if (videoPath != null) {
                        val videoFile = File(videoPath)
                        // The branch is chosen by file extension, not by the intent's MIME type.
                        // playVideo sets mediaType to 3 and assigns mediaFile, so this branch does
                        // not set them itself.
                        if (VideoFormats().contains(
                                ApiClient.getFileExtension(
                                    videoFile
                                )
                            )
                        ) {
                            zoomImageView.visibility = View.GONE
                            videoLayout.visibility = View.VISIBLE
                            sourceType = 1
                            playVideo(videoFile.absolutePath)
                        } else if (ImageFormats().contains(
                                ApiClient.getFileExtension(videoFile)
                            )
                        ) {
                            zoomImageView.visibility = View.VISIBLE
                            videoLayout.visibility = View.GONE
                            sourceType = 1
                            mediaType = 2
                            mediaFile =
                                File(videoFile.absolutePath)
                            loadPreview(mediaFile!!)
                        }
                    }
                }
                return
            }
        }
        val numberOfItems = 1
        // The picker's limit comes from postType: type 1 gets 60 seconds and any other value gets
        // 30. This is separate from maxVideoSeconds, which the preview and send checks use.
        val videoMaxSeconds = if (postType!! == 1) 60 else 30
        val callCropActivity = Intent(this@CreateMediaPostActivity, MediaPicker::class.java)
        callCropActivity.putExtra("number_of_medias", numberOfItems)
        callCropActivity.putExtra("crop_or_edit_after_selection_key", false)
        // Together with number_of_medias 1 and cropping disabled, this asks MediaPicker for one
        // item with no crop or edit step after selection.
        callCropActivity.putExtra("media_selection_type", 3)
        callCropActivity.putExtra("video_max_length", videoMaxSeconds)
        startActivityForResult(callCropActivity, 1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_media_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.crop -> {
                // With no post type yet, the chooser opens with "crop" as its source, and false is
                // returned so the crop does not run now.
                if (postType == null) {
                    showPostTypeDialog("crop")
                    return false
                }
                cropMedia()
            }
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled result, other request code, missing data or empty selection closes the
        // activity. Cancelling the first picker therefore leaves the user nowhere to stay on this
        // screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    val paths =
                        data.getCharSequenceArrayListExtra("selected_medias_key")
                    if (paths != null && paths.size > 0) {
                        // Clearing the edited copy here makes the upload, which prefers
                        // editedFile, use the newly selected file.
                        editedFile = null
                        sourceType = 1
                        val selectedFile = paths[0]
                            .toString()
                        // The extension is the text after the last dot, uppercased in the default
                        // locale before lookup. For example, "/a/b/clip.mp4" becomes "MP4". A path
                        // without a dot gives the whole path, which matches neither set, so
                        // nothing is shown.
                        val ext =
                            selectedFile.substring(selectedFile.lastIndexOf(".") + 1)
                                .uppercase(
                                    Locale.getDefault()
                                )
                        if (ImageFormats().contains(ext)) {
                            zoomImageView.visibility = View.VISIBLE
                            videoLayout.visibility = View.GONE
                            mediaFile =
                                File(paths[0].toString())
                            mediaType = 2
                            loadPreview(mediaFile!!)

                        } else if (VideoFormats().contains(ext)) {
                            zoomImageView.visibility = View.GONE
                            videoLayout.visibility = View.VISIBLE
                            playVideo(selectedFile)
                        }
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Pausing before release stops playback at once. Nulling the field lets playVideo build a
        // fresh player if it is called again.
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = false
            exoPlayer!!.release()
            exoPlayer = null
        }
        super.onDestroy()
    }

    fun loadPreview(mediaFile: File) {
        // The old bitmap is cleared first. Both caches are skipped so a file rewritten at the same
        // path, such as after a crop, is decoded again instead of being served stale.
        zoomImageView.setImageDrawable(null)
        Glide.with(this@CreateMediaPostActivity).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .load(mediaFile).into(
                zoomImageView
            )
    }

    /**
     * The file is chosen by sourceType. With sourceType 0 it stays null and only the toast is
     * shown. Images are cropped and videos trimmed (MediaPicker hands them to ActVideoTrimmer).
     */
    fun cropMedia() {
        // This local shadows the mediaFile field, so the field has to be read through the
        // qualified this.
        var mediaFile: File? = null
        if (sourceType == 1) {
            mediaFile = this@CreateMediaPostActivity.mediaFile
        } else if (sourceType == 2) {
            mediaFile = editedFile
        }
        if (mediaFile != null && (ImageFormats().contains(
                ApiClient.getFileExtension(mediaFile)
            ) || VideoFormats().contains(ApiClient.getFileExtension(mediaFile)))
        ) {
            val callCropActivity = Intent(this@CreateMediaPostActivity, MediaPicker::class.java)
            callCropActivity.putExtra("file_uri_key", Uri.fromFile(mediaFile))
            // The current maxVideoSeconds is passed on so that trimming uses the same limit the
            // preview enforces.
            callCropActivity.putExtra("video_max_length", maxVideoSeconds.toInt())
            startActivityForResult(callCropActivity, 1)
        } else {
            ApiClient.showToast(
                this@CreateMediaPostActivity,
                ApiClient.getLocalizedString(this, "you_can_crop_only_images")
            )
        }
    }

    override fun onSubscribe(d: Disposable) {
        // The subscription is kept so onSuccess can dispose it once the single upload result has
        // arrived.
        this.disposable = d
    }

    /**
     * The result is cast to BaseResponsePayload, and any other type would throw here. The UI is
     * restored before the status is checked, so the user can retry after a failed status.
     */
    override fun onSuccess(baseResponsePayload: Any) {
        val response = baseResponsePayload as BaseResponsePayload<*, *>
        dialog.dismiss()
        sendButton.isEnabled = true
        progressBar.visibility = View.GONE
        if (disposable != null) {
            disposable!!.dispose()
        }
        if (response.status) {
            //delete selected file
            if (editedFile != null) {
                // Only the edited copy is deleted after a successful post; the originally picked
                // file is left in place.
                editedFile!!.delete()
            }
            ApiClient.showToast(this, resources.getString(R.string.success))
            finish()
        } else {
            // Prefixing with an empty string turns a null msg into the text "null" rather than
            // throwing.
            ApiClient.showToast(this, "" + response.msg)
        }
    }

    var disposable: Disposable? = null
    /**
     * The UI is re-enabled the same way as in onSuccess so the user can retry. The disposable is
     * not cleared here.
     */
    override fun onError(e: Throwable) {
        dialog.dismiss()
        progressBar.visibility = View.GONE
        sendButton.isEnabled = true
        ApiClient.showToast(
            this,
            ApiClient.getLocalizedString(this, "error_has_occurred_pls_try_again")
        )
        e.printStackTrace()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_send -> {
                // Only videos are checked. videoDurationSeconds is compared with maxVideoSeconds
                // exactly, while the player dialog allows one extra second. With a 30-second
                // limit, a 31-second clip passes the preview but is stopped here.
                if (mediaType == 3) {
                    // The same limit the picker and the preview use: 60 seconds for post type 1,
                    // 30 otherwise.
                    if (videoDurationSeconds > maxVideoSeconds) {
                        ApiClient.showToast(
                            this, ApiClient.getLocalizedString(this, "com_video_length_is_longer_than") + " " + maxVideoSeconds + "sec"
                        )
                        return
                    }
                }
                if (PrefsManager.getInstance(this).user == null) {
                    ApiClient.showToast(this, "Register first")
                } else if (ThemeUtils.ensureRegistered(this)) {
                    if (postType == null) {
                        showPostTypeDialog("unknown")
                    } else {
                        // The isEnabled check blocks a second tap until onSuccess or onError
                        // re-enables the button. The button is disabled before the request is
                        // built, so repeated taps cannot start parallel uploads.
                        if (sendButton.isEnabled && (editedFile != null || mediaFile != null)) {
                            sendButton.isEnabled = false
                            val apiClient = ApiClient.getService(this)
                            // An edited copy wins over the original. The check above ensures one
                            // is set.
                            val file = editedFile ?: mediaFile
                            // Images and videos alike are sent under the part name "picture" with
                            // the media type "image/jpg". The media_type field below carries 2 or
                            // 3 to tell them apart.
                            val requestFile = file!!.asRequestBody("image/jpg".toMediaTypeOrNull())
                            val body = MultipartBody.Part
                                .createFormData(
                                    "picture", file.name, requestFile
                                )
                            val params = HashMap<String, RequestBody>()
                            // This assumes a logged-in user with a uid; the null user case was
                            // already turned away above.
                            params["user_uid"] = toTextRequestBody(
                                PrefsManager.getInstance(
                                    this
                                ).user!!.uid!!
                            )
                            // Trimming drops leading and trailing characters at or below a space,
                            // which covers control characters as well as whitespace.
                            params["caption"] = toTextRequestBody(captionInput.text.toString().trim { it <= ' ' })
                            params["video_length"] = toTextRequestBody(videoDurationSeconds.toString() + "")
                            params["media_type"] = toTextRequestBody(mediaType.toString() + "")
                            params["post_type"] = toTextRequestBody(postType.toString() + "")
                            params["packagename"] = toTextRequestBody("" + packageName)

                            // The preview is paused so video playback does not keep running behind
                            // the progress dialog during the upload.
                            if (exoPlayer != null) {
                                exoPlayer!!.playWhenReady = false
                            }



                            val msg = ApiClient.getLocalizedString(this, "posting_pls_wait")
                            dialog.setMessage(msg)
                            dialog.show()

                            // The network call runs on the IO scheduler, and the result is
                            // delivered on the main thread, where onSuccess and onError touch
                            // views.
                            apiClient.uploadPostMedia(body, params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this)
                        }
                    }
                }
            }

            R.id.open_keyboard -> {
                emojiButton.setColorFilter(resources.getColor(R.color.whiteColor))
                keyboardButton.setColorFilter(resources.getColor(R.color.colorPrimary))
                emojiPopup.dismiss()
            }

            R.id.open_emoji -> {
                emojiButton.setColorFilter(resources.getColor(R.color.colorPrimary))
                keyboardButton.setColorFilter(resources.getColor(R.color.whiteColor))
                emojiPopup.toggle()
            }
        }
    }


    fun playVideo(path: String) {
        // The player and its listener are created once and reused. Later calls only swap the media
        // source below.
        if (exoPlayer == null) {
            val p = DefaultTrackSelector()
            val ctx: Context = this
            val lc: LoadControl = DefaultLoadControl()
            exoPlayer = ExoPlayerFactory.newSimpleInstance(ctx, p, lc)
            exoPlayer!!.addListener(object : Player.EventListener {
                override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                }

                override fun onTracksChanged(
                    trackGroups: TrackGroupArray,
                    trackSelections: TrackSelectionArray
                ) {
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                }

                override fun onRepeatModeChanged(repeatMode: Int) {
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                }

                // Every state change dismisses the current dialog, including the progress dialog.
                // Only state 3, which is Player.STATE_READY, goes on to measure the duration.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    dialog.dismiss()

                    if (playbackState == 3) { //Ready to play
                        val durationSeconds = exoPlayer!!.duration / 1000
                        videoDurationSeconds = durationSeconds
                        // One second of slack is allowed here. With maxVideoSeconds 30, a duration
                        // of 31999 ms gives 31, and 31 > 31 is false, so no dialog appears. A
                        // duration of 32000 ms gives 32 and opens it.
                        if (exoPlayer!!.duration / 1000 > maxVideoSeconds + 1) {
                            exoPlayer!!.playWhenReady = false
                            val dialogBuilder =
                                AlertDialog.Builder(this@CreateMediaPostActivity)
                            val duration = exoPlayer!!.duration

                            // Show minutes only if video is not longer than 1 hour,
                            // If it's longer than 1 hour then show it in hour format
                            val sb = StringBuilder()
                            val formatter = Formatter(sb, Locale.getDefault())
                            // Milliseconds are split into clock parts. For example, 95000 ms gives
                            // 95 seconds, which is 0 h 1 m 35 s and is printed as "01:35". 3725000
                            // ms gives 1 h 2 m 5 s and is printed as "1:02:05".
                            val totalSeconds = duration.toInt() / 1000
                            val seconds = totalSeconds % 60
                            val minutes = totalSeconds / 60 % 60
                            val hours = totalSeconds / 3600
                            sb.setLength(0)
                            val videoDurationTxt = if (hours > 0) {
                                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                            } else {
                                formatter.format("%02d:%02d", minutes, seconds).toString()
                            }
                            // The message is HTML, with the limit in a green span and the current
                            // length in a red span, rendered by Html.fromHtml below.
                            val videoLen = ApiClient.getLocalizedString(
                                this@CreateMediaPostActivity,
                                "com_the_max_length"
                            ) + " <span style='color:#009900;'>" + maxVideoSeconds + "sec</span>. " + ApiClient.getLocalizedString(
                                this@CreateMediaPostActivity,
                                "com_current_video_is"
                            ) + " <span style='color:#ff0000;'>" + videoDurationTxt + "</span>"
                            // The dialog offers only an exit button, which finishes the activity
                            // through FinishOnClickListener. An over-length video therefore cannot
                            // be posted from this dialog.
                            dialog = dialogBuilder.setMessage(
                                Html.fromHtml(videoLen)
                            )
                                .setNegativeButton(
                                    ApiClient.getLocalizedString(this@CreateMediaPostActivity, "exit"),
                                    FinishOnClickListener(this@CreateMediaPostActivity)
                                )
                                .setTitle(
                                    ApiClient.getLocalizedString(
                                        this@CreateMediaPostActivity,
                                        "com_video_exceeds"
                                    ) + " " + maxVideoSeconds + "sec"
                                )
                                .show()
                        }
                    }
                }

                override fun onSeekProcessed() {
                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                }

                override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                }

                override fun onPositionDiscontinuity(reason: Int) {
                }
            })
        }

        // Type and file are set before playback starts, so send and crop see this video even
        // before its duration is known.
        mediaType = 3
        mediaFile =
            File(path)
                .also { mediaFile = it }

        // The path is parsed as a Uri and opened right away, so that the uri read below comes from
        // the opened source. A failed open is only logged, and preparation still goes ahead.
        val dataSpec = DataSpec(Uri.parse(path))
        val fileDataSource = FileDataSource()
        try {
            fileDataSource.open(dataSpec)
        } catch (e: FileDataSource.FileDataSourceException) {
            e.printStackTrace()
        }

        // Each createDataSource call returns the one already-created FileDataSource instance
        // rather than a new one.
        val factory: DataSource.Factory = object : DataSource.Factory {
            override fun createDataSource(): DataSource {
                return fileDataSource
            }
        }


        val mediaSource = ExtractorMediaSource(
            fileDataSource.uri,
            factory, DefaultExtractorsFactory(), null, null
        )


        // The view is bound before prepare, and playWhenReady starts playback as soon as the
        // source is ready. That readiness triggers the duration check in the listener.
        videoPlayerView.player = exoPlayer
        exoPlayer!!.prepare(mediaSource)
        exoPlayer!!.playWhenReady = true
    }

    fun toTextRequestBody(value: String): RequestBody {
        // Each plain form field is sent as its own text/plain part in the multipart request.
        return RequestBody.create("text/plain".toMediaTypeOrNull(), value)
    }


    /**
     * The choice list starts with index 0, "Community", preselected. clickSource ("crop" or
     * "unknown" in this file) is passed to MediaOptionsClickListener so it can act on the pick.
     * Cancelling goes through DismissAndFinishListener.
     */
    fun showPostTypeDialog(clickSource: String) {
        val builder: AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(this)
        builder.setIcon(R.drawable.community)
        builder.setTitle(ApiClient.getLocalizedString(this, "choose_post_type"))
        val seletedOverlays =
            arrayOf<CharSequence>("Community", "Status")

        builder.setSingleChoiceItems(seletedOverlays, 0, MediaOptionsClickListener(this, clickSource))
        builder.setNegativeButton(ApiClient.getLocalizedString(this, "cancel"), DismissAndFinishListener(this))
        builder.create().show()
    }

}
