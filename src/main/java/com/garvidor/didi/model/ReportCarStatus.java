/*
 * Carries a car status code, a success flag and a pre-order window made of start and end day and
 * hour integers. The status is set by the constructor and can be changed later through its setter.
 */
package com.garvidor.didi.model;

public class ReportCarStatus {

	private int status;
	private boolean success;
	private int mPreOrderStartDay;
	private int mPreOrderStartHour;
	private int mPreOrderToDay;
	private int mPreOrderToHour;

	/**
	 * There is no no-argument constructor, so every instance starts with a status, while the flag
	 * and window fields stay false and zero until they are set.
	 */
	public ReportCarStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getPreOrderStartDay() {
		return mPreOrderStartDay;
	}

	public void setPreOrderStartDay(int preOrderStartDay) {
		this.mPreOrderStartDay = preOrderStartDay;
	}

	public int getPreOrderStartHour() {
		return mPreOrderStartHour;
	}

	public void setPreOrderStartHour(int preOrderStartHour) {
		this.mPreOrderStartHour = preOrderStartHour;
	}

	public int getPreOrderToDay() {
		return mPreOrderToDay;
	}

	public void setPreOrderToDay(int preOrderToDay) {
		this.mPreOrderToDay = preOrderToDay;
	}

	public int getPreOrderToHour() {
		return mPreOrderToHour;
	}

	public void setPreOrderToHour(int preOrderToHour) {
		this.mPreOrderToHour = preOrderToHour;
	}
}
