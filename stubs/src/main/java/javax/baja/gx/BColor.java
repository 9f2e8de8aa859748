// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.gx;

import java.awt.Color;

public class BColor
{
  public static final BColor lightGrey = new BColor(Color.LIGHT_GRAY);

  private final Color color;

  private BColor(Color color)
  {
    this.color = color;
  }

  public Color toAwt() { return color; }
}
