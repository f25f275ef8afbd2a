/*
 * Holds the status list for the status details screen: StatusResponseObserver posts into statuses,
 * and StatusListObserver renders each change.
 */
package app.statusdetails.listeners;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class StatusDetailsViewModel extends androidx.lifecycle.AndroidViewModel {
  public MutableLiveData<List<StatusItem>> statuses = new MutableLiveData<>();

  public Context context;

  public StatusDetailsViewModel(Application application) {
    super(application);
    // Only the application context is kept, so the view model holds no reference to an activity.
    context = application.getApplicationContext();
  }
}
