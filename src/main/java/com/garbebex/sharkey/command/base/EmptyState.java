/*
 * A command with no fields or behaviour, marked Stateless.
 */
package com.garbebex.sharkey.command.base;

import com.garbebex.sharkey.command.Command;

public class EmptyState implements Command,Stateless
{
	public EmptyState()
	{
		super();
	}
}
