/*
 * Holds the comment list as LiveData, which PayloadObserver sets after each request, plus the
 * application context taken at construction.
 */
package app.comments.callbacks;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import java.util.List;

public class CommentsViewModel extends AndroidViewModel{

    public MutableLiveData<List<PostComment>> comments = new MutableLiveData<>();
    public Context context;

    public CommentsViewModel(Application application) {
        super(application);

        // The application context lives as long as the app rather than a single screen.
        context = application.getApplicationContext();
    }
}
