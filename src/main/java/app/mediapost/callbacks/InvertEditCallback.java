/*
 * Holds the activity, output path and full command list for one invert edit, and is passed to the
 * media editor as its Marker callback. It declares no methods.
 */
package app.mediapost.callbacks;

import app.core.Marker;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

import java.util.List;

public final class InvertEditCallback implements Marker {

    private final CreateMediaPostActivity activity;
    private final String outputPath;
    private final List commands;

    public InvertEditCallback(CreateMediaPostActivity activity, String outputPath, List commands) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.commands = commands;
    }

}
