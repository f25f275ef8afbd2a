package common.types.trim;

/**
 * Trim types 1 (default), 2 (fixed duration), 3 (min duration) and 4 (min to max duration), and
 * their parcel values, which are their indexes in trimTypeValues().
 */
public final class TrimTypeHelper {

    public static int toParcelValue(int trimType) {
        return trimType - 1;
    }

    public static int[] trimTypeValues() {
        return new int[]{1, 2, 3, 4};
    }
}
