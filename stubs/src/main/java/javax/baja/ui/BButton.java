// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;

public class BButton extends BWidget
{
  public BButton(String text)
  {
    super(new JButton(text));
    ((JButton)getSwingComponent()).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { fireActionPerformed(); }
    });
  }
}
