// Stand-in for ZenleNix's value conversions.
package dev.zenlenix.lang;

public final class Values {
    /** A value as scripts print it: none for null, whole numbers without a fraction. */
    public static String text(Object value) {
        if (value == null) return "none";
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** A number, or NaN for anything that is not one. */
    public static double toNumber(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
