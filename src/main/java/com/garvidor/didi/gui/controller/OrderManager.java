/*
 * Keeps at most one order model in a lazily created shared instance. A held model counts as active
 * until its isExpired reports true, after which the next incoming order replaces it.
 */
package com.garvidor.didi.gui.controller;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.OrderModel;

public class OrderManager
{
	
	private static OrderManager mInstance = null;
	private OrderModel mModel = null;

	public synchronized static OrderManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new OrderManager();
		}
		return mInstance;
	}

	/**
	 * 是否有正在执行的订单
	 * 
	 * @return
	 */
	public synchronized boolean isThereActiveOrder()
	{
		boolean result = true;

		if (mModel == null || mModel.isExpired())
		{
			result = false;
		}
		else
		{
			DriverLog.writeAppLog("OrderComing mModel.getOrder():" + mModel.getOrder().mOrderId);
		}

		return result;

	}

	/**
	 * Stores the order and returns true only when nothing is held or the held order has expired; a
	 * null argument or a live order returns false and keeps the current model.
	 */
	public synchronized boolean orderComming(OrderModel orderModel)
	{
		boolean result = false;

		if (orderModel != null)
		{
			if (mModel == null || mModel.isExpired())
			{
				mModel = orderModel;
				result = true;
			}
			else
			{
				DriverLog.writeAppLog("OrderComing mModel.getOrder():" + mModel.getOrder().mOrderId);
				result = false;
			}
		}

		return result;
	}
	
	public OrderModel getOrderModel()
	{
	    return mModel;
	}

	/**
	 * 当前的订单所处状态是否是有效的状态 ,有过期
	 * @return
	 */
    public boolean isCurrentOrderValid() {
      if(mModel == null
          || mModel.isExpired()){
          return false;
      }
      return true;
    }

}
