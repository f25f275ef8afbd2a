/*
 * Shows opponents in a RecyclerView, one Opponent view per row. Each bind copies the response
 * record into a new User, gives that User to the view, and, when a listener is set, attaches an
 * OpponentTapListener holding the same User. A tap therefore reports the User built during the
 * latest bind of that row, not the raw UserOpponent.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.components.Opponents;
import com.pelvatro.quiz.components.views.Opponent;
import com.pelvatro.quiz.models.User;
import com.pelvatro.quiz.models.responses.UserOpponent;

import java.util.List;

public class OpponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<UserOpponent> opponents;
    public Opponents.OpponentClickListener listener;

    public OpponentAdapter(Context context, List<UserOpponent> opponents, Opponents.OpponentClickListener listener) {
        this.context = context;
        this.opponents = opponents;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.opponents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates every holder as an OpponentViewHolder.
        Opponent view = ((OpponentViewHolder) holder).opponentView;
        UserOpponent opponent = this.opponents.get(holder.getAdapterPosition());

        // A new User is built on every bind, so nothing from an earlier bind of this row is
        // carried into it.
        User user = new User();
        user.setUid(opponent.getUser_uid());
        user.setName(opponent.getName());
        user.setPicture(opponent.getPhoto());
        user.setGender(opponent.getGender());
        user.setCountry(opponent.getCountry());
        // Both the country field and the country name get the same getCountry value.
        user.setCountryName(opponent.getCountry());
        user.setCountryFlag(opponent.getCountry_flag());
        user.setOnline(opponent.isOnline());
        user.setChurch(opponent.getChurch());
        user.setAssembly(opponent.getAssembly());
        user.setTitle(opponent.getTitle());

        view.initializeOpponent(user);

        // With no listener, no tap handler is attached, because OpponentTapListener calls the
        // listener without a null check.
        if(this.listener != null) {
            view.setOnClickListener(new OpponentTapListener(this, user));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Opponent view = new Opponent(this.context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Layout margins are raw pixels, so this gap is 5 px at any screen density.
        params.topMargin = 5;
        view.setLayoutParams(params);

        return new OpponentViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type.
        return position;
    }

    public class OpponentViewHolder extends RecyclerView.ViewHolder {
        public Opponent opponentView;
        public OpponentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.opponentView = (Opponent) itemView;
        }
    }
}
