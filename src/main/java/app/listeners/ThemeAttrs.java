package app.listeners;

/**
 * Static attribute id arrays, shared by every user of this class.
 */
public final class ThemeAttrs {
    public static final int[] attrsFirst = {2130968622, 2130968950, 2130969125, 2130969140, 2130969156, 2130969345, 2130969511, 2130969610};
    public static final int[] attrsFourth = {2130969109};
    public static final int[] attrsSecond = {2130969428, 2130969446};
    public static final int[] attrsThird = {2130969279};
    public static final int[] opponents = {2130969345};
}
