/*
 * Holds one login record as four public strings with getters and setters. AppTest saves one with
 * logeId "2" and a family rid through LoginDB to enter the member area.
 */
package com.example.kuakeyisheng.view;

//登录用户
public class User {

	/**
	 * The user LoginDB keeps: logeId is set once a login succeeded, rid is the family's rid.
	 */
	public String logeId;
	public String rid;
	public String logname;
	public String passWord;
	public String getLogeId() {
		return logeId;
	}
	public void setLogeId(String logeId) {
		this.logeId = logeId;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getLogname() {
		return logname;
	}
	public void setLogname(String logname) {
		this.logname = logname;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

}
