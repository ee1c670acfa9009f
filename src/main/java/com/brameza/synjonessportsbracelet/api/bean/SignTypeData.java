/*
 * Models the sign-type reply; each Obj entry holds Name, Value, Code and an int ID, and success is
 * a Boolean that can be null.
 */
package com.brameza.synjonessportsbracelet.api.bean;

import java.util.ArrayList;

public class SignTypeData {


    /**
     * success : true
     * msg :
     * obj : [{"Name":"0","Value":"200","Code":"OK","ID":0}]
     */

    public Boolean success;
    public String msg;
    public ArrayList<Obj> obj;

    public class Obj {
        public String Name;
        public String Value;
        public String Code;
        public int ID;
    }
}
