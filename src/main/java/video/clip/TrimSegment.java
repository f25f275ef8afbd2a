/*
 * Holds a clip's position, path string and enabled flag. The path field takes the uri argument,
 * and the File argument is not stored.
 */
package video.clip;

import java.io.File;

public class TrimSegment {
    public TrimSegment(int position, File path, String uri, boolean enabled) {
        this.position = position;
        this.path = uri;
        this.enabled = enabled;
    }

    public int position;
    public String path;
    public boolean enabled = false;

}
