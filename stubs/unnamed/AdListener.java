// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

/** Told when a banner has loaded. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
