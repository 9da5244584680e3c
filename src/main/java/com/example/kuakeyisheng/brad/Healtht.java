/*
 * Holds one health item as five public strings. MembersHomeActivity fills every field from a
 * healthInfoes entry and shows the title, summary, date and image in a row. When the row is
 * clicked, it passes rid on as rid_health.
 */
package com.example.kuakeyisheng.brad;

//健康知识
public class Healtht {

	/**
	 * One health item: a health food or a health instruction.
	 */
	private static final long serialVersionUID = 1L;
	public String rid;
	public String imageurl;//图片路径
	public String summary;//摘要
	public String title;//标题
	public String createDate;//日期
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
