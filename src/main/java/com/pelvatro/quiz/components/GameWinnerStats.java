/*
 * A three-column grid of stat cards filled by setStats. setStats first loads the resources and
 * then adds, for each WinnerStats, a vertical card holding a bold title above a row with the score
 * at the start and the percentage at the end. The constructors only keep the context; res is set
 * in setStats, and the private builders title and score rely on that because they are called only
 * from inside its loop.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.WinnerStats;
import com.pelvatro.superenglishandhindibible.R;

import java.util.List;

public class GameWinnerStats extends GridLayout {

    private Context context;
    private Resources res;

    public GameWinnerStats(Context context) {
        super(context);
        this.context = context;
    }

    public GameWinnerStats(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GameWinnerStats(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Uses LinearLayout parameters because the row's parent is the card's vertical LinearLayout;
     * the 10 dp top margin separates it from the title.
     */
    private RelativeLayout score(@NonNull String value, @NonNull String percentageScore) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        TextView score = new TextView(context);
        // String.valueOf on a null String returns the text null, so a missing value shows that
        // word rather than throwing.
        score.setText(String.valueOf(value));
        score.setTextColor(res.getColor(R.color.book_38));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_START);
        score.setLayoutParams(params1);

        TextView percentage = new TextView(context);
        percentage.setText(String.valueOf(percentageScore));
        percentage.setTextColor(res.getColor(R.color.green_mambar));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_END);
        percentage.setLayoutParams(params2);

        relativeLayout.addView(score);
        relativeLayout.addView(percentage);

        LinearLayout.LayoutParams relativeLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParam.topMargin = MyApplication.dpToPx(10, context);
        relativeLayout.setLayoutParams(relativeLayoutParam);

        return relativeLayout;
    }

    private TextView title(@NonNull String title) {
        TextView tv = new TextView(context);
        tv.setText(String.valueOf(title));
        tv.setTextColor(res.getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        return tv;
    }

    public void setStats(List<WinnerStats> listStats) {
        // Views are only added, never removed, so calling setStats twice leaves the first set of
        // cards in place and appends the second.
        setUseDefaultMargins(true);
        setColumnCount(3);
        res = context.getResources();


        for (WinnerStats stat : listStats) {

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setBackgroundResource(R.drawable.winner_stat_item_bg);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Integer.MIN_VALUE is GridLayout.UNDEFINED, so each card takes the next free cell:
            // with five stats the grid holds three cards in the first row and two in the second.
            // Weight 1.0 on both axes with width 0 lets the columns share the width equally.
            GridLayout.LayoutParams spec = new GridLayout.LayoutParams(GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1.0f), GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1.0f));
            spec.width = 0;
            linearLayout.setLayoutParams(spec);

            linearLayout.addView(title(stat.getTitle()));
            linearLayout.addView(score(stat.getScore(), stat.getPercentage_score()));

            addView(linearLayout);
        }
    }
}
