/*
 * Describes one school's server entry as strings: name, code, host, port, remark, logo, icon and
 * an enable flag. An instance is either built empty and filled through setters, or built with the
 * four connection fields at once. The enable flag is stored as raw text and only turned into a
 * boolean when read, through StringUtil.IsTrue.
 */
package com.brameza.synjonessportsbracelet.api.bean;

import com.brameza.synjonessportsbracelet.utils.StringUtil;

import java.io.Serializable;

public class SchoolInfo implements Serializable{
    /**
     * Information : {"ServerIP":"localhost:8099","Remark":"A","SchoolName":"科大","SchoolCode":"kedacai","LogoName":"aaa.png","Port":"9999","isEnable":"true"}
     */

    private static final long serialVersionUID = 1L;

    /**
     * Field names are the keys in the JSON sample, such as "SchoolName", "ServerIP" and the
     * lowercase "isEnable". Renaming them would break name-based mapping.
     */
    private String SchoolName;
    private String SchoolCode;
    /**
     * The host text may already carry a port, as in the sample "localhost:8099", while Port holds
     * its own value such as "9999".
     */
    private String ServerIP;
    private String Remark;
    private String LogoName;
    private String Port;
    private String isEnable;
    private String Icon;


    /**
     * Creates an entry with every field null, to be filled through the setters.
     */
    public SchoolInfo() {
    }

    /**
     * Leaves Remark, LogoName, isEnable and Icon null.
     */
    public SchoolInfo(String name, String code, String ip, String port) {
        this.SchoolName = name;
        this.SchoolCode = code;
        this.ServerIP = ip;
        this.Port = port;
    }


    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        this.SchoolName = schoolName;
    }

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.SchoolCode = schoolCode;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        this.ServerIP = serverIP;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getLogoName() {
        return LogoName;
    }

    public void setLogoName(String logoName) {
        this.LogoName = logoName;
    }

    public void setPort(String port) {
        this.Port = port;
    }

    public String getPort() {
        return this.Port;
    }

    public void setIsEnable(String IsEnable) {
        this.isEnable = IsEnable;
    }

    /**
     * The setter takes a String but this getter returns the boolean from StringUtil.IsTrue, so the
     * original text cannot be read back.
     */
    public boolean getIsEnable() {
        return (StringUtil.IsTrue(isEnable));
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        this.Icon = icon;
    }
}
