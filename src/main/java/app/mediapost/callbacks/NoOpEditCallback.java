/*
 * A Marker passed to the media editor for rotation. Its constructor ignores both arguments, and it
 * keeps no state.
 */
package app.mediapost.callbacks;

import app.core.Marker;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

public class NoOpEditCallback implements Marker {

    public NoOpEditCallback(CreateMediaPostActivity activity, String outputFile) {}

}
