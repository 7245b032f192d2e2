package deps;

/**
 * A dependency that a ContextBundle carries.
 */
public interface Dependency {
}
