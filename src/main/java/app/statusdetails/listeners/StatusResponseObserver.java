/*
 * Turns the result of a status request into the view model's statuses value: the data on success,
 * and null on a false status or an error.
 */
package app.statusdetails.listeners;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;

public class StatusResponseObserver implements SingleObserver {
    public final StatusDetailsViewModel viewModel;

   public StatusResponseObserver(StatusDetailsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onSuccess(Object result) {
    // The raw cast expects a BaseResponsePayload. getData is posted unchecked, so it has to be a
    // List<StatusItem> to match the LiveData's declared type.
    BaseResponsePayload response = (BaseResponsePayload) result;
    if (response.getStatus()) {
        ((MutableLiveData) viewModel.statuses).postValue(response.getData());
    } else {
        ((MutableLiveData) viewModel.statuses).postValue(null);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    // An empty list stops the spinner and shows the "no status" view.
    ((MutableLiveData) viewModel.statuses).postValue(null);
  }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
}
