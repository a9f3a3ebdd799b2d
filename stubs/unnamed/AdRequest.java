// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

/** A banner ad request. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
