/*
 * Lets the user write a text status and send it to the server. onCreate wires the views, picks a
 * random palette and font, fills in text shared through a plain-text ACTION_SEND intent, and
 * starts loading background images through a BackgroundImagesObserver that is handed this
 * activity. The click handler cycles the palette and font, switches between the emoji popup and
 * the keyboard, and calls submitPost. submitPost checks the text, registration, post type and user
 * before it builds a TextStatusPayload. This activity is itself the observer of the post request,
 * so onSubscribe, onSuccess and onError end the flow by dismissing the progress dialog and then
 * either finishing or showing a message.
 */
package com.pelvatro.christian_community.activities.text_post;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import app.network.ApiClient;
import app.core.PrefsManager;
import app.social.feed.ThemeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.vanniktech.emoji.EmojiPopup;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import text.post.listeners.BackgroundImagesObserver;
import text.post.listeners.TextPostCancelListener;
import text.post.listeners.TextPostTypeListener;

import java.util.Random;

public class CreateTextPostActivity extends BaseView implements View.OnClickListener, SingleObserver, TextWatcher {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.palette_changer:
                // The index is advanced and applied before the wrap check, so the colour at length
                // - 1 is shown and then the index is reset. With five colours, index 3 becomes 4,
                // colour 4 is applied, the index becomes 0 and the next click gives 1.
                paletteIndex++;
                applyPalette();
                if (paletteIndex == ThemeUtils.PALETTE_COLORS.length - 1) {
                    paletteIndex = 0;
                }
                break;
            case R.id.open_emoji:
                // The two icons are tinted in opposite ways, so the active input mode is the one
                // in the primary colour.
                emojiButton.setColorFilter(resources.getColor(R.color.colorPrimary));
                keyboardButton.setColorFilter(resources.getColor(R.color.greyColorDeep));
                emojiPopup.show();
                break;
            case R.id.open_keyboard:
                emojiButton.setColorFilter(resources.getColor(R.color.greyColorDeep));
                keyboardButton.setColorFilter(resources.getColor(R.color.colorPrimary));
                emojiPopup.dismiss();
                break;
            case R.id.change_font:
                // Fonts cycle the same way as palettes: advance, apply, then reset to 0 once the
                // index at length - 1 has been applied.
                fontIndex++;
                applyFont();
                if (fontIndex == ThemeUtils.FONT_FAMILIES.length - 1) {
                    fontIndex = 0;
                }
                break;
            case R.id.btn_send:
                submitPost();
                break;
        }
    }

    public final void submitPost() {
        // Text made only of whitespace counts as empty, since it is trimmed before the check.
        if (inputText.getText().toString().trim().equals("")) {
            ApiClient.showToast(this, ApiClient.getLocalizedString(this, "enter_a_status"));
            return;
        }

        if (!ThemeUtils.ensureRegistered(this)) {
            return;
        }

        // With no post type from the intent, the user is asked to pick one, and this call returns
        // without sending; a send happens only on a later call that finds postType set.
        if (postType == null) {
            //Pick post type
            String[] types = {"Community", "Status", "Question", "Advice"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.community);
            builder.setTitle(ApiClient.getLocalizedString(this, "choose_post_type"));
            builder.setSingleChoiceItems(types, 0, new TextPostTypeListener(this))
                    .setNegativeButton(ApiClient.getLocalizedString(this, "cancel"), new TextPostCancelListener(this))
                    .create()
                    .show();
            return;
        }
        // The user's uid is read from this object right below, so the send stops here when no user
        // is stored, even after the registration check has passed.
        if (userManager.getUser() == null) {
            ApiClient.showToast(this, ApiClient.getLocalizedString(this, "register_first"));
            return;
        }
        progressDialog.setMessage(ApiClient.getLocalizedString(this, "posting_pls_wait"));
        progressDialog.show();
        TextStatusPayload textPostPayload = new TextStatusPayload();
        textPostPayload.setUser_uid(userManager.getUser().getUid());
        // The background colour and font are sent as indices into the ThemeUtils arrays, not as
        // colour or font values.
        textPostPayload.setBackground_color(paletteIndex);
        textPostPayload.setText_font(fontIndex);

        textPostPayload.setMedia_type(1);

        textPostPayload.setCaption(inputText.getText().toString().trim());
        // A background image code is added only when the backgroundImage field has been set;
        // otherwise the payload is sent without one.
        if (backgroundImage != null) {
            textPostPayload.setBackground_image(backgroundImage.getCode());
        }


        BasePayload<TextStatusPayload> basePayload = new BasePayload("christiancommunity@postText", postType, textPostPayload);
        Log.d("action", new Gson().toJson(basePayload));
        // The request runs on the io scheduler and reports on the main thread, so onSuccess and
        // onError can safely touch the views and the dialog.
        ApiClient.getService(this).postText(basePayload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    public PrefsManager userManager;
    public LinearLayout emojiContainer;
    public TextView fontButton;
    public ImageView keyboardButton, emojiButton, paletteButton;
    public EmojiPopup emojiPopup;
    public Integer postType;
    /**
     * Both indices are replaced with random values in onCreate before the first palette and font
     * are applied.
     */
    public int paletteIndex = 0;
    public int fontIndex = 0;
    public ProgressDialog progressDialog;
    public EditText inputText;
    public Resources resources;
    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_text_status_layout);
        resources = getResources();

        ConstraintLayout bannerView = (ConstraintLayout) findViewById(R.id.ad_loader);
        inputText = (EditText) findViewById(R.id.input_txt);
        paletteButton= (ImageView) findViewById(R.id.palette_changer);
        emojiContainer = (LinearLayout) findViewById(R.id.emojis);
        emojiButton = (ImageView) findViewById(R.id.open_emoji);
        keyboardButton = (ImageView) findViewById(R.id.open_keyboard);
        fontButton = (TextView) findViewById(R.id.change_font);

        paletteButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        userManager = PrefsManager.getInstance(this);
        // The dialog is created here, before any click can reach submitPost, which only sets its
        // message and shows it.
        progressDialog = new ProgressDialog(this);

        imagesContainer = (LinearLayout) findViewById(R.id.images_cnt);
        imageLoader = (ProgressBar) findViewById(R.id.img_loader);
        backgroundImageView = (ImageView) findViewById(R.id.img);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("post_type")) {
                postType = extras.getInt("post_type");
            }
        }

        inputText.requestFocus();
        // The watcher is attached before the shared text is filled in below, so that text also
        // gets its size from afterTextChanged.
        inputText.addTextChangedListener(this);

        // The popup is anchored to the emoji container and types into the input field.
        emojiPopup = EmojiPopup.Builder.fromRootView(emojiContainer).build(inputText);

        // nextInt(length - 1) yields 0 to length - 2; with five colours, the start index is one of
        // 0 to 3.
        paletteIndex = new Random().nextInt(ThemeUtils.PALETTE_COLORS.length - 1);
        fontIndex = new Random().nextInt(ThemeUtils.FONT_FAMILIES.length - 1);

        applyPalette();
        applyFont();


        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only a plain-text share with a non-null EXTRA_TEXT fills in the input; other intents
        // leave it empty.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    inputText.setText(sharedText);
                }
            }
        }

        // The loader is made visible before the image request, and nothing in this class hides it.
        imageLoader.setVisibility(View.VISIBLE);
        ApiClient.getService(this).getBackgroundImages("christiancommunity@getBackgroundImages").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BackgroundImagesObserver(this));
    }

    public final void applyPalette() {
        try {
            // An index outside the array throws ArrayIndexOutOfBoundsException, a subclass of the
            // caught type, so the error is only logged and the colours stay as they were.
            inputText.setBackgroundColor(getResources().getColor(ThemeUtils.PALETTE_COLORS[paletteIndex]));
            paletteButton.setColorFilter(getResources().getColor(ThemeUtils.PALETTE_COLORS[paletteIndex]));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public final void applyFont() {
        try {
            // An index outside the font array is caught and logged in the same way, leaving both
            // typefaces unchanged.
            inputText.setTypeface(ResourcesCompat.getFont(this, ThemeUtils.FONT_FAMILIES[fontIndex]));
            fontButton.setTypeface(ResourcesCompat.getFont(this, ThemeUtils.FONT_FAMILIES[fontIndex]));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast is unchecked; a response of another type would throw here, before the dialog is
        // dismissed.
        BaseResponsePayload baseResponsePayload = (BaseResponsePayload) response;
        progressDialog.dismiss();
        // On success the screen closes. On a false status the server's message is shown and the
        // activity stays open, so the same text can be sent again.
        if (baseResponsePayload.getStatus()) {
            ApiClient.showToast(this, resources.getString(R.string.success));
            finish();
        } else {
            ApiClient.showToast(this, baseResponsePayload.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        progressDialog.dismiss();
        // Every failure gets the same generic message; the details go only to the stack trace.
        ApiClient.showToast(this, ApiClient.getLocalizedString(this, "error_has_occurred_pls_try_again"));
        e.printStackTrace();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The size resource is chosen from the length of the trimmed text, and getDimension
        // returns pixels, hence COMPLEX_UNIT_PX, so the text size changes as the user types.
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ThemeUtils.textSizeForLength(editable.toString().trim())));
    }

    public CircleImageView avatarView;
    public ImageView backgroundImageView;
    public ProgressBar imageLoader;
    public LinearLayout imagesContainer;
    public BackgroundImage backgroundImage;

    /**
     * Loads the image at url as a bitmap into the background view, with disk caching of every kind
     * and the memory cache left on.
     */
    public final void loadBackgroundImage(String url) {
        Glide.with(this)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false).load(url)
                .into(backgroundImageView);
    }
}
