package ir.tapsell.sdk.network.suggestion;

/**
 * A suggestion of an app. Its doing and done reports also run the app suggestion hooks.
 */
public abstract class AppSuggestion<T extends Creative> extends Suggestion<T> {
}
