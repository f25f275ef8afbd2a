/*
 * Backs a picker with a list of ListSpinnerModel items, inflating a single-row layout for each one
 * and showing its title. The list is held by reference, so the row count follows its current size.
 */
package app.bible.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.ListSpinnerModel;
import com.pelvatro.superenglishandhindibible.R;

import java.util.List;

public class ListSpinnerAdapter extends BaseAdapter {
    public Context context;
    public List<ListSpinnerModel> items;

    public ListSpinnerAdapter(Context context, List<ListSpinnerModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position, not the ListSpinnerModel. Callers look the model up in items
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_spinner_row, parent, false);
        }

        TextView title = (TextView)  convertView.findViewById(R.id.title);

        // Only the title is shown. Other fields of the model do not appear in the row.
        title.setText(this.items.get(position).getTitle());

        return convertView;
    }
}
