/*
 * A DialogFragment that inflates a layout and hands the inflated view to a ViewReadyCallback for
 * binding. create stores the layout, callback and animation style in static fields and returns a
 * fresh instance. onCreateView and onViewCreated read those fields when the view is built, not the
 * values given at creation. So a dialog uses whatever the latest create call stored: create must
 * come right before show, and a second create before the first dialog's view exists changes both
 * dialogs.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment {
    public static int layoutRes;
    public static int styleRes;
    public static ViewReadyCallback listener;
    public MessageDialogFragment() {

    }

    public static MessageDialogFragment create(int layout, ViewReadyCallback listener, int styleRes) {
        MessageDialogFragment.layoutRes = layout;
        MessageDialogFragment.listener = listener;
        MessageDialogFragment.styleRes = styleRes;
        return new MessageDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(layoutRes, container,false);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A style of -1 or lower skips both the window animation and the orientation change.
        if (styleRes > -1) {
            //noinspection ConstantConditions
            if (getDialog().getWindow() != null) {
                //noinspection ConstantConditions
             getDialog().getWindow().getAttributes().windowAnimations = styleRes;
                //noinspection ConstantConditions
                getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // The request ends at SCREEN_ORIENTATION_NOSENSOR, which replaces the portrait
                // request made just before it.
                getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
        ViewReadyCallback listener = MessageDialogFragment.listener;
        getArguments();
        // A null listener leaves the inflated layout unbound.
        if (listener != null) {
            listener.onViewReady(view,getArguments());
        }
    }

    public interface ViewReadyCallback {
        void onViewReady(View view, Bundle arguments);
    }


}
