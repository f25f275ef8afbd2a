/*
 * Shows churches in a RecyclerView, one inflated church row per entry. Binding writes the church
 * name and attaches a fresh ChurchPickClickListener that carries this adapter and the church. The
 * click handler later casts clickListener to the picker activity, so the adapter must be built
 * with that activity as its listener. ChurchClickListener has no methods and only marks the type
 * that fills that role.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.models.Church;
import com.pelvatro.superenglishandhindibible.R;

import java.util.List;

public class ChurchAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Church> churches;
    public ChurchAdapter.ChurchClickListener clickListener;

    public ChurchAdapter(Context context, List<Church> churches, ChurchClickListener clickListener) {
        this.context = context;
        this.churches = churches;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.churches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The church comes from the holder's current adapter position, and each bind replaces the
        // row's click handler, so a recycled row never keeps an older church.
        Church church = this.churches.get(holder.getAdapterPosition());
        ((ChurchAdapter.ChurchViewHolder) holder).nameView.setText(church.getName());
        ((ChurchAdapter.ChurchViewHolder) holder).rootView.setOnClickListener(new ChurchPickClickListener(this, church));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false lets the parent supply layout params while RecyclerView attaches the row
        // itself.
        View view = inflater.inflate(R.layout.church_single_row, parent, false);
        ChurchAdapter.ChurchViewHolder viewHolder = new ChurchAdapter.ChurchViewHolder(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between different
        // indices.
        return position;
    }

    public class ChurchViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RelativeLayout rootView;

        public ChurchViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in church_single_row, or the fields stay null and binding fails.
            this.nameView = itemView.findViewById(R.id.church_name);
            this.rootView = itemView.findViewById(R.id.church_root);
        }
    }

    public interface ChurchClickListener {

    }
}
