/*
 * Holds one user rating as three public strings with getters and setters; the date is kept as text
 * and is not parsed here.
 */
package com.example.kuakeyisheng.brad;

//用户评价
public class Apply {

	/**
	 * One user rating: who wrote it, when, and what.
	 */
	private static final long serialVersionUID = 1L;
	public String createDate;//评价时间
	public String pname;//姓名
	public String content;//内容
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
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

}
