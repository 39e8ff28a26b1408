package melrotra.item;

/**
 * Dedicated exception for InfoGatherer.
 * this InfoGathererException class is the class for all the manipulation when
 * obtaining informations about a project and its items.
 * a InfoGathererException is generated when
 * <ul>
 * <li>trying to get some informations out of a project/item, details are set in message.</li>
 * <li>a project manipulation fails, details are set in inner exception.</li>
 * </ul>
 * It should be threw describing necessary informations to solve the issue : message and inner exceptions should be provided.
 */
public class InfoGathererException extends Exception {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 430069143157602641L;

	/**
	 * Instantiates a new info gatherer  exception.
	 *
	 * @param msg the msg
	 */
	public InfoGathererException(String msg) {
		// Used when the message alone explains the problem, with no underlying exception.
		super(msg);
	}

	/**
	 * Instantiates a new info gatherer  exception.
	 *
	 * @param msg the msg
	 * @param e the e
	 */
	public InfoGathererException(String msg, Throwable e) {
		// The cause is kept so the original project, chart or presentation failure stays available
		// through getCause().
		super(msg,e);
	}
}
