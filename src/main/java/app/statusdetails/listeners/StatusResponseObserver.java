package app.statusdetails.listeners;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import f.v.s;

import j.a.k_2;

public class StatusResponseObserver implements k_2 {
    public final StatusDetailsViewModel viewModel;

   public StatusResponseObserver(StatusDetailsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onSuccess(Object result) {
    BaseResponsePayload response = (BaseResponsePayload) result;
    if (response.getStatus()) {
        ((s) viewModel.statuses).i(response.getData());
    }
  }

  @Override
  public void onError(Throwable throwable) {}

    @Override
    public void onSubscribe(j.a.m.b disposable) {}
}
