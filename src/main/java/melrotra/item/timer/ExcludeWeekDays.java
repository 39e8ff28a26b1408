package melrotra.item.timer;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;

import melrotra.util.DateTimeStrings;
import melrotra.util.DayOfWeekHelper;
import melrotra.util.TimestampUtil;

/**
 * Represents the week days that are excluded.
 */
public class ExcludeWeekDays implements IExclude {

    private static final long serialVersionUID = -5811044985330092695L;

    /**
     * Represents a set of week days to exclude
     */
    private final int[] arrWeekDay;

    /**
     * @param arrWeekDay
     *            represents a set of week day to exclude
     */
    public ExcludeWeekDays(int[] arrWeekDay) {
        // The array is copied so that later changes to the caller's array cannot alter the
        // exclusion. getWeekDays copies for the same reason.
        this.arrWeekDay = arrWeekDay.clone();
    }

    /**
     * @return true if the given date occurs during a week day part of the
     *         exclusion period
     */
    @Override
    public boolean isExcluded(Timestamp dtTime) {
        // Entries must be Calendar.DAY_OF_WEEK values such as Calendar.TUESDAY (1 = Sunday through
        // 7 = Saturday). An empty array excludes nothing.
        int nWeekDay = TimestampUtil.get(dtTime, Calendar.DAY_OF_WEEK);
        for (int weekDay : arrWeekDay) {
            if (weekDay == nWeekDay) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return See description for constructor
     */
    public int[] getWeekDays() {
        return arrWeekDay.clone();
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
        result = prime * result + Arrays.hashCode(arrWeekDay);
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
        final ExcludeWeekDays other = (ExcludeWeekDays) obj;
        // Order and duplicates matter: {TUESDAY, FRIDAY} and {FRIDAY, TUESDAY} are not equal,
        // though they exclude the same days.
        if (!Arrays.equals(arrWeekDay, other.arrWeekDay)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        String[] weekDays = DateTimeStrings.getWeekDays();
        StringBuilder sb = new StringBuilder();
        // The week-day names are indexed from zero, so the Calendar values are converted before
        // lookup. Each name is followed by a space, including the last.
        int[] zeroBasedWeekDays = DayOfWeekHelper.weekDayBasedToZeroBasedArray(arrWeekDay);
        for (int i = 0; i < zeroBasedWeekDays.length; i++) {
            sb.append(weekDays[zeroBasedWeekDays[i]]);
            sb.append(" ");
        }
        return sb.toString();
    }

}
