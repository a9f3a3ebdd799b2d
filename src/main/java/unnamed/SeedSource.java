/*
 * Holds seed bytes built from a string as UTF-8; getSeed hands out a copy, so callers cannot
 * change the stored seed.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The seed that CryptoCodec derives its key from.
 */
public class SeedSource {

    private final byte[] seed;

    private SeedSource(byte[] seed) {
        this.seed = seed;
    }

    /**
     * Package-private, so only classes in this package can read the seed.
     */
    byte[] getSeed() {
        return seed.clone();
    }

    public static class SeedBuilder {
        private final String seed;

        public SeedBuilder(String seed) {
            this.seed = seed;
        }

        public SeedSource build() {
            return new SeedSource(seed.getBytes(StandardCharsets.UTF_8));
        }
    }
}
