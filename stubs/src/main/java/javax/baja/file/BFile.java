// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import javax.baja.naming.BOrd;

/** A file of the local file space. */
public class BFile implements BIFile
{
  final File file;

  BFile(File file)
  {
    this.file = file;
  }

  public String getFileName() { return file.getName(); }

  public boolean isDirectory() { return file.isDirectory(); }

  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }

  public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }

  public byte[] read() throws IOException { return Files.readAllBytes(file.toPath()); }

  public void write(byte bytes[]) throws IOException { Files.write(file.toPath(), bytes); }

  public void delete() throws IOException { delete(file); }

  private static void delete(File file) throws IOException
  {
    File children[] = file.listFiles();
    for(int i = 0; children != null && i < children.length; i++)
      delete(children[i]);
    Files.deleteIfExists(file.toPath());
  }

  public BOrd getNavOrd() { return BOrd.make("local:|" + getFilePath()); }

  public FilePath getFilePath() { return new FilePath(file.getAbsolutePath()); }

  public BFileSpace getFileSpace() { return BFileSystem.INSTANCE; }
}
