package melrotra.item.template;

import java.io.Serializable;

import melrotra.item.type.MatrixType;

/**
 * Describes a matrix of a template: its name, its type (ANY accepts every type) and a free
 * description.
 */
public abstract class MatrixInfo implements Serializable {

	private static final long serialVersionUID = 3790262913620585154L;

	private String name;
	private MatrixType type;
	private String info;

	/**
	 * The description is stored as info. No argument is checked, so any of the three may be null.
	 */
	public MatrixInfo(String name, MatrixType type, String description) {
		this.name = name;
		this.type = type;
		this.info = description;
	}

	public String getName() {
		return name;
	}

	public MatrixType getType() {
		return type;
	}

	/**
	 * The description given at construction.
	 */
	public String getInfo() {
		return info;
	}

}
