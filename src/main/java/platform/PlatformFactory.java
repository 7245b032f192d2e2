/*
 * The base factory always returns a new PlatformService, and overriding createService changes
 * that.
 */
package platform;

import services.PlatformService;

/**
 * Gives the base PlatformService; subclasses choose another by the SDK level.
 */
public class PlatformFactory {
    public PlatformService createService() {
        return new PlatformService();
    }
}
