package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The report form reached from a post's options: a reason, "Others" only with a message. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends CommunitySupport {

    @Test
    public void reportNeedsAReasonAndOthersNeedsAMessage() throws Exception {
        signIn("U-0003", "Priya Thomas");
        ChristianComMainActivity community = openCommunity();
        waitFor(() -> post(community.communityFragment.adapter, "P-0001") != null);
        PostOptionsTest.options(community.communityFragment, post(community.communityFragment.adapter, "P-0001"))
                .getView().findViewById(R.id.report_post).performClick();
        ReportPostActivity report = follow(community, ReportPostActivity.class);
        int reports = sent("christiancommunity@reportPost", "item_uid").size();

        report.findViewById(R.id.btn_send).performClick();
        assertEquals("Fill all forms", ShadowToast.getTextOfLatestToast());
        report.reportTypeGroup.findViewWithTag("Others").performClick();
        assertEquals(View.VISIBLE, report.messageInput.getVisibility());
        ShadowToast.reset();
        report.findViewById(R.id.btn_send).performClick();
        assertEquals("Fill all forms", ShadowToast.getTextOfLatestToast());

        report.messageInput.setText("Not edifying");
        report.findViewById(R.id.btn_send).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != report.progressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you. Your report was received and will be reviewed.", shadowOf(done).getMessage().toString());
        assertEquals(reports + 1, sent("christiancommunity@reportPost", "item_uid").size());
        assertEquals("Others", server.received("christiancommunity@reportPost").get(server.received("christiancommunity@reportPost").size() - 1).get("report_tag").getAsString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(report.isFinishing());
    }

    @Test
    public void aReportTheServerRefusesKeepsTheFormOpen() throws Exception {
        signIn("U-0003", "Priya Thomas");
        Intent intent = new Intent().putExtra("post_type_key", 1).putExtra("post_uid_key", "CM-GONE").putExtra("item_type_key", 2);
        ReportPostActivity report = Robolectric.buildActivity(ReportPostActivity.class, intent).setup().get();
        report.reportTypeGroup.findViewWithTag("Spam").performClick();
        assertEquals(View.GONE, report.messageInput.getVisibility());
        report.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "Could not report the post".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.progressDialog.isShowing());
        assertFalse(report.isFinishing());
    }
}
