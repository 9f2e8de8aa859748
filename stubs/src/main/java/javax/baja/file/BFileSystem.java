// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import javax.baja.sys.Context;

/** The local file space. */
public class BFileSystem extends BFileSpace
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  public BIFile makeFile(FilePath path, Context context) throws IOException
  {
    return makeFile(path);
  }

  /** The folder at path, created with its parents when absent. */
  public BDirectory makeDir(FilePath path) throws IOException
  {
    File dir = path.toFile();
    if(!dir.isDirectory() && !dir.mkdirs())
      throw new IOException("Cannot make folder " + dir);
    return new BDirectory(dir);
  }

  /** Removes the file or folder at path with everything in it. */
  public void delete(FilePath path) throws IOException
  {
    wrap(path.toFile()).delete();
  }
}
