/*
 * Holds the user posts screen's data across configuration changes: the posts LiveData that
 * SocialPostsObserver fills, and the request subscription it stores. The context kept is the
 * application context, not an activity.
 */
package user.posts.support;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserPostsViewModel extends AndroidViewModel {
    public Context context;
    public MutableLiveData<List<SocialPost>> posts = new MutableLiveData<>();
    public Disposable subscription;

    public UserPostsViewModel(Application application) {
        super(application);

        this.context = application.getApplicationContext();
    }
}
