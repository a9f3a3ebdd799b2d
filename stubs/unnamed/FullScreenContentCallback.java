// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

/** Told when a full-screen ad is shown, dismissed, or could not be shown. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
