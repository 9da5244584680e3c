/*
 * Holds one pulse record as five public strings with getters and setters: who was examined, when,
 * the image address, the pulse reading and the diagnosis.
 */
package com.example.kuakeyisheng.brad;

//把脉记录
public class Venation {

	/**
	 * One pulse record.
	 */
	private static final long serialVersionUID = 1L;
	public String pname;//姓名
	public String content;//诊断
	public String imageurl;//图片路径
	public String pulseDate;//把脉日期
	/**
	 * pulseResult holds the pulse as read and content the diagnosis, each as plain text.
	 */
	public String pulseResult;//脉象
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getPulseDate() {
		return pulseDate;
	}
	public void setPulseDate(String pulseDate) {
		this.pulseDate = pulseDate;
	}
	public String getPulseResult() {
		return pulseResult;
	}
	public void setPulseResult(String pulseResult) {
		this.pulseResult = pulseResult;
	}

}
