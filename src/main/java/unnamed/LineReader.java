/*
 * Reads text lines from a stream through an 8192-byte buffer in which pos and end bound the unread
 * bytes. readLine scans that window for '\n' and, when none is found, gathers bytes across
 * refills. readLine and close both lock the stream; close nulls the buffer, which marks the reader
 * closed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
	private byte[] buf;
	private int pos;
	private int end;
	private final InputStream in;
	final Charset charset;

	public LineReader(InputStream in, Charset charset) {
		this(in, charset, 8192);
	}

	private LineReader(InputStream in, Charset charset,
			int capacity) {
		if ((in == null) || (charset == null))
			throw new NullPointerException();
		// Any charset other than CharsetConstants.SUPPORTED_CHARSET is rejected.
		if (!charset.equals(CharsetConstants.SUPPORTED_CHARSET)) {
			throw new IllegalArgumentException("Unsupported encoding");
		}
		this.in = in;
		this.charset = charset;
		this.buf = new byte[8192];
	}

	@Override
	public final void close() throws IOException {

		synchronized (this.in) {

			if (this.buf != null) {

				this.buf = null;
				this.in.close();
			}

		}

	}

	public final String readLine() throws IOException {

		synchronized (this.in) {

			if (this.buf == null) {
				throw new IOException("LineReader is closed");
			}

			// At end of input fillBuffer throws EOFException, so readLine never returns null, and
			// bytes read since the last '\n' are not returned.
			if (this.pos >= this.end) {
				fillBuffer();
			}

			for (int i = this.pos; i != this.end; ++i) {
				
				if (buf[i] == '\n') {
					// Example: buffer "ab\r\ncd" with pos 0 finds '\n' at 3; buf[2] is '\r', so j
					// is 2, the line is "ab" and pos becomes 4. The i != pos test keeps an empty
					// line from reading before pos.
					int j = (i != this.pos && this.buf[(i - 1)] == '\r') ? i - 1
							: i;
					String line = new String(this.buf, this.pos, j
							- this.pos, this.charset.name());
					this.pos = (i + 1);// 进到下一行
					return line;
				}

			}

			// No line end in the buffer: collect bytes across refills.
			ByteArrayOutputStream lineStream = new LineByteArrayOutputStream(
					this, this.end - this.pos + 80);

			for (;;) {
				lineStream.write(this.buf, this.pos,
						this.end - this.pos);
				// With end at -1, pos >= end still holds if fillBuffer throws, so the next call
				// refills.
				this.end = -1;
				fillBuffer();

				for (int i = this.pos; i != this.end; ++i) {
					if (this.buf[i] == '\n') {
						int j = i;
						// A '\r' before the '\n' is written here and removed by
						// LineByteArrayOutputStream.toString, even when it ended the previous
						// buffer.
						if (j != this.pos) {
							lineStream.write(this.buf,
									this.pos, j - this.pos);
						}

						this.pos = (j + 1);
						return lineStream.toString();

					}
				}
			}

		}

	}

	private void fillBuffer() throws IOException {
		int i = this.in.read(this.buf, 0, this.buf.length);
		
		if (i == -1) {
			throw new EOFException();
		}

		this.pos = 0;
		this.end = i;
	}

}
