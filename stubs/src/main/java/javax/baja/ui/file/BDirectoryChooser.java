// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.file;

import java.io.File;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.ui.BWidget;
import javax.swing.JFileChooser;

/** A folder chooser. */
public class BDirectoryChooser
{
  private final BWidget owner;
  private final JFileChooser chooser = new JFileChooser();

  private BDirectoryChooser(BWidget owner)
  {
    this.owner = owner;
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  }

  public static BDirectoryChooser make(BWidget owner)
  {
    return new BDirectoryChooser(owner);
  }

  public void setCurrentDirectory(BOrd ord)
  {
    chooser.setCurrentDirectory(new File(((BIFile)ord.get()).getFilePath().toString().substring("file:".length())));
  }

  /** The chosen folder's ord, or null when the chooser is cancelled. */
  public BOrd show()
  {
    if(chooser.showOpenDialog(owner == null ? null : owner.getSwingComponent()) != JFileChooser.APPROVE_OPTION)
      return null;
    return BOrd.make("local:|file:" + chooser.getSelectedFile().getAbsolutePath());
  }
}
