// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/** Opens files, raw resources and streams by the URI's scheme; MediaPlayer reads them. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this(context, userAgent, null);
    }

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource inner;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                String scheme = dataSpec.uri.getScheme();
                if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) inner = new RawResourceDataSource(context);
                else if (scheme == null || "file".equals(scheme)) inner = new FileDataSource();
                else inner = null;
                if (inner == null) {
                    uri = dataSpec.uri;
                    return -1;
                }
                return inner.open(dataSpec);
            }

            private Uri uri;

            @Override
            public Uri getUri() {
                return inner != null ? inner.getUri() : uri;
            }

            @Override
            public void close() throws IOException {
                if (inner != null) inner.close();
            }
        };
    }
}
