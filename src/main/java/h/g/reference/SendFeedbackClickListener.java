/*
 * Sends the user's comment on the selected cross-reference to the server as one JSON request. It
 * reads the source verse and the current selection from the owning ReferenceDialog, so the comment
 * is tied to whichever reference row was last highlighted. The reply is handled by
 * FeedbackResponseHandler, which clears the comment box on success.
 */
package h.g.reference;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.core.PrefsManager;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/*
* Sends the user's comment on the selected cross-reference.
* */
public final class SendFeedbackClickListener implements View.OnClickListener {
	public final ReferenceDialog owner;
	public final AppCompatActivity activity;
	public final EditText commentField;

	public SendFeedbackClickListener(ReferenceDialog owner, AppCompatActivity activity, EditText commentField) {
		this.owner = owner;
		this.activity = activity;
		this.commentField = commentField;
	}

	@Override
	public final void onClick(View view) {
		ReferenceDialog referenceDialog = this.owner;
		String trim = this.commentField.getText().toString().trim();
		Resources resources = this.activity.getResources();
		// The text is trimmed first, so input made only of spaces also gets the "please enter
		// something" toast, and no request is sent.
		if (trim.equals("")) {
			ApiClient.showToast(this.activity.getApplicationContext(), resources.getString(R.string.pls_enter_something));
		} else {
			JSONObject jSONObject = new JSONObject();
			User user = PrefsManager.getInstance().getUser();
			// When no user is stored, the payload stays an empty JSON object but is still passed
			// to sendRequest below.
			if (user != null) {
				try {
					jSONObject.put("action", "biblecrossreferences@saveFeedback");
					JSONObject feedbackData = new JSONObject();
					feedbackData.put("book", referenceDialog.selectedVerse.getBook());
					feedbackData.put("book_chapter", referenceDialog.selectedVerse.getChapterNumber());
					feedbackData.put("book_verse", referenceDialog.selectedVerse.getVerseNumber());
					feedbackData.put("reference_book", referenceDialog.selectedBook);
					// Holds the "chapter:verse" text of the highlighted reference, or an empty
					// string if the verse had no references.
					feedbackData.put("reference_chapter_verse", referenceDialog.selectedReferences);
					feedbackData.put("user_uid", user.getUid());
					// The user is read again here; if still present the player id from Config is
					// sent, otherwise an empty string.
					feedbackData.put("player_id", PrefsManager.getInstance().getUser() != null ? Config.getPlayerId() : "");
					feedbackData.put("comment", trim);
					jSONObject.put("data", feedbackData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ApiClient.sendRequest(jSONObject, new FeedbackResponseHandler(referenceDialog, this.commentField, this.activity, resources));
		}
	}
}
