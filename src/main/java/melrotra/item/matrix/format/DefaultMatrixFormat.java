package melrotra.item.matrix.format;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * The fixed matrix format: the settings of a new {@link MutableMatrixFormat} ('.' as decimal
 * separator, strict parsing), which cannot be changed. Shared by all threads: each getter but
 * getBooleanFormat, whose format is immutable, hands out a new format object.
 */
public class DefaultMatrixFormat implements IMatrixFormat {

	private static final DefaultMatrixFormat instance = new DefaultMatrixFormat();

	/** Never changed after construction. */
	private final MutableMatrixFormat format = new MutableMatrixFormat();

	/**
	 * Private, so the one shared instance from getInstance is the only one.
	 */
	private DefaultMatrixFormat() {
	}

	public static DefaultMatrixFormat getInstance() {
		return instance;
	}

	public DecimalFormat getDecimalFormat() {
		// This returns a new DecimalFormat on each call. DecimalFormat is not thread safe, and
		// this instance is shared.
		return format.getDecimalFormat();
	}

	public SimpleDateFormat getDateTimeFormat() {
		return format.getDateTimeFormat();
	}

	public SimpleDateFormat getTimeFormat() {
		return format.getTimeFormat();
	}

	public BooleanFormat getBooleanFormat() {
		// One immutable BooleanFormat is returned to every caller.
		return format.getBooleanFormat();
	}

	public boolean strictParsing() {
		return format.strictParsing();
	}

}
