/*
 * Forwards a tapped opponent row to the adapter's listener. It reads owner.listener at click time,
 * so it picks up a listener swapped in after binding, and it fails if that field has since become
 * null.
 */
package app.ui.adapters;

import android.view.View;

import com.pelvatro.quiz.models.User;

public final class OpponentTapListener implements View.OnClickListener {
    public final OpponentAdapter owner;
    public final User user;

    public OpponentTapListener(OpponentAdapter owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        OpponentAdapter owner = this.owner;
        User user = this.user;
        owner.listener.onOpponentClicked(user);
    }
}
