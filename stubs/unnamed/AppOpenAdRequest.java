// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

/** An app-open ad request. */
public class AppOpenAdRequest {

    public static class Builder {
        public AppOpenAdRequest build() {
            return new AppOpenAdRequest();
        }
    }
}
