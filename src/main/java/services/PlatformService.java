package services;

/**
 * The service that PlatformFactory gives on SDK levels below 34.
 */
public class PlatformService {
}
