// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

/** A local file: open checks it can be read and gives its length. */
public final class FileDataSource implements DataSource {
    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }

        public FileDataSourceException(String message) {
            super(message);
        }
    }

    private Uri uri;

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        String path = dataSpec.uri.getPath();
        File file = new File(path == null ? dataSpec.uri.toString() : path);
        if (!file.isFile() || !file.canRead()) throw new FileDataSourceException("cannot read " + file);
        uri = dataSpec.uri;
        return file.length() - dataSpec.position;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
    }
}
