/*
 * Carries one change to the machine's set of projects: the operation done and the project's name,
 * as a serializable event passed to project event listeners. Its fields are final, so it never
 * changes after construction.
 */
package melrotra.item.events.machine;

import java.io.Serializable;

import melrotra.item.type.OperationType;

/**
 * Sent when a project of the machine was opened, created or closed.
 */
public class MachineProjectEvent implements Serializable {

	private static final long serialVersionUID = 7804236916021837524L;

	private final OperationType operationType;
	private final String projectName;

	public MachineProjectEvent(OperationType operationType, String projectName) {
		this.operationType = operationType;
		this.projectName = projectName;
	}

	public OperationType getOperationType() {
		return operationType;
	}

	public String getProjectName() {
		return projectName;
	}

	@Override
	public String toString() {
		return "MachineProjectEvent[" + operationType + " " + projectName + "]";
	}
}
