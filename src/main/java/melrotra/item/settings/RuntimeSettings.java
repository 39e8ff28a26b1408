/*
 * Combines a project and a machine settings object into the effective threading and debug flags. A
 * machine value of TRUE or FALSE wins, and NONE defers to the project flag. Both objects are held
 * by reference, so later changes to them show in the results.
 */
package melrotra.item.settings;

import java.io.Serializable;

import melrotra.item.type.TriState;

public class RuntimeSettings implements Serializable {

	private static final long serialVersionUID = -478757390057757609L;
	private ProjectSettings projectSettings;
	private MachineSettings machineSettings;
	public RuntimeSettings(ProjectSettings projectSettings, MachineSettings machineSettings) {
		this.projectSettings = projectSettings;
		this.machineSettings = machineSettings;
	}

	public boolean doesUseThreads() {
		switch (machineSettings.doesUseThreads()) {
		case NONE:
			return projectSettings.doesUseThreads();
		case FALSE:
			return false;		
		case TRUE:
			return true;
		// Reached only for a TriState value other than NONE, FALSE or TRUE; with assertions off it
		// yields false.
		default:
			assert(false);
			return false;
		}
	}

	public boolean isDebug() {
	switch (machineSettings.isDebug()) {
	case NONE:
		return projectSettings.isDebug();
	case FALSE:
		return false;		
	case TRUE:
		return true;
	default:
		assert(false);
		return false;
	}
	
	}

}
