/*
 * Feeds a list of challenges into a RecyclerView, with one programmatically built ChallengeView
 * per row. onCreateViewHolder builds the view and wraps it in ChallengeViewHolder.
 * onBindViewHolder hands that view its challenge together with the shared selection listener. The
 * adapter keeps the caller's list reference, so the list must still match getItemCount when rows
 * are bound.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.components.ChallengesRecyclerView;
import com.pelvatro.quiz.components.views.ChallengeView;
import com.pelvatro.quiz.models.Challenge;

import java.util.List;

public class ChallengesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Challenge> challenges;
    public ChallengesRecyclerView.OnChallengeSelected listener;

    public ChallengesAdapter(Context context, List<Challenge> challenges, ChallengesRecyclerView.OnChallengeSelected listener) {
        this.context = context;
        this.challenges = challenges;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument; the cast
        // below relies on every holder coming from onCreateViewHolder.
        Challenge item = challenges.get(holder.getAdapterPosition());
        ((ChallengeViewHolder) holder).view.setUpChallenge(item, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChallengeView view = new ChallengeView(context);
        // Rows take the full parent width and size their height to the challenge content.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ChallengeViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it follows the position rather than the challenge.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same index.
        return position;
    }

    public class ChallengeViewHolder extends RecyclerView.ViewHolder {
        public ChallengeView view;

        public ChallengeViewHolder(@NonNull View itemView) {
            super(itemView);

            view = (ChallengeView) itemView;
        }
    }
}
