// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.DefaultAllocator: the buffer
// allocator settings (whether to trim on reset, the size of one allocation).
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }
}
