/*
 * Shows a bottom sheet with a text post choice and a media post choice, passes the tapped choice
 * to a CreatePostOptionsListener and then closes. The listener comes from the constructor when the
 * host creates the sheet. After a system rebuild it comes instead from the parent fragment or the
 * host activity in onAttach. SocialFragment shows the sheet through its child fragment manager, so
 * SocialFragment is the parent fragment found there.
 */
package app.posts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvatro.superenglishandhindibible.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CreatePostOptionsSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public CreatePostOptionsListener listener;


    /**
     * The framework recreates fragments through this empty constructor, which leaves listener null
     * until onAttach fills it in.
     */
    public CreatePostOptionsSheet() {
    }

    public CreatePostOptionsSheet(CreatePostOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A sheet the system rebuilds after the host is recreated has no listener: the host that
        // showed it, a fragment or the activity, is the listener.
        if (listener == null) {
            // A host that does not implement CreatePostOptionsListener makes this cast throw
            // ClassCastException.
            listener = (CreatePostOptionsListener) (getParentFragment() != null ? getParentFragment() : context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_post_option, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.create_text_post).setOnClickListener(this);
        view.findViewById(R.id.create_media_post).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_text_post:
                listener.openTextPost();
                break;
            case R.id.create_media_post:
                listener.openMediaPost();
                break;
        }

        // Every click on a registered view reaches here, so the sheet closes after either choice.
        dismiss();
    }


    public interface CreatePostOptionsListener {
        void openTextPost();
        void openMediaPost();
    }
}
