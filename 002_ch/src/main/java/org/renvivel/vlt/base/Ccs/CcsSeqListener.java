package org.renvivel.vlt.base.Ccs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * Commands are dispatched by reflection to public methods of the concrete subclass named after the
 * sub-command; one instance serves only the command type of its first event.
 */
public abstract class CcsSeqListener implements CcsCommandListener {
    
    public void cmdReceived(CcsCommandEvent ev) throws CcsException {
	Object returnObj = null;
	Method currentMethod = null;

	/*
	 * have a look at the class, most preferentially in subclasses, to see 
	 * if there is a public method for the given command and sub-command.
	 * The name of the method must be the same as the associated sub-command.
	 */
	
	if (theMethods.size() == 0) {
	    // The command type is fixed by the first event received; later events of another type are
	    // still dispatched using this first value.
	    command = ev.getKey().getCommand();
	    if (!command.equals("EVENT") && !command.equals("SCRIPT")) {
		throw new CcsException("cannot handle this command: " + ev);
	    }
	    // If no method qualifies, the table stays empty and the next event repeats this check.
	    initMethodsTable(command);
	}

	CcsDebug.println(5, "received " + command + " command: " + ev);

	/*
	 * for a SCRIPT command, we send back immediately a reply telling 
	 * the client that the request has been accepted
	 */

	if (command.equals("SCRIPT")) {
	    CcsDebug.println(5, "sending a 1st empty reply");
	    // This reply is not flagged as last, so a second reply must follow.
	    ev.sendReply("", false);
	}

	/*
	 * parse incoming buffer, to get sub-command and arguments, then find the associated method name
	 */

	parseBuffer(ev);
	currentMethod = (Method)theMethods.get(subCommand);
	if (currentMethod == null) {
	    throw new CcsException("method " + subCommand + " not found in class " + className);
	}

	/* Invoke the method corresponding to the given sub command. 
	 * The returned String is sent back as the last reply if the command is SCRIPT
         */

	try {
	    
	    // A null argsList invokes a no-argument method; a one-element array needs a single String
	    // parameter, otherwise IllegalArgumentException results.
	    returnObj = currentMethod.invoke(this, argsList);

	    if (command.equals("SCRIPT")) {
		CcsDebug.println(5, "Sending a last reply: " + returnObj);
		// The String returned by the method is sent as the last reply.
		ev.sendReply((String)returnObj, true, true);
	    } 
	} catch (IllegalAccessException iae) {
	    throw new CcsException("check access to method " + subCommand + " in class " + className + " (" + iae + ")");
	} catch (IllegalArgumentException iarge) {
	    throw new CcsException("check arguments of method " + subCommand + " in class " + className + " (" + iarge + ")");
	} catch (InvocationTargetException ite) {
	    // Exceptions thrown inside the invoked method arrive wrapped here.
	    throw new CcsException("check method " + subCommand + " in class " + className+ " (" + ite + ")");
	}	
    }
    
    /** 
     * Initialize the internal table used to get methods references.
     * It's populated with the public methods whose name is also a sub-command 
     * and that comply with the rules.
     * The rules for a SCRIPT command are: 
     * the return type must be String and the argument list must be void or have a single argument of type String.
     * The rules for an EVENT command are: 
     * the return type must be void and the argument list must be void or have a single argument of type String.
     */


    private void initMethodsTable(String command) {
	// getMethods() returns only public methods, inherited ones included, so the isPublic check
	// below always holds.
	Method[] methodList = getClass().getMethods();
	
	/* 
	 * for each method in the list, check that they are public, have the return type required
	 * by the command and have zero or one argument of type String. Finally, add it in this case
	 * to the methods table.
	 */

	for (int i = 0; i < methodList.length; i++) {
	    int modifier = methodList[i].getModifiers();
	    Class returnType = methodList[i].getReturnType();
	    Class[] params = methodList[i].getParameterTypes();

	    if (Modifier.isPublic(modifier) && 
		((command.equals("SCRIPT") && (returnType == String.class)) || (command.equals("EVENT") && (returnType == void.class))) && 
		(params.length == 0 || (params.length == 1 && params[0] == String.class))) {

		/* 
		 * we have got a valid method: add it to the table of methods
		 */

		String cmdName = methodList[i].getName();
		// Overloads share a name, so a later match replaces an earlier one; for "go" and
		// "go(String)", only one is kept.
		theMethods.put(cmdName, methodList[i]);
		CcsDebug.println(5, getClass().getName() + " has proper method for " + cmdName);
	    }
	}
    }

    /**
     * Parse the buffer of the incoming command, and split it into its sub-command and arguments.
     * The arguments are added in a Object array. If there are no arguments a null reference is passed.
     */

    private void parseBuffer(CcsCommandEvent ev) {

	String buffer = ev.getBuffer();
	// For "start  a b ", the sub-command is "start" and the single argument is "a b".
	int firstBlank = buffer.indexOf(" ");

	if (firstBlank != -1) {

	    /*
	     * The parameters, if any, are located after the first blank character in the buffer
	     */
	
	    subCommand = buffer.substring(0, firstBlank);
	    String params = buffer.substring(firstBlank + 1).trim();
	    if (params.length() != 0) {
		// A fresh array is built on each call, so an earlier argument never carries over.
		argsList = new Object[1];
		argsList[0] = params;
	    } else {
		argsList = null;
	    }

	} else {
	    subCommand = buffer;
	    argsList = null;
	}
    }

    /* what's the subclass name ? */

    private String className;
    /* table of methods per command */
    private Hashtable theMethods;
    /* argument list */
    private Object argsList [];
    /* command (EVENT or SCRIPT) */
    private String command;
    /* sub-command */
    private String subCommand;

    /* Class specific constructor */

    public CcsSeqListener () {
	className = getClass().getName();
	theMethods = new Hashtable();
	// This initial value is always replaced by parseBuffer before any invocation.
	argsList = new Object[1];
	argsList[0] = "";
    }
}
