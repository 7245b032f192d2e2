/*
 * Builds the fixed version 2.1.10 that Version stores as CURRENT.
 */
package core;

final class VersionFactory {
    public static final VersionFactory INSTANCE = new VersionFactory();

    private VersionFactory() {
    }

    public static final Version create() {
        return new Version(2, 1, 10);
    }
}
