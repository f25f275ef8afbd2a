/*
 * Holds the posts screen's state across configuration changes. It keeps the application context,
 * the signed-in user read once at construction, the LiveData list of posts, and the running
 * request's handle, which PostDownloadObserver stores and disposes.
 */
package app.posts;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.core.PrefsManager;

public class PostsViewModel extends androidx.lifecycle.AndroidViewModel {

    public Context context;
    public User user;
    public MutableLiveData<List<SocialPost>> posts = new MutableLiveData<>();
    public io.reactivex.disposables.Disposable disposable;

    /**
     * Constructor for the view model
     *
     * @param application contains global state of the application
     */
    public PostsViewModel(Application application) {
        super(application);
        // The application context is kept rather than an activity, since this model can outlive
        // any one activity.
        this.context = application.getApplicationContext();
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        this.user = prefsManager.getUser();

    }
}
