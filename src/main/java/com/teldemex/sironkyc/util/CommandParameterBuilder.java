package com.teldemex.sironkyc.util;

/**
 * Builder to add parameters to a command line execution
 * 
 * 
 */
public class CommandParameterBuilder {

	private StringBuilder commandWithParameters;
	
	/**
	 * New builder to add parameters to.
	 * 
	 * @param command
	 *            command or commandline to start with
	 */
	public CommandParameterBuilder(String command) {
		// command must not be null, since StringBuilder rejects a null String.
		commandWithParameters = new StringBuilder(command);
	}
	
	/**
	 * Add parameter normally placeholder to command.
	 * 
	 * @param parameterValue the value which should be added as next parameter (single instance)
	 */
	public void addParameter(String parameterValue) {
		// A null value still adds a separator. Starting from "run", adding null and then "a b"
		// gives "run  a b". Values are appended without quoting, so inner spaces stay inside the
		// text.
		if(parameterValue == null) {
			parameterValue = "";
		}
		commandWithParameters.append(" ").append(parameterValue);
	}
	
	/**
	 * @return command from the builder with added parameters
	 */
	public String getCommandWithParameters() {
		return commandWithParameters.toString();
	}
}
