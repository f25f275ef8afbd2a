/*
 * Runs when the delete confirmation is accepted. It sends a delete request for the post with its
 * owner and the current user, notifies the listener, then closes the dialog.
 */
package post.options;

import android.content.Context;
import android.content.DialogInterface;

import com.pelvatro.christian_community.models.christian_community_models.pojos.BasePostDeletePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.DeletePostPayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import app.network.ApiClient;

import app.core.PrefsManager;

public final class DeletePostListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final SocialPost post;
    public final PostOptionsSheet.PostOptionsListener listener;

    public DeletePostListener(Context context, SocialPost post, PostOptionsSheet.PostOptionsListener listener) {
        this.context = context;
        this.post = post;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null post sends no request, but the listener is still called with null.
        if (post != null) {
            DeletePostPayload data = new DeletePostPayload();
            data.setPost_uid(post.getPost_uid());
            data.setOwner_uid(post.getUser_uid());
            User user = PrefsManager.getInstance(context).getUser();
            // Falls back to an empty user uid when no user is stored.
            data.setUser_uid(user != null ? user.getUid() : "");
            // The post's own type goes into the payload beside the operation name.
            BasePostDeletePayload payload = new BasePostDeletePayload("christiancommunity@deletePost", post.getPost_type(), data);
            // The request is fire-and-forget on the io scheduler, and DeletePostObserver ignores
            // its result.
            ApiClient.getService(context).deletePost(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new DeletePostObserver());
        }

        // The listener is told at once, without waiting for the server and whatever the server
        // replies.
        if (listener != null) {
            listener.deletePost(post);
        }
        dialog.dismiss();
    }
}
