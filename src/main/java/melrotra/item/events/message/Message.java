package melrotra.item.events.message;

import java.io.Serializable;

/**
 * A message raised to the listeners of a project or of the machine: who raised it and its text.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = -2384917704623350571L;

	private final String source;
	private final String text;

	/**
	 * Neither value is checked; a null one prints as "null" in toString.
	 */
	public Message(String source, String text) {
		this.source = source;
		this.text = text;
	}

	/**
	 * Who raised the message, for example "project"
	 */
	public String getSource() {
		return source;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		// This is the text used when the notifiers log the messages they sent.
		return source + ": " + text;
	}
}
