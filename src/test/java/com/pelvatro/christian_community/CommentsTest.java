package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.posts.SocialFragment;

/** A post's comments: list, replies, a comment, a reply, a like and a report of a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends CommunitySupport {

    @Test
    public void commentsRepliesLikesAndReport() throws Exception {
        signIn("U-0001", "Grace Mensah");
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> post(feed.adapter, "P-0001") != null);
        row(feed.postList, feed.adapter.posts.indexOf(post(feed.adapter, "P-0001"))).findViewById(R.id.comment_cnt).performClick();
        CommentsActivity comments = follow(community, CommentsActivity.class);
        waitFor(() -> comments.commentsAdapter.getItemCount() > 0);

        PostComment first = comments.commentsAdapter.comments.get(0);
        View firstRow = row(comments.recyclerView, 0);
        assertEquals("Amen! Blessed week to you too.", ((TextView) firstRow.findViewById(R.id.comment_tv)).getText().toString());
        LinearLayout replies = firstRow.findViewById(R.id.replies);
        firstRow.findViewById(R.id.btn_show_reply).performClick();
        waitFor(() -> replies.getChildCount() >= 2);
        assertEquals("Thank you, sister.", ((TextView) replies.getChildAt(1).findViewById(R.id.comment_tv)).getText().toString());

        int count = comments.commentsAdapter.getItemCount();
        comments.messageEdit.setText("  Praise God  ");
        comments.sendButton.performClick();
        waitFor(() -> comments.commentsAdapter.getItemCount() == count + 1);
        assertEquals("Praise God", comments.commentsAdapter.comments.get(count).getComment());
        assertEquals("", comments.messageEdit.getText().toString());

        int shownReplies = replies.getChildCount();
        firstRow.findViewById(R.id.editor).performClick();
        comments.messageEdit.setText("Amen again");
        comments.sendButton.performClick();
        waitFor(() -> replies.getChildCount() == shownReplies + 1);
        assertEquals("Amen again", ((TextView) replies.getChildAt(shownReplies).findViewById(R.id.comment_tv)).getText().toString());
        assertEquals(count + 1, comments.commentsAdapter.getItemCount());
        assertTrue(sent("christiancommunity@postComment", "parent_comment_uid").contains("CM-0001"));

        boolean liked = first.isUser_liked();
        int likes = first.getNumber_of_likes();
        firstRow.findViewById(R.id.like_icon).performClick();
        waitFor(() -> first.isUser_liked() != liked);
        assertEquals("" + (liked ? likes - 1 : likes + 1), ((TextView) firstRow.findViewById(R.id.number_of_likes)).getText().toString());

        firstRow.findViewById(R.id.options).performClick();
        optionsSheet(comments).getView().findViewById(R.id.report_post).performClick();
        Intent report = nextStarted(comments);
        assertEquals(ReportPostActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("CM-0001", report.getStringExtra("post_uid_key"));
        assertEquals(2, report.getIntExtra("item_type_key", 0));
    }

    @Test
    public void aCommentNeedsAUserAndText() throws Exception {
        Intent intent = new Intent().putExtra("type_key", 1).putExtra("identifier_key", "P-0002");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        waitFor(() -> !comments.loading);
        int before = server.received("christiancommunity@postComment").size();
        comments.messageEdit.setText("Amen");
        comments.sendButton.performClick();
        assertEquals("Please register first", ShadowToast.getTextOfLatestToast());

        signIn("U-0001", "Grace Mensah");
        comments.messageEdit.setText("   ");
        comments.sendButton.performClick();
        assertEquals("Enter a reply", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, comments.sendButton.getVisibility());
        assertEquals(before, server.received("christiancommunity@postComment").size());
    }
}
