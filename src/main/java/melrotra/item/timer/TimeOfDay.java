/*
 * Holds a wall-clock time at one-second precision, read from and printed as HH:mm:ss and ordered
 * by hour, then minute, then second. fromString is the validating entry, while the constructor
 * stores whatever it is given. ExcludeDayPeriod builds one from each timestamp and compares it
 * with its bounds.
 */
package melrotra.item.timer;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Represents a time of day in hours, minutes and seconds.
 */
public class TimeOfDay implements Comparable<TimeOfDay>, Serializable {

    private static final long serialVersionUID = -4240615529953837205L;

    /**
     *
     * @param sTime
     *            the time in the form HH:mm:ss
     * @return a time of day object
     * @throws ParseException
     */
    public static TimeOfDay fromString(String sTime) throws ParseException {
        // split drops trailing empty parts, so "13:14:" yields two parts and is rejected.
        final String[] arrPart = sTime.split(":");
        if (arrPart.length != 3) {
            throw new ParseException("The string " + sTime + " is not in the format HH:mm:ss", 0);
        }
        try {
            // parseInt accepts a sign and leading zeros: "07" gives 7, while "-3" parses and then
            // fails the range check.
            int nHour = Integer.parseInt(arrPart[0]);
            if (nHour < 0 || nHour > 23) {
                throw new ParseException("The hours must be in the range (0-23)", 0);
            }

            int nMinute = Integer.parseInt(arrPart[1]);
            if (nMinute < 0 || nMinute > 59) {
                throw new ParseException("The minutes must be in the range (0-60)", 3);
            }

            int nSeconds = Integer.parseInt(arrPart[2]);
            if (nSeconds < 0 || nSeconds > 59) {
                throw new ParseException("The seconds must be in the range (0-60)", 5);
            }
            return new TimeOfDay(nHour, nMinute, nSeconds);
        } catch (NumberFormatException nfe) {
            throw new ParseException("The string " + sTime + " contains not integer numbers", 0);
        }
    }

    private int hours;

    private int minutes;

    private int seconds;

    /**
     * Creates a time representing a time of day.
     *
     * @param hours
     * @param minutes
     * @param seconds
     */
    public TimeOfDay(int hours, int minutes, int seconds) {
        // No range check here, so values outside 0-23 and 0-59 are kept out only by fromString.
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(TimeOfDay other) {
        // Plain subtraction returns the signed distance of the first differing field; 11:23:12
        // against 12:12:11 gives -1 from the hours alone.
        int ret = this.hours - other.hours;
        if (ret != 0) {
            return ret;
        }
        ret = this.minutes - other.minutes;
        if (ret != 0) {
            return ret;
        }
        ret = this.seconds - other.seconds;
        return ret;
    }

    @Override
    public String toString() {
        // Zero-padded to two digits, so 7:05:03 prints as "07:05:03", which fromString reads back
        // to an equal object.
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals, so equal times hash alike; 00:00:00 hashes to 29791.
        result = prime * result + hours;
        result = prime * result + minutes;
        result = prime * result + seconds;
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class check, so a subclass instance is never equal to a TimeOfDay.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TimeOfDay other = (TimeOfDay) obj;
        if (hours != other.hours) {
            return false;
        }
        if (minutes != other.minutes) {
            return false;
        }
        if (seconds != other.seconds) {
            return false;
        }
        return true;
    }
}
