/*
 * A function type that maps one Object value to another.
 */
package app.mapping;

import kotlin.Function;

public abstract interface ValueMapper extends Function
{
  public abstract Object map(Object value);
}
