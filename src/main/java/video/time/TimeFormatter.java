package video.time;

/** Formats durations given in seconds as HH:MM:SS or MM:SS for the trimmer. */
public class TimeFormatter {

    /** Always-hours form: {@code 00:00:42}. */
    public static String formatFull(long seconds) {
        // Example: 3725 s gives 1 h, leaving 125 s, which gives 2 min and 5 s, so the result is
        // 01:02:05.
        final long hour = seconds / 3600;
        seconds -= hour * 3600;
        final long min = seconds / 60;
        seconds -= min * 60;

        String result = "";
        // Pads only values below 10, so 100 hours prints as 100.
        result = result + (hour < 10 ? "0" : "") + hour + ":";
        result = result + (min < 10 ? "0" : "") + min + ":";
        result = result + (seconds < 10 ? "0" : "") + seconds;
        return result;
    }

    /** Compact form: hours omitted unless non-zero. Used by the range text view. */
    public static String formatDuration(long seconds) {
        final long hour = seconds / 3600;
        seconds -= hour * 3600;
        long min = seconds / 60;
        seconds -= min * 60;

        String result = "";
        // Hours appear only when non-zero, so 65 s gives 01:05 and 3725 s gives 01:02:05.
        if (hour != 0) result = result + (hour < 10 ? "0" : "") + hour + ":";
        result = result + (min < 10 ? "0" : "") + min + ":";
        result = result + (seconds < 10 ? "0" : "") + seconds;
        return result;
    }
}
