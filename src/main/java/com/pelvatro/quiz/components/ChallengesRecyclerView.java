/*
 * A vertical list that pages challenges in from the server and shows them through a
 * ChallengesAdapter. getChallenges shows a loading dialog and sends a request whose third payload
 * value is the count already loaded. The view itself observes the reply on the main thread, and
 * onSuccess or onError dismisses the dialog. Results are appended to one shared list, the adapter
 * is built on the first non-empty result, and the OnNothingToDisplay callback is told whether
 * anything can be shown. A scroll listener calls getChallenges again whenever the user stops at
 * the bottom.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.OpponentPayload;
import com.pelvatro.superenglishandhindibible.R;

import java.util.ArrayList;
import java.util.List;

import app.bible.core.PrefsManager;
import app.dialog.LoadingDialog;
import app.ui.adapters.ChallengesAdapter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.network.ApiClient;
import io.reactivex.schedulers.Schedulers;

public class ChallengesRecyclerView extends RecyclerView implements SingleObserver<BaseResponsePayload<List<Challenge>, String>> {

    private Context context;
    /**
     * Grows with every successful page and is never cleared here; its size is both the paging
     * offset and the test for an empty screen.
     */
    private List<Challenge> challenges = new ArrayList<>();
    private PrefsManager preferencesManager;
    private OnNothingToDisplay onNothingToDisplay;
    private ChallengesAdapter challengesAdapter;
    private LoadingDialog progressDialog;
    private OnChallengeSelected onChallengeSelected;

    public ChallengesRecyclerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChallengesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ChallengesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        hasFixedSize();
        setHasFixedSize(true);

        preferencesManager = PrefsManager.getInstance();

        progressDialog = new LoadingDialog(context);
        progressDialog.setCancelable(true);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the last row is fully visible; requiring
                // SCROLL_STATE_IDLE means a fling loads once it has settled rather than while
                // still moving.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // reached the bottom and scrolling has stopped: load more
                    getChallenges();
                }
            }

        });

    }

    private BasePayload<OpponentPayload> getRequestPayload() {
        // Requires a user from PrefsManager, since getUser() is dereferenced directly. The offset
        // is challenges.size(): with 20 already loaded, the next request carries 20, so pages
        // follow on from what is shown.
        OpponentPayload opponentPayload = new OpponentPayload(preferencesManager.getUser().getUid(), 0, challenges.size());
        return new BasePayload<>("challenge@getChallenges", opponentPayload);
    }

    public void getChallenges() {
        progressDialog.showMessage(getContext().getResources().getString(R.string.loading_challenges));
        // Work runs on the io scheduler and the result is delivered on the main thread, so
        // onSuccess and onError may touch views and the dialog.
        ApiClient.getService(context).getChallenges(getRequestPayload())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    public OnChallengeSelected getOnChallengeSelected() {
        return onChallengeSelected;
    }

    public OnNothingToDisplay getOnNothingToDisplay() {
        return onNothingToDisplay;
    }

    @Override
    public void onError(Throwable e) {
        progressDialog.dismiss();
        // Failure reports hasError true, as does a success with no challenges.
        if (onNothingToDisplay != null) onNothingToDisplay.onNoData(true);
    }

    public ChallengesRecyclerView setOnChallengeSelected(OnChallengeSelected onChallengeSelected) {
        this.onChallengeSelected = onChallengeSelected;
        return this;
    }

    public ChallengesRecyclerView setOnNothingToDisplay(OnNothingToDisplay onNothingToDisplay) {
        this.onNothingToDisplay = onNothingToDisplay;
        return this;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(BaseResponsePayload<List<Challenge>, String> challengeBaseResponsePayload) {
        progressDialog.dismiss();

        // A null data list is treated as empty. Each page is appended to the list the adapter
        // holds.
        challenges.addAll(challengeBaseResponsePayload.getData() != null ? challengeBaseResponsePayload.getData() : new ArrayList<>());

        // The check is on the whole accumulated list, so after a first non-empty page a later
        // empty page still reports false and only refreshes the adapter.
        if (challenges.size() < 1) {
            // nothing to display
            if (onNothingToDisplay != null) onNothingToDisplay.onNoData(true);
        } else {
            if (onNothingToDisplay != null) onNothingToDisplay.onNoData(false);
            if (challengesAdapter == null) {
                // The adapter receives onChallengeSelected as it is at this moment; calling
                // setOnChallengeSelected after the first non-empty page only changes the field, so
                // set it before calling getChallenges.
                challengesAdapter = new ChallengesAdapter(context, challenges, onChallengeSelected);
                setAdapter(challengesAdapter);
            } else {
                challengesAdapter.notifyDataSetChanged();
            }
        }

    }

    public interface OnChallengeSelected {
        void onSelect(Challenge challenge);
    }

    public interface OnNothingToDisplay {
        void onNoData(boolean hasError);
    }

}
