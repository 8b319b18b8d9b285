/*
 * Response model for terminate tips: a rule link plus several text blocks. Each block holds alert
 * and confirm strings, and some also hold cancel text. The nested classes are inner, non-static
 * classes, so creating one needs an enclosing TerminateTipsResponseModel instance. Code that
 * builds them without an outer object, such as reflective or parser-driven construction, has to
 * provide one.
 */
package com.garvidor.didi.model;

public class TerminateTipsResponseModel extends BaseResponse {

	private String mRuleLink;
	private BaseData2Model mNotContact;
	
	private TerminateOrder mTerminateOrder;
	private BaseData2Model mBrokeAppointment;
	/**
	 * Base text block with alert and confirm strings. BaseData2Model adds nothing to it, and
	 * BaseData3Model adds a cancel string.
	 */
	public class BaseDataModel {
		private String mAlert;
		private String mConfirm;
		public String getAlert() {
			return mAlert;
		}
		public void setAlert(String mAlert) {
			this.mAlert = mAlert;
		}
		public String getConfirm() {
			return mConfirm;
		}
		public void setConfirm(String mConfirm) {
			this.mConfirm = mConfirm;
		}
	}
	public class BaseData2Model extends BaseDataModel {}
	
	public class BaseData3Model extends BaseDataModel {
		private String mCancel;

		public String getCancel() {
			return mCancel;
		}

		public void setmCancel(String mCancel) {
			this.mCancel = mCancel;
		}
	}
	
	/**
	 * Groups three text blocks that each carry cancel text, under the agreement, complaint and
	 * special getters.
	 */
	public class TerminateOrder {
		private BaseData3Model mAgreement;
		private BaseData3Model mComplaint;
		private BaseData3Model mSpecial;
		
		public BaseData3Model getAgreement() {
			return mAgreement;
		}
		public void setAgreement(BaseData3Model mAgreement) {
			this.mAgreement = mAgreement;
		}
		public BaseData3Model getComplaint() {
			return mComplaint;
		}
		public void setComplaint(BaseData3Model mComplaint) {
			this.mComplaint = mComplaint;
		}
		public BaseData3Model getSpecial() {
			return mSpecial;
		}
		public void setSpecial(BaseData3Model mSpecial) {
			this.mSpecial = mSpecial;
		}
	}

	public String getRuleLink() {
		return mRuleLink;
	}

	public void setRuleLink(String mRuleLink) {
		this.mRuleLink = mRuleLink;
	}

	public BaseData2Model getNotContact() {
		return mNotContact;
	}

	public void setNotContact(BaseData2Model mNotContact) {
		this.mNotContact = mNotContact;
	}

	public TerminateOrder getTerminateOrder() {
		return mTerminateOrder;
	}

	public void setTerminateOrder(TerminateOrder mTerminateOrder) {
		this.mTerminateOrder = mTerminateOrder;
	}

	public BaseData2Model getBrokeAppointment() {
		return mBrokeAppointment;
	}

	public void setBrokeAppointment(BaseData2Model mBrokeAppointment) {
		this.mBrokeAppointment = mBrokeAppointment;
	}

}
