// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.ui.enums.BHalign;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class BLabel extends BWidget
{
  public BLabel(String text)
  {
    super(new JLabel(text));
  }

  public BLabel(BImage image, String text)
  {
    super(new JLabel(text, image.toIcon(), SwingConstants.LEFT));
  }

  public void setText(String text) { ((JLabel)getSwingComponent()).setText(text); }

  public void setHalign(BHalign halign)
  {
    ((JLabel)getSwingComponent()).setHorizontalAlignment(halign == BHalign.left ? SwingConstants.LEFT : SwingConstants.CENTER);
  }
}
