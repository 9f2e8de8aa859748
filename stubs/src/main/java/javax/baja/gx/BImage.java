// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.gx;

import java.net.URL;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/** An image read from a module://module/path ord; none when the module or file cannot be read. */
public class BImage
{
  private final Icon icon;

  private BImage(Icon icon)
  {
    this.icon = icon;
  }

  public static BImage make(BOrd ord)
  {
    String path = ord.toString();
    path = path.substring(path.indexOf("module://") + "module://".length());
    try
    {
      String root = Sys.getRegistry().getModule(path.substring(0, path.indexOf('/'))).getRoot();
      return new BImage(new ImageIcon(new URL(root + path.substring(path.indexOf('/') + 1))));
    }
    catch(Exception e)
    {
      return new BImage(null);
    }
  }

  public Icon toIcon() { return icon; }
}
