/*
 * Displays the signed-in user's challenge notifications as a vertical list fetched from the
 * server. Set the listeners first, then call initializeNotification, which shows a loading dialog,
 * sets the layout manager and sends the request. The reply comes back through onSuccess or
 * onFailure. onSuccess turns each entry into a Notification that carries a Challenge and the
 * opposing User, then installs a fresh NotificationAdapter. The adapter uses whichever
 * item-selection listener is set at that moment.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;
import app.dialog.LoadingDialog;
import app.ui.adapters.NotificationAdapter;

import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.Notification;
import com.pelvatro.quiz.models.User;

import com.android.volley.VolleyError;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationView extends RecyclerView implements ResponseCallback {
    private Context context;

    private LoadingDialog progressDialog;
    private NotificationAdapter notificationsAdapter;
    /**
     * Parsed entries are appended here and nothing in this class clears the list, so every
     * successful response adds to what earlier ones left behind.
     */
    private List<Notification> notifications = new ArrayList<>();

    /**
     * Called with true after a network failure or a parse error, and with false when a successful
     * response holds no entries.
     */
    private ChallengesRecyclerView.OnNothingToDisplay onNothingToDisplay;
    private OnNotificationItemSelected onNotificationItemSelected;

    public NotificationView(Context context) {
        super(context);
        this.context = context;
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds {"action": "notifications@getNotifications", "data": {"user_uid": ...}}. If getUser()
     * yields null, the NullPointerException is caught and the request goes out with only the
     * action key.
     */
    private JSONObject getRequestPayload() {
        JSONObject postdata = new JSONObject();
        try {
            //create a JSON object data
            postdata.put("action", "notifications@getNotifications");
            JSONObject data = new JSONObject();
            data.put("user_uid", PrefsManager.getInstance().getUser().getUid());
            postdata.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return postdata;
    }

    public ChallengesRecyclerView.OnNothingToDisplay getOnNothingToDisplay() {
        return onNothingToDisplay;
    }

    public OnNotificationItemSelected getOnNotificationItemSelected() {
        return onNotificationItemSelected;
    }

    /**
     * The dialog must exist before the request is sent, because onFailure dismisses it without a
     * null check.
     */
    public void initializeNotification() {
        progressDialog = new LoadingDialog(context);
        progressDialog.showMessage("Loading notifications...");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.setLayoutManager(linearLayoutManager);
        this.hasFixedSize();
        ApiClient.sendRequest(getRequestPayload(), this);
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();

        if (onNothingToDisplay != null) {
            onNothingToDisplay.onNoData(true);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The dialog is dismissed before parsing, so it closes even when the status is false and
        // nothing else happens.
        if (progressDialog != null) progressDialog.dismiss();
        try {
            // A missing or false status leaves the list and adapter untouched and does not call
            // onNothingToDisplay.
            if (response.has("status") && response.getBoolean("status")) {
                //get list of notification
                JSONArray list = response.getJSONArray("data");

                for (int listLength = 0; listLength < list.length(); listLength++) {
                    Notification notification = new Notification();
                    JSONObject challenge_object = list.getJSONObject(listLength);
                    Challenge challenge = new Challenge();
                    User user = new User();

                    challenge.setChallengeID(challenge_object.getString("challenge_id"));
                    challenge.setChallengeUID(challenge_object.getString("challenge_uid"));
                    challenge.setChallengerUid(challenge_object.getString("challenger_uid"));
                    challenge.setChallengeDate(challenge_object.getString("challenge_date"));

                    // Only the first element of the challenger array is read. An empty array makes
                    // getJSONObject(0) throw JSONException, which is handled by the catch below.
                    // Entries parsed before the failing one stay in the list, but no adapter is
                    // set.
                    JSONArray challengerArray = challenge_object.getJSONArray("challenger");
                    JSONObject challengerObject = challengerArray.getJSONObject(0);
                    user.setName(challengerObject.getString("user_name"));
                    user.setEmail(challengerObject.getString("user_email"));
                    user.setUid(challengerObject.getString("user_uid"));

                    user.setCountry(challengerObject.getString("user_country"));
                    user.setPicture(challengerObject.getString("image_url"));

                    user.setGender(challengerObject.getString("gender"));

                    // The country details come from a user_country array on the challenge entry,
                    // not from the challenger object, and again only index 0 is used.
                    JSONArray countryArray = challenge_object.getJSONArray("user_country");
                    JSONObject countryObject = countryArray.getJSONObject(0);
                    user.setCountryName(countryObject.getString("COUNTRY_NAME"));
                    user.setCountryFlag(countryObject.getString("COUNTRY_FLAG"));

                    notification.setChallenge(challenge);
                    notification.setOpponent(user);

                    //add notification to the collection
                    notifications.add(notification);
                }

                // This checks the accumulated list, so an empty reply after an earlier non-empty
                // one does not trigger the callback.
                if (notifications.size() < 1 && onNothingToDisplay != null) {
                    onNothingToDisplay.onNoData(false);
                }

                // A new adapter is built even when the list is empty, which replaces whatever the
                // view was showing before.
                notificationsAdapter = new NotificationAdapter(
                        context,
                        notifications,
                        getOnNotificationItemSelected()
                );

                this.setAdapter(notificationsAdapter);
            }
        } catch (JSONException e) {
            // A parse error reports true, the same value a network failure reports.
            if (onNothingToDisplay != null) {
                onNothingToDisplay.onNoData(true);
            }
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public NotificationView setOnNothingToDisplay(ChallengesRecyclerView.OnNothingToDisplay onNothingToDisplay) {
        this.onNothingToDisplay = onNothingToDisplay;
        return this;
    }

    public NotificationView setOnNotificationItemSelected(OnNotificationItemSelected onNotificationItemSelected) {
        this.onNotificationItemSelected = onNotificationItemSelected;
        return this;
    }

    public interface OnNotificationItemSelected {
        void OnItemSelect(Notification notification);
    }
}
