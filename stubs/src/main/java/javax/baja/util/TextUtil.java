// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.util;

public class TextUtil
{
  public static String replace(String s, String from, String to)
  {
    return s.replace(from, to);
  }
}
