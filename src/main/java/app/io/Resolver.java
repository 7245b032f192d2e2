package app.io;

/**
 * Three entry points that all return Object; callers must cast the result.
 */
public abstract interface Resolver
{
  public abstract Object resolve();
  
  public abstract Object resolveWith(Object value, z4.f_2 output, L3.e_2 continuation);
  
  public abstract Object resolveRequest(z4.g_2 input, L3.e_2 continuation);
}
