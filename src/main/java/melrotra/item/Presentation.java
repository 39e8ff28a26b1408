package melrotra.item;

import java.util.List;

import melrotra.item.matrix.Matrix;
import melrotra.item.presentation.PresentationException;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.IPresentedObjectData;
import melrotra.item.project.Project;
import melrotra.item.type.ItemType;

/**
 * A presentation is data: a tree of presented matrices and texts, each under an id. An object's
 * parent is the parent id in its attributes; objects without one are roots. Nothing here draws.
 */
public abstract class Presentation extends ProjectItem {

	public Presentation(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	/**
	 * Every presentation has the item type PRESENTATION, whatever its subclass.
	 */
	@Override
	public ItemType getItemType() {
		return ItemType.PRESENTATION;
	}

	/**
	 * Ids of the roots, in the order they were added.
	 */
	public abstract List<String> getRoots();

	/**
	 * Ids of all the descendants of the object, at any depth, each after its parent; null when it
	 * has none or is unknown.
	 */
	public abstract List<String> getDescendantsOf(String id);

	/**
	 * The object's content; a matrix is read live, so its current name and values are given.
	 */
	public abstract IPresentedObjectData getObject(String id) throws PresentationException;

	/**
	 * The attributes given with the object, possibly null; null for an unknown id too.
	 */
	public abstract PresentedAttributes getAttributes(String id);

	/**
	 * Removes every object, roots and descendants alike. A parent must exist when a child is
	 * added, so objects are added again from the roots down.
	 */
	public abstract void removeAll();

	/**
	 * @throws PresentationException if the id is null or taken, or the parent id is not in the
	 * presentation
	 */
	public abstract void addMatrixWithId(String id, Matrix matrix, PresentedAttributes attributes) throws PresentationException;

	/**
	 * @throws PresentationException if the id is null or taken, or the parent id is not in the
	 * presentation
	 */
	public abstract void addTextWithId(String id, String text, PresentedAttributes attributes) throws PresentationException;
}
