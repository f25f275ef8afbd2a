/*
 * Enumerates three content layouts, each holding an integer value from 1 to 3.
 */
package app.model.layout;

public enum ContentLayoutType {
    TEXT_ONLY(1,"TEXT ONLY"),
    WITH_ONE_IMAGE(2,"TEXT ONLY"),
    WITH_IMAGE_AND_FOOTER(3,"TEXT ONLY");

    public Integer value;
    ContentLayoutType(Integer value, String friendlyName) {
        this.value = value;
    }
}
