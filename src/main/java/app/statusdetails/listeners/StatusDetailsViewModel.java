package app.statusdetails.listeners;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import f.v.s;

import java.util.List;

public class StatusDetailsViewModel extends f.v.a {
  public s<List<StatusItem>> statuses = new s<>();

  public Context context;

  public StatusDetailsViewModel(Application application) {
    super(application);
    context = application.getApplicationContext();
  }
}
