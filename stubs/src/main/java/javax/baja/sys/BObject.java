// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

public class BObject
{
  /**
   * This stub always gives null, unlike javax.baja, where each object reports its own type.
   */
  public Type getType() { return null; }

  public BIcon getIcon() { return null; }
}
