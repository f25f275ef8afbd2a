package post.advice;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.core.PrefsManager;

/**
 * ViewModel behind {@link AdviceFragment}. Exposes a live list of advice
 * posts that the fragment observes and redraws from.
 */
public class AdviceViewModel extends androidx.lifecycle.AndroidViewModel {
    public Context context;

    public MutableLiveData<List<SocialPost>> advices = new MutableLiveData<>();
    public io.reactivex.disposables.Disposable disposable;
    public User user;

    public AdviceViewModel(Application application) {
        super(application);
        // Holds the application context rather than an activity, since the ViewModel can outlive
        // the activity.
        context = application.getApplicationContext();
        // Read once here, so later changes to the stored user are not reflected.
        user = PrefsManager.getInstance(context).getUser();

    }
    
}
