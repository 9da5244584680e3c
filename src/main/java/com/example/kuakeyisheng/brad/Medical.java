/*
 * Holds one visit record: the visit date, the doctor, the visit type and the visit result, all as
 * public strings with plain getters and setters.
 */
package com.example.kuakeyisheng.brad;

//就诊记录
public class Medical {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a string, so the date is not parsed or checked in this class.
	 */
	public String clinicsDate;//就诊日期
	public String doctorName;//医生
	public String clinicsStyle;//就诊方式
	public String clinicsResult;//就诊结果
	public String getClinicsDate() {
		return clinicsDate;
	}
	public void setClinicsDate(String clinicsDate) {
		this.clinicsDate = clinicsDate;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getClinicsStyle() {
		return clinicsStyle;
	}
	public void setClinicsStyle(String clinicsStyle) {
		this.clinicsStyle = clinicsStyle;
	}
	public String getClinicsResult() {
		return clinicsResult;
	}
	public void setClinicsResult(String clinicsResult) {
		this.clinicsResult = clinicsResult;
	}
	
}
