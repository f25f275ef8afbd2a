/*
 * An ArrayList of SocialPost that starts empty. The activity passed to the constructor is not
 * stored.
 */
package user.posts.support;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import java.util.ArrayList;

public class UserPostsList extends ArrayList<SocialPost> {

    public UserPostsList(UserPostsActivity activity) {
        super();

    }

}
