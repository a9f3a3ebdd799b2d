// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

/** Why an ad could not be loaded. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
