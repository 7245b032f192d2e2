/*
 * Represents a major.minor.patch version and orders versions by one packed int, built at
 * construction with each component in its own byte. compare, equals and hashCode all work on that
 * int, and toString prints the dotted form. CURRENT is created by VersionFactory when the class is
 * initialised.
 */
package core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable<Version> {
    public static final Version CURRENT;
    public static final Companion Companion = new Companion(null);
    private final int major;
    private final int minor;
    private final int patch;
    private final int packed;

    static {
        CURRENT = VersionFactory.create();
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.packed = encode(major, minor, patch);
    }

    // Packs the three components into one comparable int, one byte each.
    private final int encode(int major, int minor, int patch) {
        // Each component must be 0 to 255 or construction fails; 2.1.10 packs to 2·65536 + 1·256 +
        // 10 = 131338.
        if (0 <= major && major < 256 && 0 <= minor && minor < 256 && 0 <= patch && patch < 256) {
            return (major << 16) + (minor << 8) + patch;
        }

        String message = "Version components are out of range: " + major + "." + minor + "." + patch;
        throw new IllegalArgumentException(message);
    }

    public int compare(Version other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Packed values are below 2^24, so the difference cannot overflow and its sign gives the
        // order.
        return this.packed - other.packed;
    }

    @Override
    public int compareTo(Version other) {
        return compare(other);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Version otherVersion;
            if (other instanceof Version) {
                otherVersion = (Version) other;
            } else {
                otherVersion = null;
            }

            if (otherVersion != null) {
                // Equal only when the packed ints match, which means all three components match.
                otherVersion = this.packed != otherVersion.packed ? null : this;
                if (otherVersion != null) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.packed;
    }

    @Override
    public String toString() {
        return "" + this.major + "." + this.minor + "." + this.patch;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
