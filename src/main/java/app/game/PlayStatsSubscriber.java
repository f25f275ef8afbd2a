/*
 * Renders head-to-head play stats on HeadOnActivity from a single-value RxJava result. onSuccess
 * unwraps the BaseResponsePayload to a PlayStatsResponse, hides the progress bar and fills the
 * my_stats and opponent_stats TextViews with styled text built from each side's plays, wins,
 * losses, draws and points. onError only hides the progress bar. onSubscribe keeps no Disposable,
 * so the subscription cannot be cancelled from here.
 */
package app.game;

import android.view.View;
import android.text.Html;
import android.widget.TextView;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.quiz.HeadOnActivity;
import com.pelvatro.quiz.models.responses.PlayStatsResponse;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class PlayStatsSubscriber
implements SingleObserver {
    public final HeadOnActivity activity;

    public PlayStatsSubscriber(HeadOnActivity headOnActivity) {
        this.activity = headOnActivity;
    }

    @Override
    public void onError(Throwable th) {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object object) {
        // The casts throw ClassCastException if the stream delivers anything other than a
        // BaseResponsePayload wrapping a PlayStatsResponse.
        BaseResponsePayload baseResponsePayload = (BaseResponsePayload)object;
        PlayStatsResponse playStatsResponse = (PlayStatsResponse)baseResponsePayload.getData();
        HeadOnActivity headOnActivity = this.activity;
        int n2 = HeadOnActivity.defaultStatus;
        Objects.requireNonNull(headOnActivity);
        // A null data payload skips everything below, including hiding the progress bar, which
        // then stays visible.
        if (playStatsResponse != null) {
            this.activity.progressBar.setVisibility(View.GONE);
            // Each side is rendered independently: a null getMe leaves my_stats with its previous
            // text while the opponent block still runs. With 12 total plays, the first line reads
            // the localized label, a colon, two non-breaking spaces and 12.
            if (playStatsResponse.getMe() != null) {
                // Labels come from string resources except Points, which is fixed English text;
                // each stat is a span in the same yellow, &nbsp; pairs separate label from value,
                // and Html.fromHtml renders the markup.
                String s2 = "<span style='color:#FCF80A;'>" + this.activity.resources.getString(R.string.total_plays) + ":&nbsp;&nbsp; " + playStatsResponse.getMe().getTotal_plays() + "</span><br><span style='color:#FCF80A;'>" + this.activity.resources.getString(R.string.wins) + ":&nbsp;&nbsp; " + playStatsResponse.getMe().getNum_won() + "</span><br><span style='color:#FCF80A'>" + this.activity.resources.getString(R.string.loses) + ":&nbsp;&nbsp; " + playStatsResponse.getMe().getNum_loss() + "</span><br><span style='color:#FCF80A'>" + this.activity.resources.getString(R.string.draws) + ":&nbsp;&nbsp; " + playStatsResponse.getMe().getNum_drew() + "</span><p /><br><br><span style='color:#FCF80A'>Points: " + playStatsResponse.getMe().getPoints() + " </span>";
                ((TextView)this.activity.findViewById(R.id.my_stats)).setText(Html.fromHtml((String)s2));
            }
            // Mirrors the block above for the opponent, writing into opponent_stats; changing a
            // label or colour means editing both strings.
            if (playStatsResponse.getOpponent() != null) {
                String s3 = "<span style='color:#FCF80A;'>" + this.activity.resources.getString(R.string.total_plays) + ":&nbsp;&nbsp; " + playStatsResponse.getOpponent().getTotal_plays() + "</span><br><span style='color:#FCF80A;'>" + this.activity.resources.getString(R.string.wins) + ":&nbsp;&nbsp; " + playStatsResponse.getOpponent().getNum_won() + "</span><br><span style='color:#FCF80A'>" + this.activity.resources.getString(R.string.loses) + ":&nbsp;&nbsp; " + playStatsResponse.getOpponent().getNum_loss() + "</span><br><span style='color:#FCF80A'>" + this.activity.resources.getString(R.string.draws) + ":&nbsp;&nbsp; " + playStatsResponse.getOpponent().getNum_drew() + "</span><p /><br><br><span style='color:#FCF80A'>Points: " + playStatsResponse.getOpponent().getPoints() + " </span>";
                ((TextView)this.activity.findViewById(R.id.opponent_stats)).setText(Html.fromHtml((String)s3));
            }
        }
    }
}
