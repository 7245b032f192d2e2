package binding;

import javax.inject.Provider;

/**
 * A provider that builds a new instance on every get.
 */
public interface Factory extends Provider {
}
