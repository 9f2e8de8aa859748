// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

public class BIcon
{
  private final String ord;

  private BIcon(String ord)
  {
    this.ord = ord;
  }

  public static BIcon make(String ord)
  {
    return new BIcon(ord);
  }

  public String toString() { return ord; }
}
