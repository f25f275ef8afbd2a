/*
 * Mutable list preloaded with fifteen uppercase video container or extension names in a fixed
 * order; contains() checks are case-sensitive.
 */
package app.core;

import java.util.ArrayList;

public final class VideoFormats extends ArrayList<String> {
    public VideoFormats() {
        add("WEBM");
        add("MPG");
        add("MP2");
        add("MPEG");
        add("MPE");
        add("MPV");
        add("OGG");
        add("MP4");
        add("M4P");
        add("M4V");
        add("AVI");
        add("WMV");
        add("MOV");
        add("FLV");
        add("SWF");
    }
}
