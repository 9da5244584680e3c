/*
 * Holds one question as five public strings with getters and setters: who asked it, its title, its
 * text, when it was asked, and in contents every reply together. The time is stored as text
 * exactly as received, with no parsing.
 */
package com.example.kuakeyisheng.brad;

//牧场问题
public class Pasture {

	/**
	 * One question of a ranch; contents holds its replies, one per line.
	 */
	private static final long serialVersionUID = 1L;
	public String title;//标题
	public String pname;//姓名
	public String content;//问题
	public String createDate;//提问时间
	public String contents;//回复
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}

}
