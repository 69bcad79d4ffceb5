// Stand-in for the ad SDK's tracker action: the suggestion and call to action it stands for.
package ir.tapsell.sdk.action;

import ir.tapsell.sdk.network.suggestion.Suggestion;

import java.util.UUID;

public class Action {
    private final UUID suggestionId;
    private final UUID callToActionId;

    private Action(UUID suggestionId, UUID callToActionId) {
        this.suggestionId = suggestionId;
        this.callToActionId = callToActionId;
    }

    public static Action fromSuggestion(Suggestion<?> suggestion) {
        return new Action(suggestion.getSuggestionId(), suggestion.getCallToActionId());
    }

    @Override
    public String toString() {
        return "action " + suggestionId + " " + callToActionId;
    }
}
