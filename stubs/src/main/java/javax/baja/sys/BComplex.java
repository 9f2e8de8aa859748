// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

public class BComplex extends BObject
{
  private final Map values = new HashMap();

  /**
   * In this stub the flags and facets are ignored, unlike javax.baja, whose properties keep them.
   */
  public static Property newProperty(int flags, boolean defaultValue, Object facets)
  {
    return new Property(Boolean.valueOf(defaultValue));
  }

  public boolean getBoolean(Property property)
  {
    Object value = values.get(property);
    return ((Boolean)(value == null ? property.defaultValue : value)).booleanValue();
  }

  public void setBoolean(Property property, boolean value, Context context)
  {
    values.put(property, Boolean.valueOf(value));
  }
}
