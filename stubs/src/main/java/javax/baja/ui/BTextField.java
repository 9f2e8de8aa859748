// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui;

import javax.swing.JTextField;

public class BTextField extends BWidget
{
  public BTextField(String text, int columns)
  {
    super(new JTextField(text, columns));
  }

  public String getText() { return ((JTextField)getSwingComponent()).getText(); }

  public void setText(String text) { ((JTextField)getSwingComponent()).setText(text); }

  public void setEditable(boolean editable) { ((JTextField)getSwingComponent()).setEditable(editable); }
}
