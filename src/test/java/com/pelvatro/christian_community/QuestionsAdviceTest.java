package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.comments.ui.SocialPostsAdapter;
import app.posts.SocialFragment;
import app.questions.ui.QuestionsFragment;
import post.advice.AdviceFragment;

/** A question and an advice posted from their tabs' editor rows (registration first) and seen there. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsAdviceTest extends CommunitySupport {

    @Test
    public void questionAndAdvicePostedInTheirTabs() throws Exception {
        ChristianComMainActivity community = openCommunity();
        community.appPager.setCurrentItem(2);
        settle();
        RecyclerView questions = community.questionsFragment.questionList;
        SocialPostsAdapter questionRows = community.questionsFragment.adapter;
        waitFor(() -> post(questionRows, "P-0003") != null);
        assertEquals("Have any question?", ((TextView) row(questions, 0).findViewById(R.id.editor)).getText().toString());
        row(questions, 0).findViewById(R.id.root).performClick();
        assertNull(nextStarted(community));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the registration prompt

        signIn("U-0002", "Samuel Okoro");
        post(community, questions, 3, "Which psalm do you read when you are afraid?");
        community.questionsFragment.onRefresh();
        waitFor(() -> !community.questionsFragment.loading && questionRows.getItemCount() > 1);
        assertEquals("Which psalm do you read when you are afraid?", questionRows.posts.get(1).getText());
        assertEquals(3, questionRows.posts.get(1).getPost_type());

        community.appPager.setCurrentItem(3);
        settle();
        waitFor(() -> community.adviceFragment.adapter != null);
        SocialPostsAdapter adviceRows = community.adviceFragment.adapter;
        waitFor(() -> post(adviceRows, "P-0005") != null);
        // rows near the end ask for the page after the advices shown; the editor row is none
        row(community.adviceFragment.recyclerView, 0);
        waitFor(() -> server.received("christiancommunity@getAdvices").size() > 1 && !community.adviceFragment.loading);
        List<JsonObject> pages = server.received("christiancommunity@getAdvices");
        assertEquals(adviceRows.getItemCount() - 1, pages.get(pages.size() - 1).get("offset").getAsInt());
        post(community, community.adviceFragment.recyclerView, 4, "Pray before you open the Bible.");
        community.adviceFragment.onRefresh();
        waitFor(() -> !community.adviceFragment.loading && adviceRows.getItemCount() > 1);
        assertEquals("Pray before you open the Bible.", adviceRows.posts.get(1).getText());
    }

    @Test
    public void aRefusedPageStopsTheSpinnersOfTheFeedQuestionsAndAdvices() {
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        try {
            refuse("christiancommunity@getSocialPosts", () -> !feed.loading && feed.adapter.getItemCount() > 1, feed::onRefresh);
            waitFor(() -> !feed.loading && !feed.swipeRefresh.isRefreshing());
            community.appPager.setCurrentItem(2);
            settle();
            QuestionsFragment questions = community.questionsFragment;
            refuse("christiancommunity@getQuestions", () -> !questions.loading && questions.adapter.getItemCount() > 1, questions::onRefresh);
            waitFor(() -> !questions.loading && !questions.swipeRefresh.isRefreshing());
            community.appPager.setCurrentItem(3);
            settle();
            waitFor(() -> community.adviceFragment.adapter != null);
            AdviceFragment advices = community.adviceFragment;
            refuse("christiancommunity@getAdvices", () -> !advices.loading && advices.adapter.getItemCount() > 1, advices::onRefresh);
            waitFor(() -> !advices.loading && !advices.refreshLayout.isRefreshing());
        } finally {
            System.clearProperty("stubserver.fail_action");
        }
    }

    /** Lets the tab's first load end, then has the server stand-in refuse its next page. */
    static void refuse(String action, java.util.function.BooleanSupplier loaded, Runnable refresh) {
        waitFor(loaded);
        System.setProperty("stubserver.fail_action", action);
        refresh.run();
    }

    /** The tab's editor row opens the text editor for its own post type. */
    static void post(ChristianComMainActivity community, RecyclerView list, int type, String text) {
        row(list, 0).findViewById(R.id.root).performClick();
        CreateTextPostActivity editor = follow(community, CreateTextPostActivity.class);
        assertEquals(type, (int) editor.postType);
        editor.inputText.setText(text);
        editor.findViewById(R.id.btn_send).performClick();
        waitFor(editor::isFinishing);
    }
}
