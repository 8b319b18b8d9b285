/*
 * Keeps one process-wide tracker that builds (type 1) and deletes (type 0) an order's push
 * relation, and re-sends those requests when they fail. buildRelation and deleteRelation send
 * through HttpRequest and remember one retry entity for each direction. Starting one direction for
 * an order disables the other direction's entity for that same order. The shared listener re-sends
 * on server code 102 or on error -2, but only for the order whose entity is currently held. Builds
 * retry without limit, while deletes retry only while the entity's count is below 2.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.PassengerPushRelationInfo;
import com.garvidor.didi.model.PushRelationRetryEntity;

public class PassengerPushRelationManager {
	/**
	 * Only the latest build and the latest delete are tracked. A new call replaces the previous
	 * entity, so responses for an earlier order no longer match and are not retried.
	 */
	private PushRelationRetryEntity mCurBuildPushRelationRequestEntity;
	private PushRelationRetryEntity mCurDeletePushRelationRequestEntity;
	
	/**
	 * The holder class delays creating the instance until getInstance() first runs, and class
	 * loading makes that one-time creation thread-safe.
	 */
	private static class SingletonHolder{		
		private static final PassengerPushRelationManager mInstance = new PassengerPushRelationManager();
	}
	
	public static final PassengerPushRelationManager getInstance(){
		return SingletonHolder.mInstance;
	}
	
	public void buildRelation(String orderID){
		HttpRequest.getPushRelation(mRelationListener, 1, orderID);
		mCurBuildPushRelationRequestEntity = new PushRelationRetryEntity(orderID);
		
		if (mCurDeletePushRelationRequestEntity != null && mCurDeletePushRelationRequestEntity.getOrderID().equals(orderID)){
			mCurDeletePushRelationRequestEntity.setDisable();
		}
	}
	
	public void deleteRelation(String orderID){
		HttpRequest.getPushRelation(mRelationListener, 0, orderID);
		mCurDeletePushRelationRequestEntity = new PushRelationRetryEntity(orderID);
		
		if (mCurBuildPushRelationRequestEntity != null && mCurBuildPushRelationRequestEntity.getOrderID().equals(orderID)){
			mCurBuildPushRelationRequestEntity.setDisable();
		}
	}
	
	public void stopBuildRelationRetry(String orderID){
		if (mCurBuildPushRelationRequestEntity != null){
			// For a different order, the field is cleared, so later responses for either order
			// find no entity and nothing is re-sent.
			if (mCurBuildPushRelationRequestEntity.getOrderID().equals(orderID)){
				mCurBuildPushRelationRequestEntity.setDisable();
			} else {
				mCurBuildPushRelationRequestEntity = null;
			}
		}
	}
	
	public void stopDeleteRelationRetry(String orderID){
		if (mCurDeletePushRelationRequestEntity != null){
			if (mCurDeletePushRelationRequestEntity.getOrderID().equals(orderID)){
				mCurDeletePushRelationRequestEntity.setDisable();
			} else {
				mCurDeletePushRelationRequestEntity = null;
			}
		}
	}

	private ResponseListener mRelationListener = new ResponseListener() {
		@Override
		public void onReceiveResponse(String requestID, String msg) {
			DriverLog.logInfo("pushRelationTest", msg);
			// A null parse result, or any code other than 102, ends handling without a retry.
			PassengerPushRelationInfo passengerPushRelationInfo = JSONParser
					.parsePassengerPushRelationResponse(msg);

			// 状态建立和删除失败,重试请求
			if (passengerPushRelationInfo != null
					&& passengerPushRelationInfo.mErrCode == 102) {
				int type = passengerPushRelationInfo.getType();
				String orderID = passengerPushRelationInfo.getOrderID();
				if (type == 1) { // 建立推送接口,不限重试次数
					if (mCurBuildPushRelationRequestEntity != null
							&& mCurBuildPushRelationRequestEntity.getOrderID()
									.equals(orderID)) {
						HttpRequest.getPushRelation(mRelationListener, type, orderID);	
						mCurBuildPushRelationRequestEntity.add();
					}
				} else {
					if (mCurDeletePushRelationRequestEntity != null
							&& mCurDeletePushRelationRequestEntity.getOrderID()
									.equals(orderID)) {
						// add() runs after each re-send, so deletes stop once the count reaches 2.
						if (mCurDeletePushRelationRequestEntity.getRetryNum() < 2) {
							HttpRequest.getPushRelation(mRelationListener,
									type, orderID);
							mCurDeletePushRelationRequestEntity.add();
						}
					}
				}
			}
		}

		@Override
		public void onReceiveError(String requestID, BaseResponse resp) {
			if (resp.mErrCode == -2){
				if (resp.mMarkParamBundle == null){
					return;	
				}
				
				// Bundle.getInt returns 0 when the key is missing, which routes to the delete
				// branch. A missing orderID gives null, which never matches a held entity.
				int type = resp.mMarkParamBundle.getInt("pushRelationType");
				String orderID = resp.mMarkParamBundle.getString("orderID");
				
				if (type == 1) { // 建立推送接口,不限重试次数
					if (mCurBuildPushRelationRequestEntity != null && mCurBuildPushRelationRequestEntity.getOrderID().equals(orderID)){
						HttpRequest.getPushRelation(mRelationListener, type, orderID);		
						mCurBuildPushRelationRequestEntity.add();
					}						
				} else {
					if (mCurDeletePushRelationRequestEntity != null && mCurDeletePushRelationRequestEntity.getOrderID().equals(orderID)){
						if (mCurDeletePushRelationRequestEntity.getRetryNum() < 2){
							HttpRequest.getPushRelation(mRelationListener, type, orderID);
							mCurDeletePushRelationRequestEntity.add();
						}					
					}
				}		
			}
		}

		@Override
		public void onReceiveResponse(String requestID, byte[] data) {
			return;
		}
	};

}
