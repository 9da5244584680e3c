/*
 * Holds one family member's name, ID number and archive path, with the same fields and accessors
 * as Family and no checks or conversions.
 */
package com.example.kuakeyisheng.brad;

//家庭版
public class Familys {
	
	private static final long serialVersionUID = 1L;
	public String pname;//姓名
	public String personCode;//身份证号
	public String archivesPath;//档案路径
	public String getPersonCode() {
		return personCode;
	}
	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getArchivesPath() {
		return archivesPath;
	}
	public void setArchivesPath(String archivesPath) {
		this.archivesPath = archivesPath;
	}
	
}
