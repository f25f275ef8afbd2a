package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.posts.SocialFragment;
import app.social.feed.ThemeUtils;

/** A text post from the feed's editor row, styled, seen in the feed; shared text asks for its type. */
@RunWith(RobolectricTestRunner.class)
public class TextPostTest extends CommunitySupport {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void styledTextPostIsPostedAndSeenInTheFeed() throws Exception {
        signIn("U-0002", "Samuel Okoro");
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> feed.adapter.getItemCount() > 1);
        createFromFeed(feed, R.id.create_text_post);
        CreateTextPostActivity editor = follow(community, CreateTextPostActivity.class);
        waitFor(() -> editor.imagesContainer.getChildCount() == 4);
        assertEquals(View.GONE, editor.imageLoader.getVisibility());

        editor.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter a status", ShadowToast.getTextOfLatestToast());

        int palette = editor.paletteIndex, font = editor.fontIndex;
        editor.paletteButton.performClick();
        editor.fontButton.performClick();
        assertNotEquals(palette, editor.paletteIndex);
        assertNotEquals(font, editor.fontIndex);
        editor.imagesContainer.getChildAt(2).performClick();
        assertEquals("BG3", editor.backgroundImage.getCode());
        editor.inputText.setText("Grace and peace to all of you this morning");
        float size = editor.getResources().getDimension(ThemeUtils.textSizeForLength("Grace and peace to all of you this morning"));
        assertEquals(size, editor.inputText.getTextSize(), 0.5f); // the size for its length, in px once
        editor.findViewById(R.id.btn_send).performClick();
        waitFor(editor::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        List<JsonObject> sentPosts = server.received("christiancommunity@postText");
        JsonObject sentPost = sentPosts.get(sentPosts.size() - 1);
        assertEquals("BG3", sentPost.get("background_image").getAsString());
        assertEquals(editor.paletteIndex, sentPost.get("background_color").getAsInt());
        assertEquals(editor.fontIndex, sentPost.get("text_font").getAsInt());

        feed.onRefresh();
        waitFor(() -> !feed.loading && feed.adapter.getItemCount() > 1);
        assertEquals("Grace and peace to all of you this morning", feed.adapter.posts.get(1).getText());
        TextView caption = row(feed.postList, 1).findViewById(R.id.text_caption);
        assertEquals("Grace and peace to all of you this morning", caption.getText().toString());
        assertEquals(size, caption.getTextSize(), 0.5f);
    }

    @Test
    public void theNewPostSheetStillOpensTheEditorAfterTheCommunityIsRebuilt() throws Exception {
        signIn("U-0002", "Samuel Okoro");
        app.bible.core.PrefsManager.getInstance().putFlag("com_policy_acceptance", true);
        MainActivity main = startApp();
        main.findViewById(R.id.social_icon_cnt).performClick();
        ActivityController<ChristianComMainActivity> screen = Robolectric.buildActivity(ChristianComMainActivity.class, nextStarted(main)).setup();
        SocialFragment feed = screen.get().communityFragment;
        waitFor(() -> feed.adapter.getItemCount() > 1);
        row(feed.postList, 0).findViewById(R.id.root).performClick();
        settle();
        ChristianComMainActivity rebuilt = screen.recreate().get(); // as on turning the phone
        settle();
        Fragment sheet = null;
        for (Fragment f : rebuilt.getSupportFragmentManager().getFragments())
            if (f instanceof SocialFragment) sheet = f.getChildFragmentManager().findFragmentByTag("dialog");
        sheet.getView().findViewById(R.id.create_text_post).performClick();
        assertEquals(CreateTextPostActivity.class.getName(), nextStarted(rebuilt).getComponent().getClassName());
    }

    @Test
    public void sharedTextAsksForTheTypeThenPostsAStatus() throws Exception {
        signIn("U-0002", "Samuel Okoro");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared verse of the day");
        CreateTextPostActivity editor = Robolectric.buildActivity(CreateTextPostActivity.class, share).setup().get();
        assertNull(editor.postType);
        assertEquals("Shared verse of the day", editor.inputText.getText().toString());
        editor.findViewById(R.id.btn_send).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, 1, 1);
        waitFor(editor::isFinishing);
        assertEquals(2, (int) editor.postType);
    }
}
