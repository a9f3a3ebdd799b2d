// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

/** Why an ad could not be loaded or shown. */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
