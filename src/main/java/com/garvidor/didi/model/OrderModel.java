/*
 * Tracks one displayed order from arrival to teardown. It runs a once-per-second countdown through
 * a forbid phase and then a grab phase, and plays the order announcement through DDPlayer. The
 * constructor picks one of two tick callbacks from the listen-pattern preference, and
 * startTickCount seeds the count, starts the timer, builds the play list and, for some orders,
 * fetches voice bytes over HTTP. Cancelled, strived or invalid results from the server are stashed
 * and applied through destroyOrderDelayed only when playback has finished and mCanGrab is true.
 * That check runs on arrival, when playback completes, and on the first grab-phase tick. Timer,
 * player, HTTP and main-thread callbacks share the fields: mWaitLock guards mIsWaitToResume and
 * mPlayComplete, and mTickCountListenerLock guards the listener.
 */
package com.garvidor.didi.model;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.OrderPreference;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.helper.OrderHelper;
import com.garvidor.didi.log.OrderLogManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.player.DDPlayer;
import com.garvidor.didi.player.OrderUpdateData;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.protobuf.DiDiProtobufGenerator;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.LocalTimer;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Once mIsExpired is true, grabSuccess, destroyOrderModel, destroyAndGetNewOne and
 * destroyOrderDelayed return without acting, so only the first teardown does any work.
 */
public class OrderModel {
	//---------------------------------------------------------------------------
	// 常量
	//---------------------------------------------------------------------------
	/** "此订单抢单成功"的动作 */
	public static final String ACTION_STRIVE_SUCCESS = "action_strive_success";

	/** 订单最长生存时间(超过这个时间订单视为过期) */
	private static final int MAX_ORDER_LIFE = 90000;

	/** 语音订单播必须在此时间之内完成,超过此时间则按照静默订单处理 */
	private static final int VOICE_ORDER_MAX_TIME = 20000;

	//---------------------------------------------------------------------------
	// 实例变量
	//---------------------------------------------------------------------------
	/** 是否手动删除 */
	private boolean mManualDel;

	/** 本地定时器 */
	private final LocalTimer mLocalTimer;

	/** Tick 计数的监听器 */
	private TickCountListener mTickCountListener;
	/** 操作 mTickCountListener 的锁 */
	private ReentrantLock mTickCountListenerLock = new ReentrantLock();

	/** 订单对象 */
	private final Order mOrder;

	/** 是否显示可以抢单 */
	private boolean mDispCanGrab = false;

	/** 是否可以抢单 */
	private boolean mCanGrab = false;

	/** 是否正在抢单 */
	private volatile boolean mIsGrabing = false;

	/** 订单是否过期 */
	private volatile boolean mIsExpired = false;

	/** 文本转语音是否播放完成 */
	private volatile boolean mPlayComplete = false;

	/** 订单取消 */
	private volatile OrderCancelled mCancelled = null;

	/** 抢单成功 */
	private volatile OrderStrived mStrived = null;

	/** 抢单失败 */
	private volatile StriveOrderResult mStriveOrderResult = null;

	/** 收到从服务器获取到的声音数据 (缓存) */
	private byte[] mVoiceData = null;

	/** 订单播报任务ID*/
	private int mPlayTaskId = -1;

	/** 抢单开始倒数计数 */
	private int mTickCount = 0;

	/** 转换播报语音订单为快速订单的标记*/
	private boolean mIsWaitToResume = false;

	/** 订单监听模式的锁*/
	private ReentrantLock mWaitLock = new ReentrantLock();

	/** 订单到达时间*/
	private long mStartTime = 0;

	//---------------------------------------------------------------------------
	// 定时器回调
	//---------------------------------------------------------------------------
	private LocalTimer.TickCallback mTickCallback = new LocalTimer.TickCallback() {
		// Trace with mGrabForbidTime 3 and mMaxGrabTime 10: it reports grabForbidTick 3, 2 and 1,
		// resets the count to 10, and reports grabWaitTick 10 down to 1. On the tick at 0 it
		// reports nothing, the count drops to -1, and destroyAndGetNewOne runs.
		public void onTick() {
			DriverLog.logDebug("TimerTick", "mTickCallback mTickCount:" + mTickCount);
			// 通知外部 Tick Count 发生改变
			if (mTickCount > 0) {
				// The lock keeps setTickCountListener and the teardown methods from changing the
				// listener while it is being called.
				mTickCountListenerLock.lock();
				if (mTickCountListener != null) {
					if (!mDispCanGrab) {
						mTickCountListener.grabForbidTick(mTickCount);
					} else {
						mTickCountListener.grabWaitTick(mTickCount);
					}
				}
				mTickCountListenerLock.unlock();
			}

			// 抢单倒计时开始时，回收此订单的抢单失败 和 抢单回调
			if (mCanGrab && mTickCount == mOrder.mMaxGrabTime - 1) {
				// 检查抢单结果是否合法
				// 说明：mCancelled, mStrived, mStriveOrderResult 是服务器发给我的
				boolean nextResult = false;
				// mCanGrab copies mDispCanGrab one tick late, so this is the first tick with
				// mCanGrab true; with a maximum of 10 that is count 9. The order of checks gives
				// cancelled priority over strived, and strived over invalid.
				if (mCancelled != null) {
					nextResult = destroyOrderDelayed(mCancelled);
				} else if (mStrived != null) {
					nextResult = destroyOrderDelayed(mStrived);
				} else if (mStriveOrderResult != null) {
					nextResult = destroyOrderDelayed(mStriveOrderResult);
				}
				if (nextResult) {
					// A stashed result that was applied has already zeroed the count and scheduled
					// a tick 3 s later, so returning here avoids scheduling a second tick.
					return;
				}
			}
			//计数器自减 等于0时再切换为可抢单状态
			mTickCount--;
			// This is assigned before the flip below, which is what makes mCanGrab trail
			// mDispCanGrab by one tick.
			mCanGrab = mDispCanGrab;
			if (mTickCount <= 0 && !mDispCanGrab) {
				mDispCanGrab = true;
				// The grab phase restarts from the maximum; once mDispCanGrab is true, this branch
				// cannot run again.
				mTickCount = mOrder.mMaxGrabTime;
			}

			// 开始定时等待
			if (mTickCount >= 0) {
				// One tick still runs at count 0. Only when the count goes negative is the order
				// torn down and a new one requested.
				mLocalTimer.tick(1000L);
			} else {
				// 显示倒计时结束后， 销毁订单
				destroyAndGetNewOne();
			}
		}
	};

	/**
	 * Quick-pattern tick with the same phases and the quick times. At the end of the forbid phase,
	 * if mInput is not 1 and playback has not finished, the countdown parks: mIsWaitToResume is
	 * set and the count stays at 0. One more tick then reports grabWaitTick(0), the count falls to
	 * -1, and the timer stops without teardown until mTimeout or onPlayComplete restarts it at
	 * mQuickMaxGrabTime.
	 */
	private LocalTimer.TickCallback mQuickTickCallback = new LocalTimer.TickCallback() {
		public void onTick() {
			DriverLog.logDebug("TimerTick", "mQuickTickCallback mTickCount:" + mTickCount);
			// 通知外部 Tick Count 发生改变
			if (mTickCount > 0) {
				mTickCountListenerLock.lock();
				if (mTickCountListener != null) {
					if (!mDispCanGrab) {
						mTickCountListener.grabForbidTick(mTickCount);
					} else {
						mTickCountListener.grabWaitTick(mTickCount);
					}
				}
				mTickCountListenerLock.unlock();
			} else {
				mWaitLock.lock();
				// While parked, this reports 0 to the listener as a grab-phase tick.
				if (mTickCount==0
					&& mDispCanGrab
					&& mIsWaitToResume) {
					// The wait lock is released before the listener lock is taken, so this branch
					// never holds both locks at once.
					mWaitLock.unlock();
					mTickCountListenerLock.lock();
					if (mTickCountListener != null) {
						mTickCountListener.grabWaitTick(mTickCount);
					}
					mTickCountListenerLock.unlock();
				} else {
					mWaitLock.unlock();
				}
			}

			if (mCanGrab && mTickCount == mOrder.mQuickMaxGrabTime - 1) {
				// 检查抢单结果是否合法
				boolean nextResult = false;
				if (mCancelled != null) {
					nextResult = destroyOrderDelayed(mCancelled);
				} else if (mStrived != null) {
					nextResult = destroyOrderDelayed(mStrived);
				} else if (mStriveOrderResult != null) {
					nextResult = destroyOrderDelayed(mStriveOrderResult);
				}
				if (nextResult) {
					mWaitLock.lock();
					mIsWaitToResume = false;
					mWaitLock.unlock();
					return;
				}
			}

			//计数器自减 等于0时再切换为可抢单状态
			mTickCount--;
			mCanGrab = mDispCanGrab;
			if (mTickCount <= 0 && !mDispCanGrab) {
				mDispCanGrab = true;
				mWaitLock.lock();
				// Orders with mInput 1, or whose playback has already completed, go straight into
				// the grab countdown.
				if(mOrder.mInput == 1 || mPlayComplete) {
					mWaitLock.unlock();
					mTickCount = mOrder.mQuickMaxGrabTime;
				} else {
					mIsWaitToResume = true;
					mWaitLock.unlock();
				}
			}

			// 开始定时等待
			mWaitLock.lock();
			if (mTickCount >= 0) {
				mLocalTimer.tick(1000L);
			} else {
				// A parked countdown sits at -1 and must neither reschedule nor tear down; a
				// resume restarts it.
				if(!mIsWaitToResume) {
					destroyAndGetNewOne();
				}
			}
			mWaitLock.unlock();
		}
	};

	/** 文本转语音超时*/
	private Runnable mTimeout = new Runnable() {
		// startTickCount posts this only when there is a voice part, and it fires 20 s later
		// unless onPlayComplete removes it first. It acts only if the quick countdown is parked,
		// and tick(0) restarts it at once with the full quick grab time. In listen pattern the
		// flag is never set, so it does nothing.
		@Override
		public void run() {
			mWaitLock.lock();
			if(mIsWaitToResume) {
				mIsWaitToResume = false;
				mTickCount = mOrder.mQuickMaxGrabTime;
				mLocalTimer.tick(0);
			}
			mWaitLock.unlock();
		}
	};

	//---------------------------------------------------------------------------
	// 回调监听器
	//---------------------------------------------------------------------------
	/** 文本转语音播放状态监听 */
	private PlayTask.PlayStateListener mPlayStateListener = new PlayTask.PlayStateListener() {
		@Override
		public void onPlayStart(int taskId) {
			// While this is false, canDestoryOrder refuses and stopPlay will stop the task.
			mWaitLock.lock();
			mPlayComplete = false;
			mWaitLock.unlock();
		}

		@Override
		public void onPlayComplete(int taskId) {
			// 移除文本转语音超时的 Runnable
			MainThreadHelper.removeTask(mTimeout);

			// 设置标志
			mWaitLock.lock();
			mPlayComplete = true;
			mWaitLock.unlock();

			// 这里有可能服务器直接返回 订单取消
			boolean destroyed = false;
			if (mCancelled != null) {
				destroyed = destroyOrderDelayed(mCancelled);
			} else if (mStrived != null) {
				destroyed = destroyOrderDelayed(mStrived);
			} else if (mStriveOrderResult != null) {
				destroyed = destroyOrderDelayed(mStriveOrderResult);
			}
			if (!destroyed) {
				// 文本长度比较短
				mWaitLock.lock();
				if(mIsWaitToResume) {
					mIsWaitToResume = false;
					mTickCount = mOrder.mQuickMaxGrabTime;
					mLocalTimer.tick(0);
				}
				mWaitLock.unlock();
			}
		}

		@Override
		public void onVoicePlayStateChanged(boolean start) {
			// 通知回调
			mTickCountListenerLock.lock();
			if (mTickCountListener != null) {
				mTickCountListener.voicePlayStatedChanged(start);
			}
			mTickCountListenerLock.unlock();
		}
	};

	/** 从HTTP获取语音 */
	private ResponseListener mGetVoiceListener = new ResponseListener() {
		@Override
		public void onReceiveError(String url, BaseResponse err) {
			// Error and text responses pass null update data to the player task, while byte
			// responses are cached and handed to it. All three are ignored while mPlayTaskId is
			// still -1.
			if(mPlayTaskId != -1) {
				final Context appContext = BaseApplication.getAppContext();
				OrderUpdateData updateData = null;
				DDPlayer.getInstance(appContext).updateTask(mPlayTaskId, updateData, appContext, null);
			}
		}

		@Override
		public void onReceiveResponse(String url, String s) {
			if(mPlayTaskId != -1) {
				final Context appContext = BaseApplication.getAppContext();
				OrderUpdateData updateData = null;
				DDPlayer.getInstance(appContext).updateTask(mPlayTaskId, updateData, appContext, null);
			}
		}

		@Override
		public void onReceiveResponse(String url, byte[] b) {
			if(mPlayTaskId != -1) {
				// 缓存
				mVoiceData = b;
				// 更新任务
				final Context appContext = BaseApplication.getAppContext();
				OrderUpdateData updateData = new OrderUpdateData();
				updateData.mVoiceData = b;
				DDPlayer.getInstance(appContext).updateTask(mPlayTaskId, updateData, appContext, null);
			}
		}
	};

	//---------------------------------------------------------------------------
	// Instance Methods
	//---------------------------------------------------------------------------
	/**
	 * 构造
	 */
	public OrderModel(Order order, TickCountListener listener) {
		// The tick callback is chosen here from the preference and stays fixed for the life of
		// this instance.
		mOrder = order;
		//根据播报模式创建不同的轮询Callback
		if (OrderPreference.getInstance().isListenPattern()) {
			mLocalTimer = new LocalTimer(mTickCallback);
		} else {
			mLocalTimer = new LocalTimer(mQuickTickCallback);
		}

		// 设置监听器
		mTickCountListenerLock.lock();
		mTickCountListener = listener;
		mTickCountListenerLock.unlock();

		mIsExpired = false;
		mDispCanGrab = false;
		mCanGrab = false;
	}

	/**
	 * 开始计数，同时播放订单文本
	 */
	public void startTickCount() {
		// tick(0) fires the first tick immediately. mStartTime is also the base for the 90 s limit
		// in isExpired.
		if (mOrder != null) {
			DriverLog.writeAppLog("OrderModel startTickCount()" + mOrder.mOrderId);
			OrderLogManager.instance().onOrderShow(mOrder.mOrderId);
			//播报模式和静默模式倒计时的mTickCount
			if (OrderPreference.getInstance().isListenPattern()) {
				mTickCount = mOrder.mGrabForbidTime;
			} else {
				mTickCount = mOrder.mQuickGrabForbidTime;
			}
			mStartTime = TimeUtils2.nowMillis();
			mLocalTimer.tick(0);
			// 开始播报语音
			DriverLog.writeAppLog("play order:" + mOrder.mOrderId);
			final Context appContext = BaseApplication.getAppContext();

			// Trace for listen pattern with mOrderType 0, mInput 0 and extra info set: the list
			// becomes voice_now, then mPlayText, then the fetched voice bytes, then the extra
			// info.
			ArrayList<PlayData> playDataList = new ArrayList<>();
			PlayData text = null;
			PlayData voice = null;
			if (OrderPreference.getInstance().isListenPattern()) {
				//播报基础文本
				if (mOrder.mOrderType == 0) {
					PlayData playData = new PlayData(R.raw.voice_now);
					playDataList.add(playData);
					if (mOrder.mInput == 0) {
						// This is a byte-type entry with no data yet; mGetVoiceListener fills it
						// later through updateTask.
						voice = new PlayData(PlayData.DataType.DATA_TYPE_BYTE);
						HttpRequest.doGetVoice(mGetVoiceListener, mOrder.mOrderId, mOrder.mAudioUrl);
					}
				} else {
					PlayData playData = new PlayData(R.raw.voice_booking);
					playDataList.add(playData);
				}

				//APP设置消息播报
				if(TextUtils.isEmpty(mOrder.mExtraInfo)) {
					text = new PlayData(mOrder.mPlayText);
				} else {
					// Without a voice part, the extra info is joined to the text with a space.
					// With one, the extra info is added after the voice entry instead.
					if (voice == null) {
						StringBuilder sb = new StringBuilder(String.valueOf(mOrder.mPlayText));
						sb.append(" ");
						sb.append(mOrder.mExtraInfo);
						text = new PlayData(sb.toString());
					} else {
						text = new PlayData(mOrder.mPlayText);
					}
					
				}
				playDataList.add(text);
			} else {
				//静默播报模式，区分开是不是语音单
				PlayData playData = new PlayData(R.raw.order_short_tip);
				playDataList.add(playData);
				if(mOrder.mOrderType == 0 && mOrder.mInput == 0){
					voice = new PlayData(PlayData.DataType.DATA_TYPE_BYTE);
					HttpRequest.doGetVoice(mGetVoiceListener, mOrder.mOrderId, mOrder.mAudioUrl);
				}
			}

			if(voice!=null) {
				playDataList.add(voice);
				// The voice must finish within 20 s, or mTimeout resumes a parked quick countdown
				// without it.
				MainThreadHelper.postDelayed(mTimeout, VOICE_ORDER_MAX_TIME);
				//语音订单播报内容包括APP设置的额外提醒消息是语音
				if(OrderPreference.getInstance().isListenPattern()) {
					if(!TextUtils.isEmpty(mOrder.mExtraInfo)) {
						PlayData extra = new PlayData(mOrder.mExtraInfo);
						playDataList.add(extra);
					}
				}
			}
			
			PlayTask task = new PlayTask(appContext, PlayTask.TaskType.TASK_TYPE_ORDER, playDataList, mPlayStateListener);
			// The returned id is what stopPlay and mGetVoiceListener use to reach this task.
			mPlayTaskId = DDPlayer.getInstance(appContext).play(task);
		}
	}

	/**
	 * 手动删除
	 */
	public void setmManualDel(boolean manualDel) {
		mManualDel = manualDel;
	}
	
	/**
	 * @brief 立即销毁订单对象，并重新获取订单信息
	 */
	public void destroyOrderByUsrAndGetNewOne() {
		OrderLogManager.instance().onOrderPrepareToDestroy(mOrder.mOrderId, 2);
		// 如果订单销毁成功，从服务器再次获取订单
		if (destroyOrderModel(true)) {
			// A new order is requested only if the destroy went through; it fails while a grab is
			// in progress or after an earlier teardown.
			final byte[] data = DiDiProtobufGenerator.generateGetOrder(mOrder.mOrderId, mManualDel);
			if (data != null) {
				final int eType = 2049;
				final PushManager pm = PushManager.getInstance(BaseApplication.getAppContext());
				pm.sendMsg(eType, data, null, null);
			}
		}
	}
	
	/**
	 * @brief 销毁订单对象
	 * @param callMainActivity，是否通知监听器
	 * @return 是否销毁成功
	 */
	public boolean destroyOrderModel(boolean callMainActivity) {
		// 检查是否锁定对象
		if (mIsExpired || mIsGrabing) {
			// In the refused case nothing changes, and the caller gets false.
			return false;
		}
		//销毁了语音播报单的屏幕锁
		OrderHelper.getInstance().releaseWakeLock();
		// 设置过期
		mIsExpired = true;
		// 停止计数
		mTickCount = 0;
		mWaitLock.lock();
		mIsWaitToResume = false;
		mWaitLock.unlock();
		// With the flag set, the listener gets orderInvalid(null, false) first. In both branches
		// the listener is dropped, so no later tick or voice event reaches it.
		if (callMainActivity) {
			mTickCountListenerLock.lock();
			if (mTickCountListener != null) {
				mTickCountListener.orderInvalid(null, false);
				mTickCountListener = null;
			}
			mTickCountListenerLock.unlock();
		} else {
			mTickCountListenerLock.lock();
			mTickCountListener = null;
			mTickCountListenerLock.unlock();
		}
		// 释放资源
		mLocalTimer.release();
		// 文本转语音任务(被主动让出后，文本不会再继续)
		stopPlay();
		// 去掉通知
		cancelOrderNotification(mOrder.mOrderId);
		OrderLogManager.instance().onOrderDestroy(mOrder.mOrderId);
		return true;
	}

	/**
	 * @brief 抢单成功后触发,执行销毁,释放资源的逻辑
	 */
	public void grabSuccess() {
		// 检查是否锁定对象
		if (mIsExpired || !mIsGrabing) {
			// The guard is the reverse of the other teardowns: it runs only between grabOrder and
			// finishGrabOrder, and only before expiry.
			return;
		}
		// 设置过期
		mIsExpired = true;
		// 停止计数
		mTickCount = 0;
		mWaitLock.lock();
		mIsWaitToResume = false;
		mWaitLock.unlock();
		// 释放资源
		mLocalTimer.release();
		mTickCountListenerLock.lock();
		if (mTickCountListener != null) {
			mTickCountListener.orderInvalid(null, false);
			mTickCountListener = null;
		}
		mTickCountListenerLock.unlock();
		// 文本转语音任务(被主动让出后，文本不会再继续)
		stopPlay();
		// 去掉通知
		cancelOrderNotification(mOrder.mOrderId);
		OrderLogManager.instance().onOrderDestroy(mOrder.mOrderId);
	}

	/**
	 * 标志为 正在抢单, 此时,订单对象不能够释放资源
	 */
	public void grabOrder() {
		// While this flag is set, destroyOrderModel and destroyAndGetNewOne return without acting.
		this.mIsGrabing = true;
	}

	/**
	 * 结束抢单状态,重置为false,此时,订单对象能够重置
	 */
	public void finishGrabOrder() {
		this.mIsGrabing = false;
	}

	/** 是否正在抢单 */
	public boolean isGrabing() {
		return this.mIsGrabing;
	}

	/**
	 * 获取当前订单对象
	 * @return Order 订单类型
	 */
	public Order getOrder() {
		return this.mOrder;
	}

	/**
	 * 获取语音数据
	 */
	public byte[] getVoiceData() {
		return this.mVoiceData;
	}

	/**
	 * 订单被取消:
	 * 先暂存起来,在播放完语音后,就销毁订单对象
	 * 播放完毕销毁订单对象,在PlayStateListener.onPlayComplete()
	 */
	public void orderCancelled(OrderCancelled cancelled) {
		// If canDestoryOrder is false now, the stashed result is retried when playback completes
		// and on the first grab-phase tick.
		this.mCancelled = cancelled;
		destroyOrderDelayed(cancelled);
	}

	/**
	 * 订单被抢
	 */
	public void orderStrived(OrderStrived strived) {
		this.mStrived = strived;
		destroyOrderDelayed(strived);
	}

	/**
	 * 订单无效
	 */
	public void orderInvalid(StriveOrderResult striveOrderResult) {
		this.mStriveOrderResult = striveOrderResult;
		destroyOrderDelayed(striveOrderResult);
	}

	/**
	 * @brief 过期由两个条件控制:
	 * 1. 订单已被标记为过期
	 * 2. 订单持有时间超过MAX_ORDER_LIFE=90000
	 */
	public boolean isExpired() {
		boolean ret = mIsExpired;
		// The time since startTickCount is in milliseconds, so 90000 is 90 s.
		ret |= TimeUtils2.nowMillis() - mStartTime >= MAX_ORDER_LIFE;
		return ret;
	}

	/** 订单当前状态 是否可抢单？ */
	public boolean isCanGrab() {
		// This value trails the displayed grab state by one tick.
		return this.mCanGrab;
	}

	/**
	 * 获取 倒计时时间
	 */
	public int getTickCount() {
		return mTickCount;
	}

	/**
	 * 做消息播报
	 */
	public boolean isPlayingVoice() {
		// Returns true while the quick countdown is parked waiting for playback to finish.
		boolean ret = false;
		mWaitLock.lock();
		ret = mIsWaitToResume;
		mWaitLock.unlock();
		return ret;
	}

	/** 设置 Tick 计数的监听器 */
	public void setTickCountListener(TickCountListener listener) {
		mTickCountListenerLock.lock();
		mTickCountListener = listener;
		mTickCountListenerLock.unlock();
	}

	/**
	 * 停止播报订单内容
	 */
	public void stopPlay() {
		// 文本转语音任务(被主动让出后，文本不会再继续)
		mWaitLock.lock();
		// Only a task that has started and not completed is stopped; the play-complete log is
		// written in either case.
		if (!mPlayComplete && mPlayTaskId >= 0) {
			mWaitLock.unlock();
			DDPlayer.getInstance(BaseApplication.getAppContext()).stop(mPlayTaskId);
		}else {
			mWaitLock.unlock();
		}
		OrderLogManager.instance().onOrderPlayComplete(mOrder.mOrderId);
	}

	/**
	 * 销毁订单对象,并重新获取订单信息
	 */
	public void destroyAndGetNewOne() {
		// 检查是否锁定对象
		if (mIsExpired || mIsGrabing) {
			// The tick callbacks call this once the count goes below zero, including 3 s after
			// destroyOrderDelayed.
			return;
		}
		//销毁了语音播报单的屏幕锁
		OrderHelper.getInstance().releaseWakeLock();
		// 设置过期
		mIsExpired = true;
		// 停止计数
		mTickCount = 0;
		mWaitLock.lock();
		mIsWaitToResume = false;
		mWaitLock.unlock();
		
		mTickCountListenerLock.lock();
		if (mTickCountListener != null) {
			// Unlike the other teardowns, this passes true for destroyOrderCard.
			mTickCountListener.orderInvalid(null, true);
			mTickCountListener = null;
		}
		mTickCountListenerLock.unlock();
		// 释放资源
		mLocalTimer.release();
		// 文本转语音任务(被主动让出后，文本不会再继续)
		stopPlay();
		// 去掉通知
		cancelOrderNotification(mOrder.mOrderId);
		// 消息通知服务器获取新订单
		final byte[] data = DiDiProtobufGenerator.generateGetOrder(mOrder.mOrderId, mManualDel);
		if (data != null) {
			final int eType = 2049;
			final PushManager pm = PushManager.getInstance(BaseApplication.getAppContext());
			pm.sendMsg(eType, data, null, null);
		}
		OrderLogManager.instance().onOrderDestroy(mOrder.mOrderId);
	}

	/**
	 * Both must hold: playback has completed and the grab phase has been reached.
	 */
	private boolean canDestoryOrder() {
		mWaitLock.lock();
		//订单播报播放完成和抢单回调已经收到时，才能销毁订单对象
		boolean ret = mPlayComplete && mCanGrab;
		mWaitLock.unlock();
		return ret;
	}

	/** 销毁订单对象,延迟 3s 释放资源 */
	private boolean destroyOrderDelayed(BaseModel model) {
		// This does not set mIsExpired. It zeroes the count and reticks after 3 s, so that next
		// tick drops the count to -1 and calls destroyAndGetNewOne for full teardown and a new
		// order. It returns true only when that tick was scheduled.
		boolean ret = false;
		if (canDestoryOrder()) {
			if (!mIsExpired) {
				// 通知外部 定时器停止 (延迟 3s 释放资源)
				mTickCountListenerLock.lock();
				if (mTickCountListener != null) {
					mTickCountListener.orderInvalid(model, false);
				}
				mTickCountListenerLock.unlock();
				mTickCount = 0;
				//订单对象已经从服务器返回results,适时切换标记使定时器继续进行
				//在文本转语音播报期间,订单已经被取消,这里需要切换,使定时器继续进行，结果是，播报结束，销毁订单对象
				// 允许 定时器 轮询生效
				mWaitLock.lock();
				// Clearing the park flag sends the quick callback to teardown instead of parking
				// again.
				mIsWaitToResume = false;
				mWaitLock.unlock();
				mLocalTimer.retick(3000L);
				//去掉通知
				cancelOrderNotification(mOrder.mOrderId);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 删除当前订单的 通知 Notification
	 * @param orderId 订单ID
	 */
	private void cancelOrderNotification(String orderId) {
		// The notification id is derived from the order id string through AppUtils.getOrderId.
		int notifyId = AppUtils.getOrderId(orderId);
		NotificationManager nm = (NotificationManager) BaseApplication.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(notifyId);
	}

	//---------------------------------------------------------------------------
	// 内部类型定义
	//---------------------------------------------------------------------------
	/**
	 * 	当时钟跳时通知的接口
	 */
	public static abstract class TickCountListener {
		/**
		 * grabForbidTick receives forbid-phase counts and grabWaitTick grab-phase counts. The
		 * other two hooks do nothing unless overridden, and orderInvalid receives destroyOrderCard
		 * true only from destroyAndGetNewOne.
		 */
		public abstract void grabForbidTick(int tickCount);//禁抢
		public abstract void grabWaitTick(int tickCount);//可抢
		public void voicePlayStatedChanged(boolean start) {}
		public void orderInvalid(final BaseModel model, final boolean destroyOrderCard) {}
	}
}
