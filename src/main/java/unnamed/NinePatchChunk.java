/*
 * Parses a nine-patch chunk byte array, read in native byte order, into padding, x and y stretch
 * divisions, and region colors. parse reads three count bytes and validates both division counts.
 * It then skips and reads fixed ints and fills the three arrays in order.
 */
package unnamed;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NinePatchChunk {

    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    NinePatchChunk() {
    }

    /**
     * A division count must be even and non-zero: 2 or 4 pass, while 0 or 3 throw
     * RuntimeException.
     */
    private static void checkDivCount(int i) {
        if (i == 0 || (i & 1) != 0)
            throw new RuntimeException("invalid nine-patch: " + i);
        else
            return;
    }

    public static NinePatchChunk parse(byte abyte0[]) {
        ByteBuffer byte_buf = ByteBuffer.wrap(abyte0).order(ByteOrder.nativeOrder());
        // A zero first byte makes parse return null instead of a chunk, so callers must handle
        // null.
        if (byte_buf.get() == 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        // Counts are read as signed bytes, so a byte above 127 becomes negative and array creation
        // throws NegativeArraySizeException.
        chunk.xDivs = new int[byte_buf.get()];
        chunk.yDivs = new int[byte_buf.get()];
        chunk.colors = new int[byte_buf.get()];
        checkDivCount(chunk.xDivs.length);
        checkDivCount(chunk.yDivs.length);
        // This int, the next one, and the one after the padding are read only to move the buffer
        // past fields this class does not keep.
        byte_buf.getInt();
        byte_buf.getInt();
        chunk.padding.left = byte_buf.getInt();
        chunk.padding.right = byte_buf.getInt();
        chunk.padding.top = byte_buf.getInt();
        chunk.padding.bottom = byte_buf.getInt();
        byte_buf.getInt();
        // A buffer too short for the counted ints throws BufferUnderflowException partway through.
        readInts(chunk.xDivs, byte_buf);
        readInts(chunk.yDivs, byte_buf);
        readInts(chunk.colors, byte_buf);
        return chunk;
    }

    private static void readInts(int aint[], ByteBuffer bytebuffer) {
        for (int i = 0; i < aint.length; i++)
            aint[i] = bytebuffer.getInt();
    }

}
