/*
 * Models one suggestion sent by the server, read by Gson through the SerializedName fields, and
 * reports its lifecycle back while deciding whether it may be shown on this device. Each public
 * report method sets its own once-only flag and then calls the matching protected sender. The
 * sender posts a status code through SuggestionReporter and, on failure or error, saves the id and
 * code in FailedReportStore. The doing and done senders also run AppSuggestionUtils hooks for
 * AppSuggestion instances and, when the tracker's type is 1, queue an Action built from this
 * suggestion and flush it. isEligible checks the validation rule against the installed packages.
 */
package ir.tapsell.sdk.network.suggestion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ir.tapsell.sdk.ActionStore;
import ir.tapsell.sdk.action.Action;
import com.google.gson.annotations.SerializedName;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.network.remote.FailedReportStore;
import ir.tapsell.sdk.network.remote.SuggestionReporter;
import ir.tapsell.sdk.tasks.ActionFlusher;
import ir.tapsell.sdk.utils.AppSuggestionUtils;
import ir.tapsell.sdk.utils.ReportListener;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * Base class for all specific types of suggestions.
 *
 * @param <T> Creative type that the suggestion contains.
 */
public abstract class Suggestion<T extends Creative> implements Serializable {

    /**
     * Every report sender does nothing when this id is null, and failed reports are stored under
     * its string form.
     */
    @SerializedName("suggestionId")
    private UUID suggestionId;

    @SerializedName("callToActionId")
    private UUID callToActionId;

    public UUID getSuggestionId() {
        return suggestionId;
    }

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * Its concrete class comes from the subclass's type argument.
     */
    @SerializedName("creative")
    private T creative;

    @SerializedName("expirationTimeInMillis")
    private Long expirationTimeInMillis;

    /**
     * A tracking type of 1 makes the doing and done senders queue and flush an Action built from
     * this suggestion.
     */
    @SerializedName("tracker")
    private SuggestionTracker tracker;

    /**
     * Read only by isEligible; when it or its type is null the suggestion is always eligible.
     */
    @SerializedName("suggestionValidationRule")
    private SuggestionValidationRule suggestionValidationRule;

    /**
     * The three report flags are serialized with the object, so a copy restored from that form
     * will not send the same report again through the report methods.
     */
    @SerializedName("filledIsReported")
    private boolean filledIsReported = false;

    @SerializedName("doingIsReported")
    private boolean doingIsReported = false;

    @SerializedName("doneIsReported")
    private boolean doneIsReported = false;

    public String getIconUrl() {
        return iconUrl;
    }

    public T getCreative() {
        return creative;
    }

    /**
     * Marks the doing state as reported and reports it to server if it was not reported before.
     */
    public void reportDoing(Context context) {
        // The flag is set before sending and never reset, so a failed send is not retried from
        // here; the sender only saves it to FailedReportStore.
        if (!doingIsReported) {
            doingIsReported = true;
            sendDoingReport(context);
        }
    }

    /**
     * Sends the doing report of the suggestion to server.
     */
    protected void sendDoingReport(Context context) {
        // Without an id nothing is reported, no Action is queued and the AppSuggestionUtils hook
        // is skipped.
        if (this.getSuggestionId() != null) {
            if (this instanceof AppSuggestion) {
                AppSuggestionUtils.onDoing(context.getApplicationContext());
            }
            // The tracking type is boxed, so the null check must come first; comparing a null with
            // 1 would throw on unboxing.
            if (getTracker() != null && getTracker().getTrackingType() != null && getTracker().getTrackingType() == 1) {
                Action action = Action.fromSuggestion(this);
                ActionStore.getInstance().addAction(context.getApplicationContext(), action);
                ActionFlusher.flush(context.getApplicationContext());
            }
            // Status code 2 is sent here; onFailure and onError both save the id with code 2 in
            // FailedReportStore, while success needs no action.
            SuggestionReporter.sendReport(context, this.getSuggestionId(), 2, new SuggestionReporter.Callback<String>() {
                @Override
                public void onFailure() {
                    FailedReportStore.save(context.getApplicationContext(), Suggestion.this.getSuggestionId().toString(), 2);
                }


                @Override
                public void onSuccess(String requestId) {
                }

                @Override
                public void onError(int error, Throwable throwable) {
                    Logger.logThrowable(throwable);
                    FailedReportStore.save(context.getApplicationContext(), Suggestion.this.getSuggestionId().toString(), 2);

                }
            });
        }

    }

    /**
     * Marks the filled state as reported and reports it to server if it was not reported before.
     */
    public void reportFilled(final Context context) {
        // Same once-only rule as reportDoing, with its own flag, so filled, doing and done are
        // each sent at most once per object.
        if (!filledIsReported) {
            filledIsReported = true;
            sendFilledReport(context);
        }
    }

    /**
     * Sends the filled report of the suggestion to server.
     */
    protected void sendFilledReport(final Context context) {
        if (this.getSuggestionId() != null) {
            // Code 5 is sent here; unlike doing and done, this report queues no tracker Action and
            // runs no AppSuggestionUtils hook.
            SuggestionReporter.sendReport(context, this.getSuggestionId(), 5, new SuggestionReporter.Callback<String>() {
                @Override
                public void onFailure() {
                    FailedReportStore.save(context.getApplicationContext(), Suggestion.this.getSuggestionId().toString(), 5);
                }


                @Override
                public void onSuccess(String requestId) {
                }

                @Override
                public void onError(int error, Throwable throwable) {
                    Logger.logThrowable(throwable);
                    FailedReportStore.save(context.getApplicationContext(), Suggestion.this.getSuggestionId().toString(), 5);
                }
            });
        }
    }

    /**
     * Marks the done state as reported and reports it to server if it was not reported before.
     */
    public void reportDone(Context context, ReportListener listener) {
        // The listener hears back only if the report is actually sent; a repeat call, or a null
        // id, leaves it without any callback.
        if (!doneIsReported) {
            doneIsReported = true;
            sendDoneReport(context, listener);
        }
    }

    protected void sendDoneReport(final Context context, final ReportListener listener) {
        if (this.getSuggestionId() != null) {
            if (this instanceof AppSuggestion) {
                AppSuggestionUtils.onDone(context.getApplicationContext());
            }

            // Code 4 is sent here; each callback path also relays the outcome to the optional
            // listener, with failure and error first saving the id and code 4.
            SuggestionReporter.sendReport(context, this.getSuggestionId(), 4, new SuggestionReporter.Callback<String>() {
                @Override
                public void onSuccess(String requestId) {
                    if (listener != null) {
                        listener.onSuccess(context);
                    }
                }

                @Override
                public void onError(int error, Throwable throwable) {
                    Logger.logThrowable(throwable);
                    FailedReportStore.save(context.getApplicationContext(), Suggestion.this.getSuggestionId().toString(), 4);
                    if (listener != null) {
                        listener.onError(context);
                    }
                }

                @Override
                public void onFailure() {
                    FailedReportStore.save(context.getApplicationContext(), Suggestion.this.getSuggestionId().toString(), 4);
                    if (listener != null) {
                        listener.onFailure(context);
                    }

                }
            });
        }

        // Unlike in sendDoingReport, this block is outside the id check, so it runs whether or not
        // the suggestion has an id.
        if (getTracker() != null && getTracker().getTrackingType() != null && getTracker().getTrackingType() == 1) {
            Action action = Action.fromSuggestion(this);
            ActionStore.getInstance().addAction(context.getApplicationContext(), action);
            ActionFlusher.flush(context.getApplicationContext());
        }
    }

    /**
     * Starts eligible, and only rule types 2 and 3 can change that; any other type returns true.
     */
    public boolean isEligible(Context context) {
        boolean eligible = true;
        if (suggestionValidationRule != null && suggestionValidationRule.getType() != null) {
            switch (suggestionValidationRule.getType()) {
                case 2: {
                    // eligible only if the package is installed with at least the required version
                    if (suggestionValidationRule.getPackageName() != null) {
                        // Type 2 turns ineligible once a package name is given, and only a
                        // matching installed app with a high enough version restores it; a
                        // required version 10 with installed 8 leaves false, installed 12 sets
                        // true.
                        eligible = false;
                        final PackageManager packageManager = context.getPackageManager();
                        final List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                        for (ApplicationInfo packageInfo : packages) {
                            if (suggestionValidationRule.getPackageName().equals(packageInfo.packageName)) {
                                try {
                                    // A null required version accepts any installed version of the
                                    // package.
                                    if (suggestionValidationRule.getVersionCode() == null || packageManager.getPackageInfo(packageInfo.packageName, 0).versionCode >= suggestionValidationRule.getVersionCode()) {
                                        eligible = true;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    // If the package cannot be looked up after being listed, the
                                    // exception is logged and type 2 stays ineligible.
                                    Logger.logException("AppSuggestion", e);
                                }
                                // Package names are unique, so the scan stops at the first match.
                                break;
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // not eligible if the package is installed, unless its version is below the given one
                    final PackageManager packageManager = context.getPackageManager();
                    final List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                    for (ApplicationInfo packageInfo : packages) {
                        // A null package name matches no installed app and keeps it eligible.
                        if (packageInfo.packageName.equals(suggestionValidationRule.getPackageName())) {
                            try {
                                // A null or -1 required version means any installed copy blocks
                                // the suggestion; otherwise, with a required 10, installed 12
                                // makes it ineligible and installed 8 keeps it eligible.
                                if (suggestionValidationRule.getVersionCode() == null || suggestionValidationRule.getVersionCode() == -1 || packageManager.getPackageInfo(packageInfo.packageName, 0).versionCode >= suggestionValidationRule.getVersionCode()) {
                                    eligible = false;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // A failed lookup is logged and leaves type 3 eligible.
                                Logger.logException("AppSuggestion", e);
                            }
                            break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return eligible;
    }

    public UUID getCallToActionId() {
        return callToActionId;
    }

    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public SuggestionTracker getTracker() {
        return tracker;
    }

}
