// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.file;

import java.io.File;

/** A local file path; a leading "//x" means "/x". */
public class FilePath
{
  private final String path;

  public FilePath(String path)
  {
    this.path = path.startsWith("//") ? path.substring(1) : path;
  }

  File toFile() { return new File(path); }

  public String toString() { return "file:" + path; }
}
