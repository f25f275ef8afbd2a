/*
 * Handles a choice from the media options dialog on the post creation screen. The chosen index
 * sets the post type, and the action string given at construction then selects crop, cut, rotate
 * or invert. Cut opens the media picker when the editing module is installed. Rotate and invert
 * build argument arrays and pass them to the media editor's static executeBinary method, which is
 * reached by reflection.
 */
package app.mediapost.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.core.Marker;
import app.core.VideoFormats;
import app.social.feed.ThemeUtils;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

import app.network.ApiClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MediaOptionsClickListener implements DialogInterface.OnClickListener {

    private final CreateMediaPostActivity activity;
    private final String mediaFile;

    public MediaOptionsClickListener(final CreateMediaPostActivity activity, final String mediaFile) {
        this.activity = activity;
        this.mediaFile = mediaFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        final CreateMediaPostActivity activity = this.activity;
        final String mediaFile = this.mediaFile;

        // Index 0 gives post type 1 and index 1 gives type 2.
        switch (index) {
            case 0:
                activity.postType = 1;
                break;
            case 1:
                activity.postType = 2;
                break;
            // Any other index finishes the activity, but the method does not return, so the action
            // below still runs.
            default:
                activity.finish();
                break;
        }

        dialog.dismiss();

        // mediaFile holds an action name rather than a path; any string other than the four
        // checked does nothing after the dialog closes.
        if (mediaFile.equals("crop")) {
            activity.cropMedia();
        }
        else if (mediaFile.equals("cut")) {
            // Cutting needs the on-demand editing module; without it the user gets the install
            // dialog instead.
            if (activity.splitInstallManager.getInstalledModules().contains("media_editing_ondemand_module")) {
                // A missing file, or one whose extension is not in VideoFormats, only shows the
                // "not a video" toast.
                if (activity.mediaFile == null || !new VideoFormats().contains(ApiClient.getFileExtension(activity.mediaFile)))
                    ApiClient.showToast(activity, ApiClient.getLocalizedString(activity,"com_not_video_file"));
                else {
                    // Playback is stopped and the player released before the picker takes over the file.
                    if (activity.exoPlayer != null) {
                        activity.exoPlayer.setPlayWhenReady(false);
                        activity.exoPlayer.release();
                        activity.exoPlayer = null;
                    }

                    Intent intent = new Intent(activity, MediaPicker.class);
                    intent.putExtra("file_uri_key", Uri.fromFile(activity.mediaFile));
                    // Post type 1 allows up to 60 for the maximum length and any other type 30.
                    intent.putExtra("video_max_length", (activity.postType == 1) ? 60 : 30);
                    // Request code 1 identifies the picker's result when it returns to the
                    // activity.
                    activity.startActivityForResult(intent, 1);
                }
            }
            else
                ThemeUtils.showModuleInstallDialog(activity);
        }
        else if (mediaFile.equals("rotate")) {
            // The original file is preferred; the edited file is used only when no original
            // exists, and with neither nothing happens.
            File workingFile = (activity.mediaFile != null) ? activity.mediaFile : ((activity.editedFile != null) ? activity.editedFile : null);
            if (workingFile != null) {
                // The extension is everything after the last dot, so "/x/clip.mp4" yields
                // "rotate_media.mp4"; a path with no dot appends the whole absolute path.
                String outputFile = activity.sessionManager.getMpPath() + File.separator + "rotate_media." + workingFile.getAbsolutePath().substring(workingFile.getAbsolutePath().lastIndexOf(".") + 1);

                String[] command = {"-y", "-i", workingFile.getAbsolutePath(), "-vf", "transpose=1", outputFile};
                // The media editor lives in an on-demand module, so it is reached by reflection.
                try {
                    Class<?> clazz = Class.forName("com.pelvatro.media_editing_ondemand_module.MediaEditor");
                    Method method = clazz.getDeclaredMethod("executeBinary", String[].class, Marker.class);
                    // Invoking with a null target calls executeBinary as a static method; a
                    // missing class, missing method or a failure inside it lands in the catch
                    // below.
                    method.invoke(null, command, new NoOpEditCallback(activity, outputFile));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    ThemeUtils.showModuleInstallDialog(activity);
                }
            }
        }
        else if(mediaFile.equals("invert")){
            if (activity.mediaFile != null){
                String outputFile = activity.sessionManager.getMpPath() + File.separator + "inverted_media." + ApiClient.getFileExtension(activity.mediaFile);

                // The six commands differ only in the hue saturation value, from 0 to 1 in steps
                // of 0.2, and all write to the same output file.
                String[] command0 = {"-y", "-i", activity.mediaFile.getAbsolutePath(),"-vf", "hue=s=0", outputFile};
                String[] command1 = {"-y", "-i", activity.mediaFile.getAbsolutePath(),"-vf", "hue=s=0.2", outputFile};
                String[] command2 = {"-y", "-i", activity.mediaFile.getAbsolutePath(),"-vf", "hue=s=0.4", outputFile};
                String[] command3 = {"-y", "-i", activity.mediaFile.getAbsolutePath(),"-vf", "hue=s=0.6", outputFile};
                String[] command4 = {"-y", "-i", activity.mediaFile.getAbsolutePath(),"-vf", "hue=s=0.8", outputFile};
                String[] command5 = {"-y", "-i", activity.mediaFile.getAbsolutePath(),"-vf", "hue=s=1", outputFile};

                List<String[]> commands = new ArrayList<>();
                commands.add(command0);
                commands.add(command1);
                commands.add(command2);
                commands.add(command3);
                commands.add(command4);
                commands.add(command5);
                try {
                    Class<?> clazz = Class.forName("com.pelvatro.media_editing_ondemand_module.MediaEditor");
                    Method method = clazz.getDeclaredMethod("executeBinary", String[].class, Marker.class);
                    // spareCounter picks which command runs, so it must be 0 to 5; any other value
                    // throws inside the try and shows the install dialog.
                    method.invoke(null, commands.get(activity.spareCounter), new InvertEditCallback(activity,outputFile,commands));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    ThemeUtils.showModuleInstallDialog(activity);
                }
            }
        }
    }
}
