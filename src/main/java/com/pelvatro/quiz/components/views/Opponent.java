/*
 * Builds a profile row for one quiz opponent: initializeOpponent inflates a layout, fills it from
 * a User and makes it this view's only child. Name, title and a church-plus-country line come
 * straight from the User. The online status tints a small indicator, and the profile picture and
 * country flag load through Glide with full disk caching. Every constructor stores the Context,
 * which initializeOpponent needs for inflation, resource lookups and Glide, so the view can be
 * built by any of them before that call.
 */
package com.pelvatro.quiz.components.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;

public class Opponent extends LinearLayout {

    /**
     * Set by whichever constructor ran; initializeOpponent uses it for the inflater service,
     * colour lookups and Glide requests.
     */
    private Context context;


    public Opponent(Context context) {
        super(context);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void initializeOpponent(User opponent){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout;
        if (inflater != null) {
            // The layout is inflated with no parent, so the attachToRoot flag has no effect and
            // the XML root's layout params are not applied; they are set by hand further down.
            inflatedLayout = inflater.inflate(R.layout.opponent_layout, null, true);

            // hook up and fill views
            ImageView opponentPic = inflatedLayout.findViewById(R.id.opponent_profile_picture);
            ImageView onlineRound = inflatedLayout.findViewById(R.id.online_round);
            ImageView countryFlag = inflatedLayout.findViewById(R.id.country_flag);

            TextView opponentName = inflatedLayout.findViewById(R.id.opponent_name);
            opponentName.setText(opponent.getName());

            TextView opponentTitle = inflatedLayout.findViewById(R.id.opponent_school_nickname);
            opponentTitle.setText(opponent.getTitle());


            TextView opponentSchoolLabel = inflatedLayout.findViewById(R.id.opponent_course_and_level);
            // String concatenation turns a null church or country name into the text "null"
            // instead of throwing.
            opponentSchoolLabel.setText(opponent.getChurch()  +  ", " + opponent.getCountryName());

            String darkMode = PrefsManager.getInstance().readString("darkModeKey");
            boolean  isDarkMode = false;
            if(!darkMode.equals("true")){
                isDarkMode = Constants.isDarkModeEnabled;
            }

            // Only "online" and "partial" change the tint; any other status leaves the indicator
            // in its layout colour.
            if(opponent.getOnline().equals("online")){
                onlineRound.setColorFilter(context.getResources().getColor(R.color.online));
            } else if(opponent.getOnline().equals("partial")){
                onlineRound.setColorFilter(context.getResources().getColor(R.color.partial));
            }

            if(context != null){
                // The profile picture shows the bundled user_profile drawable while loading and on
                // failure. The flag request has no fallback, so a failed load leaves the flag view
                // as the layout set it.
                Glide
                        .with(context)
                        .load(Uri.parse(opponent.getPicture()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.user_profile)
                        .into(opponentPic);

                Glide.with(context)
                        .load(Uri.parse(opponent.getCountryFlag()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(countryFlag);
            }
            LinearLayout viewID = inflatedLayout.findViewById(R.id.root);
            // MATCH_PARENT width and WRAP_CONTENT height replace the params lost to the parentless
            // inflation, so the row spans this view's full width.
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            viewID.setLayoutParams(layoutParams);
            removeAllViews();
            addView(viewID);
        }
    }

    public Opponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Opponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public Opponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
}
