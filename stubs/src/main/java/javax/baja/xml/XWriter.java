// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes an XML document, plain or as a zip with one entry file.xml. */
public class XWriter extends Writer
{
  private final OutputStream out;
  private Writer writer;
  private boolean zipped;

  public XWriter(OutputStream out)
  {
    this.out = out;
  }

  public void setZipped(boolean zipped)
  {
    this.zipped = zipped;
  }

  private Writer writer() throws IOException
  {
    if(writer == null)
    {
      OutputStream target = out;
      if(zipped)
      {
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("file.xml"));
        target = zip;
      }
      writer = new OutputStreamWriter(target, "UTF-8");
      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    }
    return writer;
  }

  public void write(char chars[], int offset, int length) throws IOException
  {
    writer().write(chars, offset, length);
  }

  public void flush() throws IOException
  {
    writer().flush();
  }

  public void close() throws IOException
  {
    writer().close();
  }
}
