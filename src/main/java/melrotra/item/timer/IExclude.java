package melrotra.item.timer;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Represents a period during which something is excluded. The exclude period is
 * defined in terms of a set of accumulating ExcludePeriod objects. Each
 * ExculdePeriod represents a portion of the whole period that gets excluded.
 */
public interface IExclude extends Serializable {

    /**
     *
     * @param dtTime
     * @return true if the given date occurs during the exclusion period
     */
    boolean isExcluded(Timestamp dtTime);
}
