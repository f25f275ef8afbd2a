/*
 * Declares an empty marker interface that has no methods to implement.
 */
package advice.cache;

public interface TrimmerMarker {}
