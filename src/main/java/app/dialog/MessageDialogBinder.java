/*
 * Fills the message popup's layout with the text and picks its colour scheme from mode. Mode 0
 * shows the red button and a colorPrimary title; any other value shows the green button and a
 * Genesis title, as with MessagePopup.show(..., "Bookmark deleted", 1). Both buttons always get
 * their dismiss listeners, but only one of them is visible.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatro.superenglishandhindibible.R;

public final class MessageDialogBinder implements MessageDialogFragment.ViewReadyCallback
{
    public final String message;
    public final int mode;
    public final Context context;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        String message = this.message;
        int mode = this.mode;
        Context context = this.context;
        TextView titleView = view.findViewById(R.id.message_title);
        titleView.setText(message);
        Button red = view.findViewById(R.id.ok_red);
        Button green = view.findViewById(R.id.ok_green);
        green.setOnClickListener(GreenOkDismissListener.instance);
        red.setOnClickListener(RedOkDismissListener.instance);
        // Only 0 selects the error style; 1, 2 or -1 all take the green branch.
        if (mode == 0) {
            titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            green.setVisibility(View.GONE);
            red.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.Genesis));
            red.setVisibility(View.GONE);
            green.setVisibility(View.VISIBLE);
        }
    }

    public MessageDialogBinder(String message, int mode, Context context) {
        this.message = message;
        this.mode = mode;
        this.context = context;
    }
}
