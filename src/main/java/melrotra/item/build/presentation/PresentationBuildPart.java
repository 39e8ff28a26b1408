/*
 * Holds one part of a presentation build: an identifier, its attributes and its object data. All
 * three are set once in the constructor and only read back through getters.
 */
package melrotra.item.build.presentation;

import java.io.Serializable;

import melrotra.item.presentation.attributes.PresentedAttributes;
import melrotra.item.presentation.object.IPresentedObjectData;

public class PresentationBuildPart implements Serializable{
	private static final long serialVersionUID = 339085268887290050L;
	
	private String presentedId;
	private PresentedAttributes attributes;
	private IPresentedObjectData objectData;
	
	/**
	 * No argument is checked, so any of the three may be null, and the matching getter then
	 * returns null.
	 */
	public PresentationBuildPart(String presentedId, PresentedAttributes attributes, IPresentedObjectData objectData) {
		this.presentedId = presentedId;
		this.attributes = attributes;
		this.objectData = objectData;
	}
	
	public PresentedAttributes getAttributes() {
		return attributes;
	}
	
	public IPresentedObjectData getObjectData() {
		return objectData;
	}
	
	public String getPresentedId() {
		return presentedId;
	}
}
