package modern;

import services.PlatformService;

/**
 * The service for SDK 34 and newer.
 */
public class ModernPlatformService extends PlatformService {
}
