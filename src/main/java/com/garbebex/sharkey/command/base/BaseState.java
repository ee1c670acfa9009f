package com.garbebex.sharkey.command.base;

import com.garbebex.sharkey.ble.connect.cmd.CmdResp;
import com.garbebex.sharkey.command.Command;

public class BaseState implements Command,ContextAware{
	
	private CmdResp context;
	public BaseState(CmdResp context){
		this.context=context;
	}
	public CmdResp getContext(){
		return context;
	}
	
}
