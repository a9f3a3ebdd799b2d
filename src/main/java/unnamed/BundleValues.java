/*
 * Reads a typed Bundle entry with a fallback, and stores a value under the fixed key "value".
 */
package unnamed;

import android.os.Bundle;

public final class BundleValues {
  public static Object getTypedValue(
      Bundle data, String key, Class cls, Object defaultValue) {
    Object value = data.get(key);

    if (value == null) {
      return defaultValue;
    }

    // isAssignableFrom also admits subclasses; a present value of the wrong type throws instead of
    // yielding the default.
    if (!cls.isAssignableFrom(value.getClass())) {
      throw new IllegalStateException(
          String.format(
              "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
              key, cls.getCanonicalName(), value.getClass().getCanonicalName()));
    }

    return value;
  }

  public static void putValue(Bundle bundle, Object value) {
    if (value instanceof Double) {
      bundle.putDouble("value", (Double) value);
    } else if (value instanceof Long) {
      bundle.putLong("value", (Long) value);
    } else {
      // Any other type, such as an Integer 5, is stored as the string "5".
      bundle.putString("value", value.toString());
    }
  }
}
