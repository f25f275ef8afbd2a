/*
 * Shows notifications in a RecyclerView, using one NotificationItem view per row.
 * onCreateViewHolder builds the item in code and wraps it in a holder. onBindViewHolder gives that
 * item its notification and the shared selection listener, so the item itself decides what happens
 * on a tap. The adapter keeps the caller's list reference instead of copying it.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.components.NotificationView;
import com.pelvatro.quiz.components.views.NotificationItem;
import com.pelvatro.quiz.models.Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Notification> notifications;
    public NotificationView.OnNotificationItemSelected listener;

    public NotificationAdapter(Context context, List<Notification> notifications, NotificationView.OnNotificationItemSelected listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position; the cast holds because every holder is
        // created in onCreateViewHolder.
        Notification notification = this.notifications.get(holder.getAdapterPosition());
        ((NotificationViewHolder) holder).itemView.setItem(notification, this.listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout params are set here, so RecyclerView gives the item the layout manager's
        // default params.
        NotificationItem item = new NotificationItem(this.context);
        NotificationViewHolder viewHolder = new NotificationViewHolder(item);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position becomes a distinct view type, so holders are only reused at the same
        // index.
        return position;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder.itemView with a field typed as NotificationItem, so binding needs no
         * cast of its own.
         */
        public NotificationItem itemView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.itemView = (NotificationItem) itemView;
        }
    }
}
