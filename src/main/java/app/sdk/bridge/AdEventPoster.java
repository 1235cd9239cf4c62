package app.sdk.bridge;

import ad.container.AdManager;
import ad.container.AdRequest;
import ad.container.AdStates;
import ad.container.EventPayload;

import org.greenrobot.eventbus.EventBus;

/**
 * The ad listener that tells the game: each click and load of an ad, and its result (its reward earned when
 * it completes, or closed without one), becomes a {@link TransferTask} on EventBus.
 */
public class AdEventPoster implements AdManager.AdListener {

    @Override
    public void onAdLoaded(AdRequest request) {
        // AdManager.onAdCompleted: the ad was watched through, its reward earned.
        post(request, TransferTask.RESULT, null);
    }

    @Override
    public void onAdShown(AdRequest request, AdStates.AdState state, EventPayload payload) {
        // Closed without its reward (a rewarded ad was told when it completed).
        if (state == AdStates.AdState.CLOSED && !request.isRewarded()) {
            post(request, TransferTask.RESULT, payload);
        }
    }

    @Override
    public void onAdProgress(AdRequest request, int event) {
        if (event == AdRequest.EVENT_LOADED) {
            post(request, TransferTask.LOADED, null);
        }
    }

    @Override
    public void onAdAction(AdRequest request) {
        post(request, TransferTask.CLICKED, null);
    }

    private static void post(AdRequest request, int eventType, EventPayload payload) {
        if (payload == null) {
            payload = request.getLastError();
        }
        EventBus.getDefault().post(new TransferTask(request.getKey(), request.getType(), eventType,
                request.isRewarded() ? 0 : 1, request.getId(), request.getAdUnitId(), request.getPlatformName(),
                payload != null ? payload.getSdkCode() : "", payload != null ? payload.getMessage() : "",
                request.isRewarded()));
    }
}
