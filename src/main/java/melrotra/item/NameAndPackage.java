/*
 * A name and a package that together form the key of an item in hashed and sorted collections,
 * convertible to and from "package.name" text. The setters change the fields that equals, hashCode
 * and compareTo read.
 */
package melrotra.item;

import java.io.Serializable;

/**
 * equals and hashCode compare name and package field by field and accept nulls; compareTo orders
 * by package, then by name.
 */
public class NameAndPackage implements Comparable<NameAndPackage>, Serializable {
	private static final long serialVersionUID = 7548304022950820901L;

	public static final NameAndPackage zero = new NameAndPackage("", "");
			
	private String name;
	private String pckg;
		
	public NameAndPackage(String name, String pckg) {
		this.name = name;
		this.pckg = pckg;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * An instance held as a map key, as in Machine's template map, must not be changed through
	 * these setters while it is in the map, or lookups will miss it.
	 */
	public void setName(String name){
		this.name = name;
	}
	
	public String getPackage() {
		return this.pckg;
	}
	
	public void setPackage(String pkg){
		this.pckg = pkg;
	}
	
	@Override
	public int compareTo(NameAndPackage namePckg) {
		// A null argument sorts before any instance.
		if (namePckg == null) {
			return 1;
		}
		
		// Unlike equals, compareTo needs a non-null package and a non-null name, or it throws
		// NullPointerException.
		int result = this.getPackage().compareTo(namePckg.getPackage());
		return result != 0 ? result : this.getName().compareTo(namePckg.getName());
	}
	
	/**
	 * Splits at the last dot, so "a.b.C" gives package "a.b" and name "C". Text without a dot
	 * becomes the name, with an empty package.
	 */
	public static NameAndPackage fromText(String name) {
		int pos = name.lastIndexOf('.');
		String pkg = "";
		if (pos >= 0) {
			pkg = name.substring(0, pos);
			name = name.substring(pos + 1);
		}
		return new NameAndPackage(name, pkg);
	}
	
	@Override
	public String toString() {
		// The dot is written even when the package is empty, and fromText parses the result back
		// to the same package and name.
		return this.pckg + "." + this.name;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, treating null as 0, so equal keys get
		// equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.pckg == null) ? 0 : this.pckg.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		NameAndPackage other = (NameAndPackage) obj;
		if (this.name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!this.name.equals(other.name)) {
			return false;
		}
		if (this.pckg == null) {
			if (other.pckg != null) {
				return false;
			}
		} else if (!this.pckg.equals(other.pckg)) {
			return false;
		}
		return true;
	}
	
	
	
}
