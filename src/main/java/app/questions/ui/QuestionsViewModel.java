package app.questions.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import app.core.PrefsManager;

import f.v.s;

import java.util.List;

public class QuestionsViewModel extends f.v.a {

    /**
     * Application context, so requests started here do not hold the fragment or activity.
     */
    public Context appContext;
    public s<List<SocialPost>> questions = new s<>();
    public j.a.m.b subscription;
    /**
     * Read once when the view model is built; a later login or logout is not seen.
     */
    public User currentUser;

    public QuestionsViewModel(@NonNull Application application) {
        super(application);
        appContext = application.getApplicationContext();
        currentUser = PrefsManager.getInstance(appContext).getUser();
    }


}
