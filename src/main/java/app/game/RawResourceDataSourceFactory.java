/*
 * DataSource factory that returns the one raw resource source it was built with.
 */
package app.game;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public final class RawResourceDataSourceFactory implements DataSource.Factory {

    public final RawResourceDataSource source;

    public RawResourceDataSourceFactory(RawResourceDataSource source) {
        this.source = source;
    }

    @Override
    public final DataSource createDataSource() {
        // No new source is created; each call returns the same instance.
        return source;
    }

}
