package app.progress;

public class TimeFormatter {
    // Formats milliseconds as mm:ss, prefixed with "h:" when there is at least one hour.
    public static String format(long millis) {
        // 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:02:05"; hours are never padded
        // or capped.
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / 60000) % 60;
        long hours = millis / 3600000;
        String secondsText = (seconds < 10 ? "0" : "") + seconds;
        String minutesText = (minutes < 10 ? "0" : "") + minutes;
        String hoursText = "" + hours;
        if (hours > 0) {
            hoursText = hoursText + ":";
        } else {
            hoursText = "";
        }
        return hoursText + minutesText + ":" + secondsText;
    }
}
