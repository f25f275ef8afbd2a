/*
 * Holds the questions feed state at activity scope: the application context for API calls, the
 * LiveData that QuestionsLoadObserver fills, and the Disposable of the last load.
 */
package app.questions.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import app.core.PrefsManager;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class QuestionsViewModel extends androidx.lifecycle.AndroidViewModel {

    public Context appContext;
    public MutableLiveData<List<SocialPost>> questions = new MutableLiveData<>();
    public io.reactivex.disposables.Disposable subscription;
    /**
     * Read once in the constructor, so a later sign-in or sign-out is not seen until the view
     * model is rebuilt.
     */
    public User currentUser;

    public QuestionsViewModel(@NonNull Application application) {
        super(application);
        appContext = application.getApplicationContext();
        currentUser = PrefsManager.getInstance(appContext).getUser();
    }


}
