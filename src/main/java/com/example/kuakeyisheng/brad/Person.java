/*
 * Holds one family member as five public strings. MembersHomeActivity fills all of them from a
 * persons entry and shows the name, age and image in a row. When the row is clicked, it passes
 * imageurl, pname, rid and personCode on.
 */
package com.example.kuakeyisheng.brad;

//家庭成员
public class Person {

	/**
	 * One family member.
	 */
	private static final long serialVersionUID = 1L;
	public String rid;
	public String pname;//姓名
	public String age;//年龄
	public String personCode;//编号
	public String imageurl;//图片路径
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getPersonCode() {
		return personCode;
	}
	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

}
