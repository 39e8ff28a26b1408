package melrotra.item;

import melrotra.util.StringJoin;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import melrotra.item.type.ParameterTextType;
import melrotra.item.type.ParameterType;

/**
 * Definition of a parameter
 */
public class ParameterDefinition implements Serializable {
	private static final long serialVersionUID = -8584965017272793050L;

	private String 				name;
	private ParameterType 		type;
	private String 				info;
	private boolean 			optional;
	private boolean				hasChoices;
	/**
	 * Null unless the choices constructor was used.
	 */
	private List<String>        lstChoices;
	private ParameterTextType 	textType;
	
	/**
	 * Create a new instance of Parameter with no choices 
	 * @param	name		Name of the parameter
	 * @param	type		Type of the parameter
	 * @param	textType	Input text type 
	 * @param	info		Info of input parameter (what is it represent for)
	 * @param	optional	Optional     
	 */	
	public ParameterDefinition(String name, ParameterType type, ParameterTextType textType, String info, boolean optional) {
		this.name = name;
		this.type = type;
		this.textType = textType;
		this.info = info;
		this.optional = optional;	
		// lstChoices stays null here; toString relies on this flag to skip it.
		this.hasChoices = false;
	}
	
	/**
	 * Create a new instance of Parameter with choices 
	 * @param	name		Name of the parameter
	 * @param	type		Type of the parameter
	 * @param	textType	Input text type 
	 * @param	info		Info of input parameter (what is it represent for)
	 * @param	optional	Optional
	 * @param	lstChoices  List of the choices		
	 * */	
	public ParameterDefinition(String name, ParameterType type, ParameterTextType textType, String info, boolean optional, List<String> lstChoices) {
		this.name = name;
		this.type = type;
		this.textType = textType;
		this.info = info;
		this.optional = optional;	
		this.hasChoices = true;
		// The list is stored without copying, so later changes made by the caller show through
		// getChoices.
		this.lstChoices = lstChoices;
	}

	/**
	 * Return the info of the parameter     
	 */
	public String getInfo() {
		return this.info;
	}

	/**
	 * Return name of this parameter     
	 */	
	public String getName() {
		return this.name;
	}

	/**
	 * Return the type of the parameter     
	 */
	public ParameterType getType() {
		return this.type;
	}
	
	/**
	 * Return whether the parameter is optional     
	 */
	public boolean isOptional() {
		return this.optional;
	}

	/**
	 * Return the choices of this parameter     
	 */
	public List<String> getChoices() {
		// Read-only view over the stored list. Call only when isHasChoices is true: otherwise the
		// list is null and Collections.unmodifiableList throws NullPointerException.
		return Collections.unmodifiableList(this.lstChoices);
	}
	
	/**
	 * Return whether has choices     
	 */
	public boolean isHasChoices() {
		return hasChoices;
	}

	public ParameterTextType getTextType() {
		return textType;
	}
	
	/*
	 * toString method to create a human readable form
	 */
	public String toString() {

		// type and textType must not be null, since toString is called on both.
		StringBuilder sb = new StringBuilder();

		sb.append("PARAMETERDEFINITION");
		sb.append(" Name:").append(name);
		sb.append(" Type:").append(type.toString());
		sb.append(" Text Type:").append(textType.toString());
		sb.append(" Info:").append(info);
		sb.append(" Optional:").append(optional);
		
		if (hasChoices) {
			// Choices are joined with commas, so a choice that itself contains a comma reads as
			// two.
			sb.append(" Choices:").append(StringJoin.join(lstChoices, ','));
		} else {
			sb.append(" No choice");
		}
		
		return sb.toString();
	}

	
}
