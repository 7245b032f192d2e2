/*
 * Declares three resolve operations; two take an okio sink or source plus a Continuation, and all
 * three return Object.
 */
package app.io;

import app.coroutines2.Continuation;

import okio.BufferedSink;
import okio.BufferedSource;

public abstract interface Resolver
{
  public abstract Object resolve();
  
  public abstract Object resolveWith(Object value, BufferedSink output, Continuation continuation);
  
  public abstract Object resolveRequest(BufferedSource input, Continuation continuation);
}
