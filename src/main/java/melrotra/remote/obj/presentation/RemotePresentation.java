package melrotra.remote.obj.presentation;

import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.type.ItemType;
import melrotra.remote.obj.IRemoteProject;
import melrotra.remote.ri.presentation.IRViewerPresentation;

/**
 * The view of one of the project's presentations. It reads the presentation on each call, so it
 * follows renames.
 */
public class RemotePresentation implements IRViewerPresentation {
	/**
	 * The only state kept, so name and comment are never cached.
	 */
	private final Presentation presentation;

	/**
	 * @param owner
	 *            the project that serves the presentation; a view in the same process needs
	 *            nothing from it
	 */
	public RemotePresentation(Presentation presentation, IRemoteProject owner) {
		this.presentation = presentation;
	}

	@Override
	public ItemType getItemType() {
		// Fixed, since this class only ever wraps presentations.
		return ItemType.PRESENTATION;
	}

	@Override
	public NameAndPackage getNamePackage() {
		return presentation.getNamePackage();
	}

	@Override
	public String getComment() {
		return presentation.getComment();
	}

	/**
	 * The project's own presentation.
	 */
	public Presentation getPresentation() {
		// The object given to the constructor, not a copy.
		return presentation;
	}

	@Override
	public String toString() {
		// The same text as the presentation, so a list of views reads like a list of items.
		return presentation.toString();
	}
}
