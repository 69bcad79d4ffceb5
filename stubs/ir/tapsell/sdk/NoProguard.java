// Stand-in for the ad SDK's marker interface for classes whose names stay through obfuscation.
package ir.tapsell.sdk;

public interface NoProguard {
}
