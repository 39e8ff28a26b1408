/*
 * Stores a timer's delays, its scheduled functions and its exclusion rules as XML, and rebuilds
 * the timer from it. toXML writes the delays and the fixed-rate flag as root attributes, each
 * scheduled function as the text of its NameAndPackage, and each exclusion as a dayPeriod or
 * weekDays element. fromXML first parses and checks every value and resolves the function names
 * through the project. Only then does it ask the project's factory for a timer and fill it, so a
 * broken file fails before any timer is created.
 */
package melrotra.file.xml;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.Timer;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.timer.ExcludeDayPeriod;
import melrotra.item.timer.ExcludeWeekDays;
import melrotra.item.timer.IExclude;
import melrotra.item.timer.TimeOfDay;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

/**
 * XML of a timer, times in seconds. The name is not in the XML: it comes from where the timer is
 * stored.
 * <pre>
 * &lt;timer initialDelay="0" delay="5" fixedRate="true"&gt;
 *   &lt;comment&gt;...&lt;/comment&gt;
 *   &lt;scheduled&gt;&lt;function&gt;pkg.name&lt;/function&gt;...&lt;/scheduled&gt;
 *   &lt;excluded&gt;
 *     &lt;dayPeriod from="12:00:00" until="13:00:00"/&gt;
 *     &lt;weekDays&gt;&lt;day&gt;1&lt;/day&gt;&lt;day&gt;7&lt;/day&gt;&lt;/weekDays&gt;
 *   &lt;/excluded&gt;
 * &lt;/timer&gt;
 * </pre>
 * The comment is there only when set. Days are Calendar.DAY_OF_WEEK values.
 */
public class TimerXML {

	private static final String TIMER = "timer";
	private static final String INITIAL_DELAY = "initialDelay";
	private static final String DELAY = "delay";
	private static final String FIXED_RATE = "fixedRate";
	private static final String COMMENT = "comment";
	private static final String SCHEDULED = "scheduled";
	private static final String FUNCTION = "function";
	private static final String EXCLUDED = "excluded";
	private static final String DAY_PERIOD = "dayPeriod";
	private static final String FROM = "from";
	private static final String UNTIL = "until";
	private static final String WEEK_DAYS = "weekDays";
	private static final String DAY = "day";

	public static String toXML(Timer t) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = (Element) doc.appendChild(doc.createElement(TIMER));
		root.setAttribute(INITIAL_DELAY, Long.toString(t.getInitialDelay()));
		root.setAttribute(DELAY, Long.toString(t.getDelay()));
		root.setAttribute(FIXED_RATE, Boolean.toString(t.isFixedRate()));
		if (t.getComment() != null) {
			root.appendChild(doc.createElement(COMMENT)).setTextContent(t.getComment());
		}

		Element scheduled = (Element) root.appendChild(doc.createElement(SCHEDULED));
		for (FunctionHandler f : t.getScheduled()) {
			scheduled.appendChild(doc.createElement(FUNCTION)).setTextContent(f.getNamePackage().toString());
		}

		Element excluded = (Element) root.appendChild(doc.createElement(EXCLUDED));
		// Exclusions are written in list order, and fromXML rebuilds them in the same order.
		for (IExclude ex : t.getExcluded()) {
			if (ex instanceof ExcludeDayPeriod) {
				ExcludeDayPeriod period = (ExcludeDayPeriod) ex;
				Element e = (Element) excluded.appendChild(doc.createElement(DAY_PERIOD));
				// TimeOfDay's toString is written and TimeOfDay.fromString reads it back, so those
				// two formats must stay in step.
				e.setAttribute(FROM, period.getFrom().toString());
				e.setAttribute(UNTIL, period.getUntil().toString());
			} else if (ex instanceof ExcludeWeekDays) {
				Element e = (Element) excluded.appendChild(doc.createElement(WEEK_DAYS));
				for (int day : ((ExcludeWeekDays) ex).getWeekDays()) {
					e.appendChild(doc.createElement(DAY)).setTextContent(Integer.toString(day));
				}
			} else {
				// Only the two known exclusion types can be saved. Anything else makes saving fail
				// rather than dropping the rule.
				throw new XMLException("The timer " + t.getNamePackage() + " has the exclusion " + ex + " that cannot be saved");
			}
		}
		return XMLWriter.documentToString(doc);
	}

	/**
	 * The timer comes back unscheduled. Its functions must already be in the project.
	 */
	public static Timer fromXML(NameAndPackage nap, String xml, Project p) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		if (!TIMER.equals(root.getTagName())) {
			throw new XMLException("The timer " + nap + " starts with " + root.getTagName() + " instead of " + TIMER);
		}
		try {
			// An absent attribute reads as the empty string, so parseLong throws
			// NumberFormatException, which is wrapped below.
			long initialDelay = Long.parseLong(root.getAttribute(INITIAL_DELAY));
			long delay = Long.parseLong(root.getAttribute(DELAY));
			// Zero or a negative delay is refused. initialDelay gets no such check, so 0 or even a
			// negative value passes here.
			if (delay <= 0) {
				throw new XMLException("The timer " + nap + " has the delay " + delay + ", which is not positive");
			}
			String fixedRate = root.getAttribute(FIXED_RATE);
			// This is checked by hand because Boolean.parseBoolean would take any other text, such
			// as "yes", as false.
			if (!fixedRate.equals("true") && !fixedRate.equals("false")) {
				throw new XMLException("The timer " + nap + " has fixedRate " + fixedRate + " instead of true or false");
			}

			List<FunctionHandler> lstScheduled = new ArrayList<FunctionHandler>();
			for (Element f : XMLParser.getChildrenWithTag(XMLParser.getTheChildWithTag(root, SCHEDULED), FUNCTION)) {
				// Names are trimmed before the lookup, so whitespace around them in an indented
				// file does no harm.
				lstScheduled.add(p.getFunction(NameAndPackage.fromText(f.getTextContent().trim())));
			}

			List<IExclude> lstExcluded = new ArrayList<IExclude>();
			NodeList excluded = XMLParser.getTheChildWithTag(root, EXCLUDED).getChildNodes();
			for (int i = 0; i < excluded.getLength(); i++) {
				// Only element children count, so the whitespace text nodes between them in
				// indented XML are skipped.
				if (excluded.item(i).getNodeType() == Node.ELEMENT_NODE) {
					lstExcluded.add(readExclude(nap, (Element) excluded.item(i)));
				}
			}

			Timer t = p.getFactory().newTimer(nap);
			t.setInitialDelay(initialDelay);
			t.setDelay(delay);
			// fixedRate was already checked to be exactly true or false, so parseBoolean gives the
			// stored value.
			t.setIsFixedRate(Boolean.parseBoolean(fixedRate));
			t.setScheduled(lstScheduled);
			t.setExcluded(lstExcluded);
			// No comment element leaves the comment unset, matching toXML, which omits it when
			// null.
			Element comment = XMLParser.getFirstChildWithTag(root, COMMENT);
			if (comment != null) {
				t.setComment(comment.getTextContent());
			}
			return t;
		} catch (NumberFormatException e) {
			throw new XMLException("Reading the timer " + nap + " got", e);
		} catch (ParseException e) {
			throw new XMLException("Reading the timer " + nap + " got", e);
		} catch (ProjectException e) {
			throw new XMLException("Reading the timer " + nap + " got", e);
		}
	}

	private static IExclude readExclude(NameAndPackage nap, Element e) throws XMLException, ParseException {
		if (DAY_PERIOD.equals(e.getTagName())) {
			// Both times must parse. The ParseException from fromString is wrapped by fromXML.
			return new ExcludeDayPeriod(TimeOfDay.fromString(e.getAttribute(FROM)), TimeOfDay.fromString(e.getAttribute(UNTIL)));
		} else if (WEEK_DAYS.equals(e.getTagName())) {
			List<Element> days = XMLParser.getChildrenWithTag(e, DAY);
			int[] arrDay = new int[days.size()];
			for (int i = 0; i < arrDay.length; i++) {
				// Each day is trimmed and parsed as an int, and a non-number throws
				// NumberFormatException, which fromXML wraps. An empty weekDays element gives an
				// empty array.
				arrDay[i] = Integer.parseInt(days.get(i).getTextContent().trim());
			}
			return new ExcludeWeekDays(arrDay);
		}
		// Any other tag makes the read fail rather than being ignored.
		throw new XMLException("The timer " + nap + " has the unknown exclusion " + e.getTagName());
	}
}
