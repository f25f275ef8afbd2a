package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.posts.SocialFragment;
import post.options.PostOptionsSheet;

/** A feed post's options sheet: report, close, and delete for the owner only; a turn closes it. */
@RunWith(RobolectricTestRunner.class)
public class PostOptionsTest extends CommunitySupport {

    @Test
    public void ownerDeletesOthersOnlyReportOrClose() throws Exception {
        uploadByOther("U-0002", 1, 2, "Harvest thanksgiving");
        signIn("U-0002", "Samuel Okoro");
        ActivityController<ChristianComMainActivity> shown = communityController();
        ChristianComMainActivity community = shown.get();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> mine(feed) != null && post(feed.adapter, "P-0002") != null);

        PostOptionsSheet sheet = options(feed, post(feed.adapter, "P-0002"));
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.delete_post).getVisibility());
        sheet.getView().findViewById(R.id.report_post).performClick();
        Intent report = nextStarted(community);
        assertEquals(ReportPostActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("P-0002", report.getStringExtra("post_uid_key"));
        assertEquals(1, report.getIntExtra("post_type_key", 0));
        assertEquals(1, report.getIntExtra("item_type_key", 0));

        SocialPost mine = mine(feed);
        sheet = options(feed, mine);
        sheet.getView().findViewById(R.id.close_option).performClick();
        settle();
        assertNull(community.getSupportFragmentManager().findFragmentByTag("dialog"));

        sheet = options(feed, mine);
        sheet.getView().findViewById(R.id.delete_post).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(-1, feed.adapter.posts.indexOf(mine));
        waitFor(() -> sent("christiancommunity@deletePost", "post_uid").contains(mine.getPost_uid()));
        feed.onRefresh();
        waitFor(() -> !feed.loading && post(feed.adapter, "P-0002") != null);
        assertNull(post(feed.adapter, mine.getPost_uid()));

        // turned while the sheet is up, the screen comes back without it
        options(feed, post(feed.adapter, "P-0002"));
        shown.recreate();
        settle();
        assertNull(shown.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    static SocialPost mine(SocialFragment feed) {
        for (SocialPost p : feed.adapter.posts) if ("Harvest thanksgiving".equals(p.getText())) return p;
        return null;
    }

    static PostOptionsSheet options(SocialFragment feed, SocialPost post) {
        settle();
        row(feed.postList, feed.adapter.posts.indexOf(post)).findViewById(R.id.options).performClick();
        PostOptionsSheet sheet = optionsSheet(feed.getActivity());
        assertTrue(sheet.post == post);
        return sheet;
    }
}
