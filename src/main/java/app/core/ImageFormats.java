/*
 * Mutable list preloaded with four uppercase image format names; contains() is case-sensitive.
 */
package app.core;

import java.util.ArrayList;

public final class ImageFormats extends ArrayList<String> {
    public ImageFormats() {
        add("JPEG");
        add("JPG");
        add("PNG");
        add("TIFF");
    }
}
