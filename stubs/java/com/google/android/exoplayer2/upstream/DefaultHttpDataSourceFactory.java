// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

/**
 * Creates no DataSource, unlike ExoPlayer's.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}
