/*
 * Turns a choice in the post type dialog into a post type and submits the post.
 */
package text.post.listeners;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;

public final class TextPostTypeListener implements DialogInterface.OnClickListener {
    public final CreateTextPostActivity activity;

    public TextPostTypeListener(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CreateTextPostActivity v = this.activity;
        // Items 0 to 3 map to postType 1 to 4, so item 2 gives type 3. Any other index finishes
        // the activity.
        switch(which) {
            case 0:
                v.postType = 1;
                break;
            case 1:
                v.postType = 2;
                break;
            case 2:
                v.postType = 3;
                break;
            case 3:
                v.postType = 4;
                break;
            default:
                v.finish();
        }
        dialog.dismiss();
        // The dialog is dismissed in every case, and submitPost then runs whenever postType is
        // non-null after the switch.
        if(v.postType != null) {
            v.submitPost();
        }
    }

}
