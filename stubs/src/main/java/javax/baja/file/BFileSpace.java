// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.file;

import java.io.File;
import java.io.IOException;

public class BFileSpace
{
  static BIFile wrap(File file)
  {
    return file.isDirectory() ? new BDirectory(file) : new BFile(file);
  }

  /** The file or folder at path, or null when nothing is there. */
  public BIFile findFile(FilePath path)
  {
    File file = path.toFile();
    return file.exists() ? wrap(file) : null;
  }

  /** The file at path, created with its missing parent folders when absent; an existing file is left as it is. */
  public BIFile makeFile(FilePath path) throws IOException
  {
    File file = path.toFile();
    if(!file.exists())
    {
      file.getAbsoluteFile().getParentFile().mkdirs();
      file.createNewFile();
    }
    return wrap(file);
  }
}
