// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.naming;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

/** An ord such as local:|file:/path; only file ords resolve. */
public class BOrd
{
  private final String ord;

  private BOrd(String ord)
  {
    this.ord = ord;
  }

  public static BOrd make(String ord)
  {
    return new BOrd(ord);
  }

  public String encodeToString() { return ord; }

  public String toString() { return ord; }

  /** The folder or file that the path after the last "file:" names; throws when nothing is there. */
  public Object get()
  {
    int index = ord.lastIndexOf("file:");
    BIFile file = index < 0 ? null : BFileSystem.INSTANCE.findFile(new FilePath(ord.substring(index + "file:".length())));
    if(file == null)
      throw new IllegalArgumentException("Cannot resolve " + ord);
    return file;
  }
}
