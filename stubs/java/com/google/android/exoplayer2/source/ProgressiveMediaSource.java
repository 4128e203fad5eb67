// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.ProgressiveMediaSource (mp4, mp3...).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Only keeps the URI and factory; ExoPlayer's class loads and extracts the media.
 */
public final class ProgressiveMediaSource extends MediaSource {
    private ProgressiveMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri, dataSourceFactory);
        }
    }
}
