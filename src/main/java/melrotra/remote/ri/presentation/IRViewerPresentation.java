package melrotra.remote.ri.presentation;

/**
 * The view of a presentation handed to a presentation viewer. It is a presentation view, so a
 * client can name it and pass it back to the project.
 */
public interface IRViewerPresentation extends IRPresentation {
}
