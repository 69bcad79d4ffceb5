/*
 * Holds a validation rule read by Gson from the type, versionCode and packageName keys; each field
 * stays null when its key is missing, which the boxed Integer types allow.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Type 2 needs the package installed at versionCode or above; type 3 needs it not to be.
 */
public class SuggestionValidationRule implements Serializable {

    @SerializedName("type")
    private Integer type;

    @SerializedName("versionCode")
    private Integer versionCode;

    @SerializedName("packageName")
    private String packageName;

    public Integer getType() {
        return type;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }
}
