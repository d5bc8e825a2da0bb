/*
 * Byte buffer LineReader uses for lines that span buffer refills; toString decodes the bytes with
 * that reader's charset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class LineByteArrayOutputStream extends ByteArrayOutputStream
{
	final LineReader reader;
	
  LineByteArrayOutputStream(LineReader reader, int size)
  {
	  super(size);
	  this.reader = reader;
  }

  // Drops a trailing '\r' so CRLF lines decode without it.
  @Override
  public final String toString()
  {
    int i;
    // Example: bytes 'a','b','\r' give count 3, so 2 bytes decode to "ab"; an empty buffer gives
    // "".
    if ((this.count > 0) && (this.buf[(-1 + this.count)] == '\r'))
      i = -1 + this.count;
    else
      i = this.count;
    try
    {
      String str = new String(this.buf, 0, i, this.reader.charset.name());
      return str;
    }
    catch (UnsupportedEncodingException e)
    {
      // The name comes from an existing Charset instance; a failure here is rethrown unchecked.
      throw new AssertionError(e);
    }
  }
}
