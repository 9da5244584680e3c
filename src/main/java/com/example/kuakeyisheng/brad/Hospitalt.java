/*
 * Holds one check-up by its id and date, both public strings with a getter and setter each.
 */
package com.example.kuakeyisheng.brad;

//体检记录
public class Hospitalt {

	/**
	 * One check-up.
	 */
	private static final long serialVersionUID = 1L;
	public String rid;
	public String createDate;//体检日期
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
