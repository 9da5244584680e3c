/*
 * Holds one therapy entry's id, title and image address as public strings with matching getters
 * and setters; Gridp inherits all three.
 */
package com.example.kuakeyisheng.brad;

//养生模式
public class Grid {

	/**
	 * One therapy of the care page.
	 */
	private static final long serialVersionUID = 1L;
	public String rid;
	public String title;//标题
	public String imageurl;//图片路径
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

}
