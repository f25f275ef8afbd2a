/*
 * Empty marker interface that declares no methods for implementers.
 */
package h.g.callback;

public interface ReferenceCallback {
}
