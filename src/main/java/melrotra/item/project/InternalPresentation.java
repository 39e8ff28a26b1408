/*
 * Keeps a presentation's objects as a tree of string ids, each node holding a matrix or a text
 * with its placement attributes. add hangs a new id under the parent named in its attributes, or
 * among the roots when there is none, and rejects unknown parents. Readers get copies built under
 * the object-map lock.
 */
package melrotra.item.project;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.matrix.Matrix;
import melrotra.item.presentation.PresentationException;
import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.IPresentedObjectData;
import melrotra.item.presentation.object.PresentedMatrixData;
import melrotra.item.presentation.object.PresentedText;

import net.jcip.annotations.GuardedBy;

/**
 * The presentation held by a project. A parent must be added before its children, so the tree
 * has no cycles. All access is synchronized on the object map.
 */
public class InternalPresentation extends Presentation {

	/**
	 * Also the lock guarding roots and every node's child list.
	 */
	@GuardedBy("objects")
	private Map<String, Presented> objects = new LinkedHashMap<String, Presented>();
	@GuardedBy("objects")
	private List<String> roots = new ArrayList<String>();

	public InternalPresentation(NameAndPackage nap, Project project) {
		super(nap, project);
	}

	@Override
	public List<String> getRoots() {
		synchronized (objects) {
			return new ArrayList<String>(roots);
		}
	}

	@Override
	public List<String> getDescendantsOf(String id) {
		synchronized (objects) {
			List<String> descendants = new ArrayList<String>();
			addDescendants(id, descendants);
			// An unknown id or a leaf gives null, not an empty list.
			return descendants.isEmpty() ? null : descendants;
		}
	}

	/**
	 * Depth first, so each id comes after its parent.
	 */
	private void addDescendants(String id, List<String> descendants) {
		Presented presented = objects.get(id);
		if (presented != null) {
			// If a has children b and d, and b has child c, the result for a is [b, c, d].
			for (String child : presented.children) {
				descendants.add(child);
				addDescendants(child, descendants);
			}
		}
	}

	@Override
	public IPresentedObjectData getObject(String id) throws PresentationException {
		Presented presented;
		synchronized (objects) {
			presented = objects.get(id);
		}
		// Only the lookup is locked; a node's matrix and text are set only in its constructor.
		if (presented == null)
			throw new PresentationException("The presentation " + getNamePackage() + " has no object with id " + id);
		// Without a matrix the node is a text, even when that text is null.
		if (presented.matrix != null)
			return new PresentedMatrixData(presented.matrix.buildData());
		return new PresentedText(presented.text);
	}

	@Override
	public PresentedAttributes getAttributes(String id) {
		synchronized (objects) {
			Presented presented = objects.get(id);
			return presented == null ? null : presented.attributes;
		}
	}

	@Override
	public void removeAll() {
		synchronized (objects) {
			objects.clear();
			roots.clear();
		}
	}

	@Override
	public void addMatrixWithId(String id, Matrix matrix, PresentedAttributes attributes) throws PresentationException {
		if (matrix == null)
			throw new PresentationException("Adding the object " + id + " to the presentation " + getNamePackage() + " without a matrix");
		add(id, new Presented(matrix, null, attributes));
	}

	@Override
	public void addTextWithId(String id, String text, PresentedAttributes attributes) throws PresentationException {
		add(id, new Presented(null, text, attributes));
	}

	private void add(String id, Presented presented) throws PresentationException {
		// Null attributes make the object a root, the same as a null parent id.
		String parentId = presented.attributes == null ? null : presented.attributes.getParentId();
		synchronized (objects) {
			// Checked before any list changes, so a rejected id leaves the tree as it was.
			if (id == null || objects.containsKey(id))
				throw new PresentationException("The presentation " + getNamePackage() + " cannot take the object id " + id + ": it is null or already used");
			if (parentId == null) {
				roots.add(id);
			} else {
				Presented parent = objects.get(parentId);
				// Requiring the parent to exist keeps cycles out: a new id cannot name itself or a
				// later id as parent.
				if (parent == null)
					throw new PresentationException("The parent " + parentId + " of the object " + id + " is not in the presentation " + getNamePackage());
				parent.children.add(id);
			}
			objects.put(id, presented);
		}
	}

	/**
	 * One presented object: a matrix, or else a text.
	 */
	private static class Presented {
		private Matrix matrix;
		private String text;
		private PresentedAttributes attributes;
		/**
		 * Direct children in insertion order; only add appends here, under the object-map lock.
		 */
		private List<String> children = new ArrayList<String>();

		Presented(Matrix matrix, String text, PresentedAttributes attributes) {
			this.matrix = matrix;
			this.text = text;
			this.attributes = attributes;
		}
	}
}
