/*
 * Lists the three outcomes a check can have and finds one by its name, ignoring case.
 */
package ch.nortetia.obs.nsts.enums;

public enum CheckState {
	OK, WARNING, WRONG;

	
	public static CheckState getCheckStateFromName(String checkStateName) {
		for(CheckState checkState:values()) {
			if (checkStateName.toLowerCase().equals(checkState.toString().toLowerCase())) {
				return checkState;
			}
		}
		
		return null;
	}

}
