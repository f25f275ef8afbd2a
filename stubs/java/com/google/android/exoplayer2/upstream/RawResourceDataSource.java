// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

/** A res/raw resource, addressed as rawresource:///ID. */
public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }

        public RawResourceDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private final Resources resources;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    /** The resource id in a rawresource URI. */
    public static int resourceId(Uri uri) throws RawResourceDataSourceException {
        if (!RAW_RESOURCE_SCHEME.equals(uri.getScheme())) throw new RawResourceDataSourceException("URI must use scheme " + RAW_RESOURCE_SCHEME);
        try {
            return Integer.parseInt(uri.getLastPathSegment());
        } catch (NumberFormatException | NullPointerException e) {
            throw new RawResourceDataSourceException("Resource identifier must be an integer.");
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        int id = resourceId(dataSpec.uri);
        try (AssetFileDescriptor fd = resources.openRawResourceFd(id)) {
            if (fd == null) throw new RawResourceDataSourceException("Resource is compressed: " + dataSpec.uri);
            uri = dataSpec.uri;
            return fd.getLength() - dataSpec.position;
        } catch (Resources.NotFoundException e) {
            throw new RawResourceDataSourceException(e.getMessage());
        } catch (IOException e) {
            throw new RawResourceDataSourceException(e);
        }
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
