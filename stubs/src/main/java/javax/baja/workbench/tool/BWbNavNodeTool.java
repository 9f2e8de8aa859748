// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.workbench.tool;

import javax.baja.sys.BObject;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

/** A tool that the shell invokes. */
public abstract class BWbNavNodeTool extends BObject
{
  public abstract CommandArtifact invoke(BWbShell shell) throws Exception;
}
