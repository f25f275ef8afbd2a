/*
 * Click handler for the popup's close button that dismisses the owning dialog's fragment.
 */
package h.g.reference;

import android.view.View;

import app.dialog.MessageDialogFragment;

/*
* Closes the reference popup when the close button is clicked.
* */
public final class DismissClickListener implements View.OnClickListener {
	public final ReferenceDialog owner;

	public DismissClickListener(ReferenceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		MessageDialogFragment messageDialogFragment = this.owner.popup;
		// The popup is null until ReferenceDialog.show has run, so a click before then does
		// nothing.
		if (messageDialogFragment != null) {
			messageDialogFragment.dismiss();
		}
	}
}
