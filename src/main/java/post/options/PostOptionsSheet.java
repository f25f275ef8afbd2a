/*
 * Bottom sheet of per-post options: report, close, and delete, which is shown only to the post's
 * author. Taps go to a PostOptionsListener. Delete first opens confirmDelete, whose Yes button
 * runs DeletePostListener. Every tap dismisses the sheet, and onDismiss also reports closePost. A
 * sheet recreated by the system without a post dismisses itself and inflates no view.
 */
package post.options;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.core.PrefsManager;

public class PostOptionsSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /** Shows the sheet for post over the given activity. */
    public static void show(android.app.Activity activity, SocialPost post, PostOptionsListener listener) {
        // The activity must be a FragmentActivity for the cast; the sheet is added under the tag
        // "dialog".
        new PostOptionsSheet(post, listener).show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "dialog");
    }

    /** Asks the user to confirm before the post is deleted. */
    public static void confirmDelete(final Context context, final SocialPost post, final PostOptionsListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure you want to delete?");
        // Yes runs the delete request and listener callback; No only dismisses through the shared
        // listener.
        builder.setPositiveButton("Yes", new DeletePostListener(context, post, listener));
        builder.setNegativeButton("No", DismissDialogListener.INSTANCE);
        builder.show();
    }
    /**
     * Null only in a sheet built by the no-argument constructor.
     */
    public SocialPost post;
    public View line;
    public PostOptionsListener listener;


    public PostOptionsSheet(SocialPost post, PostOptionsListener listener) {
        this.post = post;
        this.listener = listener;
    }

    /** Made by the system when it restores the sheet; with no post to act on, it closes. */
    public PostOptionsSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the variant that allows state loss, so a recreated sheet can close itself during
        // state restoration.
        if (post == null) dismissAllowingStateLoss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning no view means onViewCreated is not called, so the post is never read there
        // while null.
        return post == null ? null : inflater.inflate(R.layout.post_option_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.report_post).setOnClickListener(this);
        view.findViewById(R.id.close_option).setOnClickListener(this);
        line = view.findViewById(R.id.line);
        ConstraintLayout delete_post_layout = view.findViewById(R.id.delete_post);

        User u = PrefsManager.getInstance(getContext()).getUser();
        // The delete row is shown and clickable only when the stored user's uid equals the post
        // author's; otherwise the divider line is hidden.
        if (u != null && u.getUid().equals(post.getUser_uid())) {
            delete_post_layout.setVisibility(View.VISIBLE);
            delete_post_layout.setOnClickListener(this);
        } else {
            line.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Each dismissal reports closePost, so tapping the close option calls closePost twice and
        // report or delete taps are followed by closePost.
        listener.closePost(post);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.report_post) {
            listener.reportPost(post);
        } else if (v.getId() == R.id.close_option) {
            listener.closePost(post);
        } else if (v.getId() == R.id.delete_post) {
            // The confirmation dialog is built from the sheet's context before the sheet is
            // dismissed.
            confirmDelete(getContext(), post, listener);
        }
        // Every click dismisses the sheet, including clicks on views with other ids.
        dismiss();
    }

    /**
     * Callbacks from the sheet; deletePost arrives from DeletePostListener after confirmation.
     */
    public interface PostOptionsListener {
        void reportPost(SocialPost post);

        void closePost(SocialPost post);

        void deletePost(SocialPost post);
    }
}
