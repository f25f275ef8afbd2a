/*
 * Click handler for one cross-reference row in the reference popup. Every row shares one list of
 * row TextViews, and each row knows its own position in that list. A click restyles all rows so
 * only the clicked one looks active, records the clicked reference as the dialog's selection for
 * feedback, and loads that reference's verses into the dialog's two lists.
 */
package h.g.reference;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.database.BibleDatabase;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.CrossReference;
import com.pelvatro.superenglishandhindibible.R;

import java.util.List;

/*
* Highlights the clicked reference and shows its verses.
* */
public final class ReferenceClickListener implements View.OnClickListener {
	public final ReferenceDialog owner;
	/**
	 * This is the same list object that ReferenceDialog.show keeps adding rows to. By the time a
	 * user can click, it therefore holds every row, not only the rows added before this listener
	 * was made.
	 */
	public final List referenceViews;
	public final CrossReference reference;
	/**
	 * Position of this row in referenceViews. It must match the order the rows were added, because
	 * it alone decides which row is styled as active.
	 */
	public final int index;
	public final AppCompatActivity activity;
	public final BibleDatabase helper;
	public final BibleTextModel model;
	public final boolean localFirst;
	public final RecyclerView localList;
	public final RecyclerView foreignList;

	public ReferenceClickListener(ReferenceDialog owner, List referenceViews, CrossReference reference, int index,
			AppCompatActivity activity, BibleDatabase helper, BibleTextModel model, boolean localFirst,
			RecyclerView localList, RecyclerView foreignList) {
		this.owner = owner;
		this.referenceViews = referenceViews;
		this.reference = reference;
		this.index = index;
		this.activity = activity;
		this.helper = helper;
		this.model = model;
		this.localFirst = localFirst;
		this.localList = localList;
		this.foreignList = foreignList;
	}

	@Override
	public final void onClick(View view) {
		ReferenceDialog referenceDialog = this.owner;
		List list = this.referenceViews;
		CrossReference crossReference = this.reference;
		int i = this.index;
		AppCompatActivity appCompatActivity = this.activity;
		BibleDatabase bibleDatabase = this.helper;
		BibleTextModel bibleTextModel = this.model;
		boolean z = this.localFirst;
		RecyclerView recyclerView = this.localList;
		RecyclerView recyclerView2 = this.foreignList;
		int i2 = 0;
		// Example with three rows and index 1: rows 0 and 2 get the inactive background and black
		// text, and row 1 gets the active background, white text and a verse load. Only one verse
		// load happens per click.
		while (i2 < list.size()) {
			TextView textView = (TextView) list.get(i2);
			// These assignments repeat with the same values on every pass. The selection is
			// therefore set even when the list is empty.
			referenceDialog.selectedBook = crossReference.getBook();
			referenceDialog.selectedReferences = crossReference.getReferences();
			if (i2 == i) {
				textView.setBackgroundResource(R.drawable.reference_active_background);
				textView.setTextColor(appCompatActivity.getApplicationContext().getResources().getColor(R.color.colorWhite));
				referenceDialog.showReferenceVerses(appCompatActivity, bibleDatabase, crossReference, bibleTextModel, z, recyclerView, recyclerView2);
			} else {
				textView.setBackgroundResource(R.drawable.reference_inactive_background);
				textView.setTextColor(appCompatActivity.getApplicationContext().getResources().getColor(R.color.black));
			}
			i2++;
		}
	}
}
