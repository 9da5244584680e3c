/*
 * Holds one doctor as eight public strings with getters and setters. MembersHomeActivity fills
 * only pname, imageurl, direction, post and exerience from a doctors entry, so rid, personCode and
 * mobile stay null on that path. The four text fields and the image are shown in the doctor row.
 */
package com.example.kuakeyisheng.brad;

//医生
public class Smell {

	/**
	 * One doctor: a TCM doctor or one of the family's doctors.
	 */
	private static final long serialVersionUID = 1L;
	public String rid;
	public String pname;//姓名
	public String imageurl;//图片路径
	public String direction;//专业方向
	public String personCode;//编号
	/**
	 * MembersHomeActivity reads this from the JSON key spelled the same way and shows it in the
	 * row's time view.
	 */
	public String exerience;//从业经验
	public String mobile;//电话
	public String post;//职务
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
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getPersonCode() {
		return personCode;
	}
	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public String getExerience() {
		return exerience;
	}
	public void setExerience(String exerience) {
		this.exerience = exerience;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}

}
