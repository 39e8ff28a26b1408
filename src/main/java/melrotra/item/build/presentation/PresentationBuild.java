/*
 * Collects the parts of one named presentation build in the order they were added. add appends to
 * the list, and getParts returns a read-only view of that same list, so parts added later still
 * show through a view taken earlier.
 */
package melrotra.item.build.presentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melrotra.item.NameAndPackage;

public class PresentationBuild implements Serializable{
	private static final long serialVersionUID = 2605280341460972161L;

	private NameAndPackage namePackage;
	
	/**
	 * Nulls and duplicates are not rejected; each call to add appends one entry.
	 */
	private List<PresentationBuildPart> lstBuildPart = new ArrayList<PresentationBuildPart>();
	
	public PresentationBuild(NameAndPackage namePackage) {
		this.namePackage = namePackage;
	}

	public void add(PresentationBuildPart part) {
		lstBuildPart.add(part);
	}
	
	public List<PresentationBuildPart> getParts() {
		return Collections.unmodifiableList(lstBuildPart);
	}
	
	public NameAndPackage getNamePackage() {
		return namePackage;
	}
}
