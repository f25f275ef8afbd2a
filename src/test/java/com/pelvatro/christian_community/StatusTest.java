package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.status.StatusFragment;

/** A text and a picture status posted, watched by another member, listed with their viewers, deleted. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest extends CommunitySupport {

    @Test
    public void statusesArePostedWatchedListedWithViewersAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        signIn("U-0003", "Priya Thomas");
        ChristianComMainActivity community = openCommunity();
        StatusFragment tab = statusTab(community);
        tab.getView().findViewById(R.id.create_text_status).performClick();
        CreateTextPostActivity text = follow(community, CreateTextPostActivity.class);
        text.inputText.setText("Rejoice in the Lord always");
        text.findViewById(R.id.btn_send).performClick();
        waitFor(text::isFinishing);
        tab.getView().findViewById(R.id.media_picker).performClick();
        community.findViewById(R.id.agree_disclosure).performClick();
        CreateMediaPostActivity media = follow(community, CreateMediaPostActivity.class);
        takeCroppedPhoto(media);
        media.findViewById(R.id.btn_send).performClick();
        waitFor(media::isFinishing);

        signIn("U-0001", "Grace Mensah");
        ChristianComMainActivity viewer = openCommunity();
        StatusFragment viewerTab = statusTab(viewer);
        waitFor(() -> group(viewerTab, "U-0003") != null);
        List<StatusResponseData> groups = viewerTab.adapter.statusResponses;
        row(viewerTab.recyclerView, groups.indexOf(group(viewerTab, "U-0003"))).findViewById(R.id.root).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, viewer.statusSheetBehavior.getState());
        assertEquals("Rejoice in the Lord always", viewer.statusTextView.getText().toString());
        assertEquals(android.view.View.GONE, ((android.view.View) viewer.statusViewsList.getParent()).getVisibility()); // not hers
        String textUid = viewer.currentStatus.getStatus_uid();
        waitFor(() -> sent("status@markStatusAdRead", "status_uid").contains(textUid));
        viewer.statusTimeline.navigateRight();
        String pictureUid = viewer.currentStatus.getStatus_uid();
        assertEquals(2, viewer.currentStatus.getMedia_type());
        waitFor(() -> sent("status@markStatusAdRead", "status_uid").contains(pictureUid));
        viewer.findViewById(R.id.bottom_sheet).findViewById(R.id.options).performClick();
        optionsSheet(viewer).getView().findViewById(R.id.report_post).performClick();
        android.content.Intent report = nextStarted(viewer);
        assertEquals(pictureUid, report.getStringExtra("post_uid_key"));
        assertEquals(2, report.getIntExtra("post_type_key", 0));

        signIn("U-0003", "Priya Thomas");
        community = openCommunity();
        StatusFragment ownTab = statusTab(community);
        waitFor(() -> ownTab.userInfoText.getText().toString().startsWith("2 "));
        ownTab.getView().findViewById(R.id.my_status).performClick();
        StatusDetailsActivity mine = follow(community, StatusDetailsActivity.class);
        waitFor(() -> mine.adapter.getItemCount() == 2);
        assertEquals(android.view.View.GONE, mine.noStatusView.getVisibility());
        row(mine.recyclerView, 0).findViewById(R.id.number_of_views).performClick();
        LinearLayout content = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        RecyclerView viewers = (RecyclerView) content.getChildAt(2);
        waitFor(() -> viewers.getAdapter() != null && viewers.getAdapter().getItemCount() == 1);
        assertEquals("Grace Mensah", ((TextView) row(viewers, 0).findViewById(R.id.name)).getText().toString());

        row(mine.recyclerView, 0).findViewById(R.id.delete_icon).performClick();
        optionsSheet(mine).getView().findViewById(R.id.delete_post).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, mine.adapter.getItemCount());
        waitFor(() -> sent("christiancommunity@deletePost", "post_uid").contains(textUid));
        assertEquals(pictureUid, mine.adapter.statuses.get(0).getStatus_uid());
    }

    static StatusFragment statusTab(ChristianComMainActivity community) {
        community.appPager.setCurrentItem(1);
        settle();
        StatusFragment tab = community.statusFragment;
        waitFor(() -> tab.adapter != null && tab.adapter.statusResponses != null);
        return tab;
    }

    static StatusResponseData group(StatusFragment tab, String uid) {
        for (StatusResponseData g : tab.adapter.statusResponses) if (uid.equals(g.getUser_uid())) return g;
        return null;
    }
}
