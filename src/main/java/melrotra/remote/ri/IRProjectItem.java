package melrotra.remote.ri;

/**
 * The client view of an item that lives in a project: a matrix, function, presentation, chart or
 * timer.
 */
public interface IRProjectItem extends IRItem {
}
