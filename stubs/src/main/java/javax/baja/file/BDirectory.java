// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.file;

import java.io.File;
import java.util.Arrays;

/** A folder of the local file space. */
public class BDirectory extends BFile
{
  BDirectory(File file)
  {
    super(file);
  }

  /** The folder's files and folders, sorted by name. */
  public BIFile[] listFiles()
  {
    File files[] = file.listFiles();
    if(files == null)
      return new BIFile[0];
    Arrays.sort(files);
    BIFile result[] = new BIFile[files.length];
    for(int i = 0; i < files.length; i++)
      result[i] = BFileSpace.wrap(files[i]);
    return result;
  }
}
