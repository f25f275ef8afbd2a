/*
 * Supplies one row per chapter for a chapter picker. The row count is the chapterCount given at
 * construction, and each label is built from its position, so no chapter data is stored.
 */
package app.bible.english;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.superenglishandhindibible.R;

public class ChapterSpinnerAdapter extends BaseAdapter {
    public Context context;
    public int chapterCount;

    public ChapterSpinnerAdapter(Context context, int chapterCount) {
        this.context = context;
        this.chapterCount = chapterCount;
    }

    @Override
    public int getCount() {
        return chapterCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; there is no chapter object to hand back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.chapters_spinner_layout, parent, false);
        }
        TextView chapternumber = (TextView) convertView.findViewById(R.id.chapterNumber);
        // Positions are zero-based and labels are one-based: position 0 shows the chapter string
        // plus " 1", and position 4 shows it plus " 5".
        chapternumber.setText(context.getResources().getString(R.string.chapter) + " " + (position + 1));
        return convertView;
    }
}
