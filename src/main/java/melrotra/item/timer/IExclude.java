package melrotra.item.timer;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A period during which a timer does not fire: a tick is skipped when any exclusion of the
 * timer matches the tick's time. Implemented by ExcludeDayPeriod (a time-of-day range) and
 * ExcludeWeekDays (days of the week).
 */
public interface IExclude extends Serializable {

    /**
     *
     * @param dtTime
     * @return true if the given date occurs during the exclusion period
     */
    boolean isExcluded(Timestamp dtTime);
}
