/*
 * Shows countries in a RecyclerView, each row holding a name, a continent and calling-code line,
 * and a flag image. Binding fills the texts, loads the flag through Glide, and attaches a
 * CountryPickClickListener holding this adapter and the country. That listener casts the adapter's
 * listener field to the CountryPicker activity, so CountryClickListener only marks that role and
 * declares no methods.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.models.Country;
import com.pelvatro.superenglishandhindibible.R;

import java.util.List;
import com.bumptech.glide.Glide;

public class CountryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Country> countries;
    public CountryAdapter.CountryClickListener listener;

    public CountryAdapter(Context context, List<Country> countries, CountryAdapter.CountryClickListener listener) {
        this.context = context;
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    /**
     * The info line is built by string concatenation, so the lint warning about concatenated
     * setText text is suppressed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The country is taken from the holder's current adapter position.
        Country country = this.countries.get(holder.getAdapterPosition());
        ((CountryViewHolder) holder).nameView.setText(country.getName());
        ((CountryViewHolder) holder).infoView.setText(country.getContinent() + " | +" + country.getCallingCode());
        // The flag is loaded only when a context exists; otherwise the ImageView keeps whatever
        // drawable it showed before.
        if (this.context != null) {
            Glide.with(this.context).asDrawable().load(country.getFlag()).into(((CountryViewHolder) holder).flagView);
        }

        ((CountryViewHolder) holder).rootView.setOnClickListener(new CountryPickClickListener(this, country));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives correct layout params and leaves
        // attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.countries_single_row, parent, false);
        CountryAdapter.CountryViewHolder viewHolder = new CountryAdapter.CountryViewHolder(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // View type equals position, so every index gets its own recycle pool.
        return position;
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView infoView;
        public ImageView flagView;
        public LinearLayout rootView;

        /**
         * All four ids must exist in countries_single_row, or the matching fields stay null.
         */
        public CountryViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.countryname);
            this.flagView = itemView.findViewById(R.id.flag);
            this.infoView = itemView.findViewById(R.id.other_info);
            this.rootView = itemView.findViewById(R.id.country_root);
        }
    }

    public interface CountryClickListener {

    }
}
