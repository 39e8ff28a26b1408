package melrotra.item.timer;

import java.sql.Timestamp;
import java.util.Calendar;

import melrotra.util.TimestampUtil;

/**
 * Represents a time of day period to exclude. The period is defined in the
 * format HH:mm:ss
 */
public class ExcludeDayPeriod implements IExclude {

    private static final long serialVersionUID = 8508483377558247540L;

    private TimeOfDay tdFrom;

    private TimeOfDay tdUntil;

    /**
     * Creates a ExcludeDayPeriod. The from time is inclusive and the until time
     * is non-inclusive.
     *
     * @param tdFrom
     * @param tdUntil
     */
    public ExcludeDayPeriod(TimeOfDay tdFrom, TimeOfDay tdUntil) {
        this.tdFrom = tdFrom;
        this.tdUntil = tdUntil;
    }

    /**
     * Returns true if the given timestamp is excluded
     *
     * @param dtTime
     * @return
     */
    @Override
    public boolean isExcluded(Timestamp dtTime) {
        // Only hour, minute and second are compared, so the date and the milliseconds are ignored.
        Calendar calendar = TimestampUtil.toCalendar(dtTime);
        TimeOfDay td = new TimeOfDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
        // Half-open range [from, until): 12:12:10.999 is excluded, 12:12:11 is not. When from is
        // not before until, as in 22:00:00 to 02:00:00, no time satisfies both checks and nothing
        // is excluded.
        return td.compareTo(tdFrom) >= 0 && td.compareTo(tdUntil) < 0;
    }

    public TimeOfDay getFrom() {
        return tdFrom;
    }

    public TimeOfDay getUntil() {
        return tdUntil;
    }

    @Override
    public String toString() {
        return "[" + tdFrom + "," + tdUntil + "]";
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
        // A null bound hashes as 0, consistent with equals treating two null bounds as equal.
        result = prime * result + ((tdFrom == null) ? 0 : tdFrom.hashCode());
        result = prime * result + ((tdUntil == null) ? 0 : tdUntil.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ExcludeDayPeriod other = (ExcludeDayPeriod) obj;
        if (tdFrom == null) {
            if (other.tdFrom != null) {
                return false;
            }
        } else if (!tdFrom.equals(other.tdFrom)) {
            return false;
        }
        if (tdUntil == null) {
            if (other.tdUntil != null) {
                return false;
            }
        } else if (!tdUntil.equals(other.tdUntil)) {
            return false;
        }
        return true;

    }
}
