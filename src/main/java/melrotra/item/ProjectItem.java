package melrotra.item;

import melrotra.item.project.Project;

/**
 * An item that lives in a project and carries a free comment.
 */
public abstract class ProjectItem extends Item {
	private Project project;
	/**
	 * Volatile so a comment set on one thread is seen on others. The project is only assigned in
	 * the constructor.
	 */
	private volatile String comment;

	public ProjectItem(NameAndPackage namePackage, Project project) {
		super(namePackage);
		this.project = project;
	}

	public Project getProject() {
		return project;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
