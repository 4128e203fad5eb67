// Stand-in for the editor SDK's missing class ly.img.android.sdk.core.exif.Exif (a JPEG's Exif data: finds the Exif segment of a JPEG and sets tags in it).
package ly.img.android.sdk.core.exif;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class Exif {
    private static final int MARKER_SOI = 0xD8;
    private static final int MARKER_APP1 = 0xE1;
    private static final int MARKER_SOS = 0xDA;
    private static final int MARKER_EOI = 0xD9;
    private static final int TYPE_SHORT = 3;

    private Exif() {
    }

    /** The Exif tags the editor writes, with their tag numbers. */
    public enum Tag {
        ORIENTATION(0x0112);

        public final int id;

        Tag(int id) {
            this.id = id;
        }
    }

    /**
     * The whole APP1 Exif segment (marker, length and data) of the JPEG in the stream, or null when
     * the stream is no JPEG or has none. Reads the stream up to the image data at most.
     */
    public static byte[] readExifSegment(InputStream jpeg) throws IOException {
        if (jpeg == null) {
            return null;
        }
        DataInputStream in = new DataInputStream(jpeg);
        try {
            if (in.readUnsignedByte() != 0xFF || in.readUnsignedByte() != MARKER_SOI) {
                return null;
            }
            while (true) {
                int prefix = in.readUnsignedByte();
                if (prefix != 0xFF) {
                    return null;
                }
                int marker = in.readUnsignedByte();
                while (marker == 0xFF) {
                    marker = in.readUnsignedByte();
                }
                if (marker == MARKER_SOS || marker == MARKER_EOI) {
                    return null;
                }
                int length = in.readUnsignedShort();
                byte[] data = new byte[length - 2];
                in.readFully(data);
                if (marker == MARKER_APP1 && data.length >= 6 && data[0] == 'E' && data[1] == 'x' && data[2] == 'i' && data[3] == 'f' && data[4] == 0 && data[5] == 0) {
                    ByteArrayOutputStream segment = new ByteArrayOutputStream(length + 2);
                    segment.write(0xFF);
                    segment.write(MARKER_APP1);
                    segment.write(length >> 8);
                    segment.write(length & 0xFF);
                    segment.write(data);
                    return segment.toByteArray();
                }
            }
        } catch (EOFException e) {
            return null;
        }
    }

    /**
     * Sets a SHORT tag of the first image directory in an APP1 Exif segment, where the segment has
     * it. Returns whether it was set.
     */
    public static boolean setShortTag(byte[] segment, int tagId, short value) {
        // 2 marker + 2 length + "Exif\0\0" = 10 bytes before the TIFF header.
        int tiff = 10;
        if (segment.length < tiff + 8) {
            return false;
        }
        boolean littleEndian = segment[tiff] == 'I';
        int ifd = tiff + readInt(segment, tiff + 4, littleEndian);
        if (ifd < tiff || ifd + 2 > segment.length) {
            return false;
        }
        int count = readShort(segment, ifd, littleEndian);
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (entry + 12 > segment.length) {
                return false;
            }
            if (readShort(segment, entry, littleEndian) == tagId && readShort(segment, entry + 2, littleEndian) == TYPE_SHORT) {
                writeShort(segment, entry + 8, value, littleEndian);
                return true;
            }
        }
        return false;
    }

    private static int readShort(byte[] b, int at, boolean littleEndian) {
        int b0 = b[at] & 0xFF;
        int b1 = b[at + 1] & 0xFF;
        return littleEndian ? (b1 << 8) | b0 : (b0 << 8) | b1;
    }

    private static int readInt(byte[] b, int at, boolean littleEndian) {
        int high = readShort(b, littleEndian ? at + 2 : at, littleEndian);
        int low = readShort(b, littleEndian ? at : at + 2, littleEndian);
        return (high << 16) | low;
    }

    private static void writeShort(byte[] b, int at, short value, boolean littleEndian) {
        byte high = (byte) (value >> 8);
        byte low = (byte) value;
        b[at] = littleEndian ? low : high;
        b[at + 1] = littleEndian ? high : low;
    }
}
