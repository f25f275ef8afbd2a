/*
 * Declares an empty interface, so implementing it only tags a type.
 */
package app.core;

public interface Marker {}
