/*
 * Holds one referral as four public strings with getters and setters; the date and reason are free
 * text.
 */
package com.example.kuakeyisheng.brad;

//转诊记录
public class Referral {

	/**
	 * One referral.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both hospitals are kept by name as text. Separate from and to fields preserve the direction
	 * of the referral.
	 */
	public String fromHospital;//转出医院
	public String moveHospitalCause;//转诊事由
	public String moveHospitalDate;//转诊日期
	public String toHospital;//转入医院
	public String getFromHospital() {
		return fromHospital;
	}
	public void setFromHospital(String fromHospital) {
		this.fromHospital = fromHospital;
	}
	public String getMoveHospitalCause() {
		return moveHospitalCause;
	}
	public void setMoveHospitalCause(String moveHospitalCause) {
		this.moveHospitalCause = moveHospitalCause;
	}
	public String getMoveHospitalDate() {
		return moveHospitalDate;
	}
	public void setMoveHospitalDate(String moveHospitalDate) {
		this.moveHospitalDate = moveHospitalDate;
	}
	public String getToHospital() {
		return toHospital;
	}
	public void setToHospital(String toHospital) {
		this.toHospital = toHospital;
	}

}
