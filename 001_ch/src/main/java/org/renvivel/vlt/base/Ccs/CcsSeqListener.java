package org.renvivel.vlt.base.Ccs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * Base class for command handlers. A public method of the subclass is chosen by the first word of
 * the command buffer and invoked by reflection.
 */
public abstract class CcsSeqListener implements CcsCommandListener
{
	public void cmdReceived(CcsCommandEvent evt) throws CcsException
	{
		Method meth;
		Object retOb;

		// Init methods table only if it has not already been done
		if (theMethods.size() == 0) {
		        // The table is filled only while it is empty. The first command's type, EVENT or
		        // SCRIPT, decides which methods are found, and order is set only then. If no
		        // method matches, this check runs again on the next command.
		        order = evt.getKey().getCommand();
			
			/* Abort if event is not script or event */
			if(!order.equals("EVENT") && !order.equals("SCRIPT"))
			      throw new CcsException("cannot handle this command: " + evt);
			initMethodsTable(order);
		} 
		CcsDebug.println(5, "received " + order + " command: " + evt);

		// if the incoming event is a SCRIPT command we have to send the reply
		if (order.equals("SCRIPT")) {
			// the first reply must be empty in any case
			CcsDebug.println(5, "sending a 1st empty reply");
			// The empty reply goes out before parsing, so it is sent even when no method matches.
			evt.sendReply("",false);
		}

		// extract the subcommand from the buffer: sets:
		// subCommand and argsList
		parseBuffer(evt);

		// call the associated method: this will throw an exception if nothing
		// found
		meth = theMethods.get(subCommand);
		// A null argsList calls a method with no parameters. A count that does not match gives
		// IllegalArgumentException.
		if (meth == null) {
			throw new CcsException("method " + subCommand 
			    + " not found in class " + className);
		}

		try {
			// call the method
			retOb = meth.invoke(this, argsList);
 
			// if it is a script we have to send back the reply
			if (order.equals("SCRIPT")) {
				CcsDebug.println(5, "Sending a last reply: " + retOb);
				// The method's String result is the final reply. EVENT methods return void, so
				// nothing is sent for them.
				evt.sendReply((String)retOb, true, true);
			}
		} catch (IllegalAccessException e) {
			throw new CcsException("check access to method " + subCommand
				+ " in class " + className + " (" + e + ")");
		} catch (IllegalArgumentException e) {
			throw new CcsException("check arguments of method " + subCommand
				+ " in class " + className + " (" + e + ")");
		} catch (InvocationTargetException e) {
			throw new CcsException("check method " + subCommand + " in class " 
				+ className + " (" + e + ")");
		}
		return;
	}

	//
	// places in the internal table all public methods with the return type
	// matching the given command type and taking no or one String parameter.
	//
	private void initMethodsTable(String type) /* "EVENT" or "SCRIPT" */
	{
		Class retType;
		Class param[];
		int mod;
		String methodName;

		// Inherited public methods such as toString() also qualify. For overloads, a later method
		// of the same name replaces an earlier one.
		Method[] theMeths = this.getClass().getMethods();

		for (int i=0; i<theMeths.length; i++) {
			mod = theMeths[i].getModifiers();
			retType = theMeths[i].getReturnType();
			param = theMeths[i].getParameterTypes();
			if (!Modifier.isPublic(mod))
				continue;
			// if script we are looking for a String return value
			if (type.equals("SCRIPT")) {
				if (retType != String.class)  
				        continue;
			} else if (type.equals("EVENT")) {
				if (retType != void.class)
					continue;
			} else {
				// nobody will get here
				continue;	
			}
			if (param.length == 0 || (param.length == 1 && 
			    param[0] == String.class))
			{
				methodName = theMeths[i].getName();
				theMethods.put(methodName, theMeths[i]);
				CcsDebug.println(5, this.getClass().getName() + 
				      " has proper method for " + methodName);
			}
		}
	}

	// Fills the global argsList and subCommand vars
	private void parseBuffer(CcsCommandEvent evt)
	{
		int i;
		String arg;
		String buffer = evt.getBuffer();
		
		// "MOVE  12 34 " gives subCommand "MOVE" and argument "12 34". "MOVE " and "STOP" give no
		// argument.
		if ((i = buffer.indexOf(" ")) != -1) {
			subCommand = buffer.substring(0, i);
			arg = buffer.substring(i+1).trim();
			//
			// interpret any string as a command with a single parameter
			// (the rest of the buffer string). If the string is empty we assume
			// no parameters
			if (arg.length() != 0) {
				argsList = new Object[1];
				argsList[0] = arg;
			} else {
				argsList = null;
			}
		} else {
			subCommand = buffer;
			argsList = null;
		}
	}	

	//
	// a pointer to the extracted subcommand arguments
	//
	private Object argsList[] = {""};
	//
	// we cache the command just to know if the incoming event is
	// an SCRIPT command and to make output user-friendly
	//
	private String order;
	//
	// the name of the subcommand
	//
	private String subCommand;
	//
	// a pointer to the class name (used in the exception message)
	//
	private String className = getClass().getName();
	//
	// the Hash table where all the appropriate methods are stored
	// during the initMethodsTable() call 
	//
	private Hashtable<String, Method> theMethods = new Hashtable<String, Method>();

}
