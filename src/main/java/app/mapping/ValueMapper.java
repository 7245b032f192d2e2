package app.mapping;

import I3.c_2;

public abstract interface ValueMapper extends c_2
{
  /**
   * Takes and returns untyped values, so callers cast the result.
   */
  public abstract Object map(Object value);
}
