// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.workbench;

import javax.baja.workbench.tool.BWbNavNodeTool;

/** The shell, and the start: runs the tool class named in args[0] and exits when it returns. */
public class BWbShell
{
  public static void main(String args[]) throws Exception
  {
    BWbNavNodeTool tool = (BWbNavNodeTool)Class.forName(args[0]).newInstance();
    tool.invoke(new BWbShell());
    System.exit(0);
  }
}
