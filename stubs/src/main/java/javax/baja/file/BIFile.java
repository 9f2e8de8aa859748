// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.naming.BOrd;

public interface BIFile
{
  String getFileName();

  boolean isDirectory();

  InputStream getInputStream() throws IOException;

  /** Replaces the content. */
  OutputStream getOutputStream() throws IOException;

  byte[] read() throws IOException;

  void write(byte bytes[]) throws IOException;

  /** Removes the file, or the folder with everything in it. */
  void delete() throws IOException;

  BOrd getNavOrd();

  FilePath getFilePath();

  BFileSpace getFileSpace();
}
