/*
 * Shows a vertical list of suggested opponents loaded through an RxJava Single, with this view
 * acting as its observer. setSwipeRefreshLayout must be called before initializeOpponents, because
 * initializeOpponents, onSuccess and onError all use that layout without a null check.
 * initializeOpponents builds the request from the stored user and the page limit, or uses a custom
 * payload if one is set. The work runs on the io scheduler and results are delivered on the main
 * thread. There a new OpponentAdapter replaces the old one, and OnOpponentFetched learns whether
 * the load succeeded.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listeners.ThemeAttrs;
import app.bible.core.PrefsManager;
import app.ui.adapters.OpponentAdapter;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.quiz.models.OpponentPayload;
import com.pelvatro.quiz.models.User;
import com.pelvatro.quiz.models.responses.UserOpponent;

import app.network.ApiClient;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Opponents extends RecyclerView implements SingleObserver<BaseResponsePayload<List<UserOpponent>, String>> {
    private Context context;

    /**
     * Page size sent with the default payload. It can be overridden by a layout attribute, but it
     * is ignored when a custom payload is set.
     */
    private int limit = 20;

    //responses
    private OnOpponentFetched opponentFetched;
    private OpponentClickListener opponentClickListener;

    //layout
    private OpponentAdapter opponentsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    //services
    private PrefsManager preferencesManager;

    //custom payload
    private BasePayload<OpponentPayload> customPayload;

    //constructors
    public Opponents(Context context) {
        super(context);
        this.context = context;
    }

    public Opponents(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setAttributes(attributeSet);
    }

    public Opponents(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setAttributes(attrs);
    }

    /**
     * Reads index 0 of the ThemeAttrs.opponents styleable and keeps 20 when the attribute is
     * absent. Only the two constructors that take an AttributeSet call this. The finally block
     * recycles the TypedArray even if reading throws.
     */
    private void setAttributes(AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, ThemeAttrs.opponents, 0, 0);
        try {
            limit = ta.getInt(0, 20);
        } finally {
            ta.recycle();
        }
    }

    public BasePayload<OpponentPayload> getCustomPayload() {
        return customPayload;
    }

    public OnOpponentFetched getOpponentFetched() {
        return opponentFetched;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void initializeOpponents() {
        preferencesManager = PrefsManager.getInstance();
        swipeRefreshLayout.setRefreshing(true);

        // With no stored user the uid becomes an empty string and the request is still sent.
        final String userUid = preferencesManager.getUser() != null ? preferencesManager.getUser().getUid() : "";

        this.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.setLayoutManager(linearLayoutManager);

        // A custom payload is used exactly as given, so limit and the stored user uid play no part
        // in it.
        BasePayload<OpponentPayload> payload = customPayload;
        if (payload == null) {
            payload = new BasePayload<>(
                    "users@getSuggestionOponents",
                    new OpponentPayload(userUid, limit)
            );
        }

        // subscribeOn moves the network call off the main thread. observeOn brings the onSuccess
        // and onError callbacks back to it, so they can touch views.
        ApiClient.getService(context).getOpponents(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onError(Throwable e) {
        //stop the refresh indicator
        swipeRefreshLayout.setRefreshing(false);
        // Reports false so the listener can tell a failed load from a successful one.
        if (opponentFetched != null) opponentFetched.onFinish(false);
    }

    /**
     * Does nothing until a successful response has installed an adapter. Otherwise it empties the
     * adapter's list and redraws, so old rows vanish while the new request runs.
     */
    public void reloadOpponents() {
        if (opponentsAdapter != null) {
            //clear items
            opponentsAdapter.opponents.clear();
            opponentsAdapter.notifyDataSetChanged();
            //get opponents again
            initializeOpponents();
        }
    }

    public Opponents setCustomPayload(BasePayload<OpponentPayload> customPayload) {
        this.customPayload = customPayload;
        return this;
    }

    public Opponents setOpponentClickListener(OpponentClickListener opponentClickListener) {
        this.opponentClickListener = opponentClickListener;
        return this;
    }

    public Opponents setOpponentFetched(OnOpponentFetched opponentFetched) {
        this.opponentFetched = opponentFetched;
        return this;
    }

    public Opponents setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    /**
     * The Disposable is not kept, so nothing here can cancel a request once it has been sent.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<UserOpponent>, String> response) {
        //stop the progress bar
        swipeRefreshLayout.setRefreshing(false);

        // When data is null the previous adapter, if any, stays in place, yet the listener below
        // still receives true.
        if (response.getData() != null) {
            opponentsAdapter = new OpponentAdapter(context, response.getData(), opponentClickListener);
            this.setAdapter(opponentsAdapter);
        }
        //call implemented method
        if (opponentFetched != null) {
            opponentFetched.onFinish(true);
        }
    }

    public interface OpponentClickListener {
        void onOpponentClicked(User u);
    }

    /**
     * finish is true after onSuccess and false after onError.
     */
    public interface OnOpponentFetched {
        void onFinish(boolean finish);
    }
}
