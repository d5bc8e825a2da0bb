/*
 * The overrides drop the throws clause, so code writing through this wrapper needs no try block; a
 * failure shows up only through the DiskLruCache$Editor.c call on the owning editor.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.DiskLruCache$Editor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Swallows I/O failures of the wrapped stream and reports them to the editor.
public final class FaultHidingOutputStream extends FilterOutputStream {
	final DiskLruCache$Editor editor;

	/**
	 * The byte argument is ignored.
	 */
	public FaultHidingOutputStream(DiskLruCache$Editor editor,
			OutputStream stream, byte ignored) {
		this(editor, stream);
	}

	private FaultHidingOutputStream(DiskLruCache$Editor editor,
			OutputStream stream) {
		super(stream);

		this.editor = editor;
	}

	@Override
	public final void write(int oneByte) {
		try {
			this.out.write(oneByte);
		} catch (IOException e) {
			DiskLruCache$Editor.c(this.editor);
		}
	}

	/**
	 * Passes the whole range in one call instead of the byte-by-byte loop FilterOutputStream would
	 * use.
	 */
	@Override
	public final void write(byte[] buffer, int offset, int length) {
		try {
			this.out.write(buffer, offset, length);
		} catch (IOException e) {
			DiskLruCache$Editor.c(this.editor);
		}
	}

	/**
	 * Closes the wrapped stream directly, without the flush that FilterOutputStream.close performs
	 * first.
	 */
	@Override
	public final void close() {
		try {
			this.out.close();
		} catch (IOException e) {
			DiskLruCache$Editor.c(this.editor);
		}
	}

	@Override
	public final void flush() {
		try {
			this.out.flush();
		} catch (IOException e) {
			DiskLruCache$Editor.c(this.editor);
		}
	}
}
