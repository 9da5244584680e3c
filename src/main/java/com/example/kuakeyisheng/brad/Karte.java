/*
 * Holds one family medical-record entry: the person's name, visit date, visit type, image path and
 * the values ym, rid and familyRid. All of them are public strings with plain getters and setters.
 */
package com.example.kuakeyisheng.brad;

//家庭病历档案Karte
public class Karte {

	private static final long serialVersionUID = 1L;
	public String pname;//姓名
	public String ym;
	public String rid;
	public String familyRid;
	/**
	 * Kept as text, so the date is not parsed or checked here and takes whatever format the source
	 * gives.
	 */
	public String clinicsDate;//就诊日期
	public String clinicsStyle;//就诊方式
	public String imageurl;//图片路径
	
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getYm() {
		return ym;
	}
	public void setYm(String ym) {
		this.ym = ym;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getFamilyRid() {
		return familyRid;
	}
	public void setFamilyRid(String familyRid) {
		this.familyRid = familyRid;
	}
	public String getClinicsDate() {
		return clinicsDate;
	}
	public void setClinicsDate(String clinicsDate) {
		this.clinicsDate = clinicsDate;
	}
	public String getClinicsStyle() {
		return clinicsStyle;
	}
	public void setClinicsStyle(String clinicsStyle) {
		this.clinicsStyle = clinicsStyle;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	
	
}
