/*
 * A command that carries a BaseResp as its context, set once in the constructor and read through
 * getContext.
 */
package com.garbebex.sharkey.command.base;

import com.garbebex.sharkey.device.protocol.cmd.BaseResp;
import com.garbebex.sharkey.command.Command;

public class BaseState implements Command,ContextAware{
	
	private BaseResp context;
	public BaseState(BaseResp context){
		this.context=context;
	}
	public BaseResp getContext(){
		return context;
	}
	
}
