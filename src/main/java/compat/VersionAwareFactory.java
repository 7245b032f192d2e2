package compat;

import modern.ModernPlatformService;
import platform.PlatformFactory;
import services.PlatformService;

import java.lang.reflect.Field;

/**
 * Chooses the {@link PlatformService} implementation by the runtime SDK level.
 */
public class VersionAwareFactory extends PlatformFactory {
    /**
     * The holder class is initialized on first access to sdkInt, so the reflective read happens at
     * most once.
     */
    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        private SdkVersion() {}

        public static final Integer sdkInt;

        static {
            // Reads android.os.Build$VERSION.SDK_INT reflectively; stays null when that fails
            // or the value is not a positive Integer.
            Integer value = null;
            try {
                Class<?> buildVersion = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildVersion.getField("SDK_INT");
                Object v = sdkIntField.get(null);
                if (v instanceof Integer) value = (Integer) v;
            } catch (Throwable t) {
                // ignore - value stays null
            }
            // Zero or negative values count as unknown, the same as a failed read.
            sdkInt = (value != null && value > 0) ? value : null;
        }
    }

    private final boolean isSdkAtLeast(int apiLevel) {
        Integer v = SdkVersion.sdkInt;
        // A null level passes every check, so an unknown SDK behaves as the newest.
        return v == null || v >= apiLevel;
    }

    @Override
    public PlatformService createService() {
        // An unknown SDK level is treated like API 34 or newer
        return isSdkAtLeast(34)
                ? new ModernPlatformService()
                : super.createService();
    }
}
