/*
 * Holds one hospital stay as four public strings with getters and setters. The date is free text,
 * and nothing here checks or parses it.
 */
package com.example.kuakeyisheng.brad;

//住院记录
public class Hospital {

	/**
	 * One hospital stay.
	 */
	private static final long serialVersionUID = 1L;
	public String hospitalizedCause;//住院原因
	public String hospitalizedDate;//住院日期
	/**
	 * Hospital and doctor are stored by name only, with no id linking them to other records.
	 */
	public String hospitalName;//医院
	public String doctorName;//医生
	public String getHospitalizedCause() {
		return hospitalizedCause;
	}
	public void setHospitalizedCause(String hospitalizedCause) {
		this.hospitalizedCause = hospitalizedCause;
	}
	public String getHospitalizedDate() {
		return hospitalizedDate;
	}
	public void setHospitalizedDate(String hospitalizedDate) {
		this.hospitalizedDate = hospitalizedDate;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

}
