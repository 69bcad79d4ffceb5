package ir.tapsell.sdk.network.suggestion;

import java.io.Serializable;

/**
 * Base class for the creatives that suggestions contain.
 */
public abstract class Creative implements Serializable {
}
