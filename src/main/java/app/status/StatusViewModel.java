/*
 * Holds the status screen's state at activity scope: the application context used for network and
 * cache calls, the handle of the latest request, and the statuses LiveData that
 * StatusDownloadObserver sets and StatusListObserver observes.
 */
package app.status;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.core.PrefsManager;

public class StatusViewModel extends androidx.lifecycle.AndroidViewModel {

    public Context context;
    public io.reactivex.disposables.Disposable disposable;
    /**
     * Holds only the latest page; the adapter keeps the merged list.
     */
    public MutableLiveData<BaseResponsePayload<List<StatusResponseData>, StatusResponseData>> statuses = new MutableLiveData<>();


    /**
     * Constructor for the view model
     *
     * @param application contains global state of the application
     */
    public StatusViewModel(Application application) {
        super(application);
        this.context = application.getApplicationContext();
        PrefsManager.getInstance(context);
    }


}
