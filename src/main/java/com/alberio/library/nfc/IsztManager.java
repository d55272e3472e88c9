/*
 * Drives card reads and recharges for the IsztInterfaces entry points. Each call records the job
 * in businessType, sendBusiness, amount and order fields, then starts a worker thread for the tag.
 * Tags without NfcF get one thread that reads (checkCardThread) or recharges
 * (CommonCardRechargeThread) directly. NfcF tags always start with a read pass posting to
 * checkCardHandler, whose message 4 reports the card or starts cCardRechargeThread. Workers never
 * call IsztCallBack themselves; results arrive through the two handlers, on the thread whose
 * Looper they bound to at construction.
 */
package com.alberio.library.nfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Handler;
import android.os.Message;

import com.alberio.library.global.AppGlobalConstant;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.interfaces.IsztInterfaces;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.CardInfoRecharge;
import com.alberio.library.util.LogUtil;
import com.alberio.library.util.StringUtil;

/**
 * Description: 卡操作管理类 </br>
 */
public class IsztManager implements IsztInterfaces {

    /**
     * Filled only by checkCardThread for tags without NfcF, and reported by message 0 of
     * checkCardHandler.
     */
    private CardInfoBase cardInfo; //读卡信息类
    /**
     * Last thread started by checkCCardThread, CommonCardRechargeThread or cCardRechargeThread;
     * dispatch interrupts it if still alive before starting another.
     */
    private Thread cardThread;
    /**
     * 0 means card query, 1 recharge and 2 online card query. Message 4 on checkCardHandler acts
     * on all three.
     */
    private int businessType = 0;
    /**
     * Card data from the NfcF read pass; cCardRechargeThread reuses this same object, so the
     * recharge carries the phyId and settings from that pass.
     */
    private CardInfoRecharge cardForReadC; //读卡信息类
    /**
     * Set by an A-card recharge and never cleared, so once set, rechargeHandler takes the balance
     * from it ahead of cardForReadC.
     */
    private CardInfoRecharge cardInfoA; //读卡信息类
    /**
     * Shared channel for the read path only; CommonCardRechargeThread makes its own local
     * instance.
     */
    private NfcCardOperations nfcA = new IsoDepChannel();
    private NfcFCardReader nfcC = new NfcFCardReader(); //读卡
    private int rechargeMoney; //充值金额
    private String rechargeOrderNumber; //订单号
    /**
     * Business code sent with a recharge; recharge and onlineCheckCard each set it before starting
     * a job.
     */
    private String sendBusiness = "801110"; //机具，充值

    private IsztCallBack mIsztCallBack; //充值或读卡信息异步回调
    private Context mContext;//上下文对象

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs IsztManager and runs callbacks there; checkCardHandler does the same.
     */
    @SuppressLint("HandlerLeak")
    private Handler rechargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Balance passed with every result: overMoney parsed as a long from cardInfoA if it
            // exists, else from cardForReadC, else 0; a non-numeric value throws
            // NumberFormatException here.
            Long overMoney = (long) 0;
            if (cardInfoA != null) {
                if (StringUtil.isNotEmpty(cardInfoA.getOverMoney())) {
                    overMoney = Long.parseLong(cardInfoA.getOverMoney());
                }
            } else if (cardForReadC != null) {
                if (StringUtil.isNotEmpty(cardForReadC.getOverMoney())) {
                    overMoney = Long.parseLong(cardForReadC.getOverMoney());
                }
            }
            switch (msg.what) {
                case 0://充值失败 0
                    mIsztCallBack.rechargeResult(0, overMoney);
                    break;
                case 1://充值成功 1
                    mIsztCallBack.rechargeResult(2, overMoney);
                    break;
                case 2://充值失败 2
                    if (msg.obj != null) {
                        // msg.obj must be a Long for what 2 and an Integer for what 3, or the cast
                        // throws on the handler thread.
                        long t = (Long) msg.obj;
                        if (t == 20010) {// 卡无法连接
                            mIsztCallBack.rechargeResult(3, overMoney);
                        } else if (t == 60003) {// 请更换天线
                            mIsztCallBack.rechargeResult(4, overMoney);
                        } else {
                            mIsztCallBack.rechargeResult(1, overMoney);
                        }
                    } else {
                        mIsztCallBack.rechargeResult(1, overMoney);
                    }
                    break;
                case 3://充值进度 3
                    int t = (Integer) msg.obj;
                    mIsztCallBack.rechargeProgress(t);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler checkCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 查询卡信息成功（包含异地卡）
                    cardInfo.setOverMoney(cardInfo.getOverMoney());
                    mIsztCallBack.checkCardResult(true, cardInfo);
                    break;
                case 1:// 查询卡信息失败（包含异地卡）
                    mIsztCallBack.checkCardResult(false, null);
                    break;
                case 3:// 进度条
                    int t = (Integer) msg.obj;
                    break;
                // Posted by the NfcF read pass. businessType decides whether to report the card or
                // send it on with sendBusiness; value 2 sends it as the online card check.
                case 4://充值回调
                    if (businessType == 0) {  //当前为查询卡状态-消费卡
                        mIsztCallBack.checkCardResult(true, cardForReadC);
                    } else if (businessType == 1 || businessType == 2) {  //当前为充值流程或在线查询卡-消费卡
                        if (cardThread != null && cardThread.isAlive()) {
                            cardThread.interrupt();
                        }
                        cCardRechargeThread();//消费卡充值操作
                    }
                    break;
                case 5:// 查询卡信息失败
                    // Message 5 is the NfcF read pass failing; during recharge or online check it
                    // is reported as recharge failure code 1 with a zero balance.
                    if (businessType == 0) {
                        mIsztCallBack.checkCardResult(false, null);
                    } else {
                        mIsztCallBack.rechargeResult(1, (long) 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 构造方法
     *
     * @param context     上下文
     * @param mIsztCallBack 操作卡回调接口
     */
    public IsztManager(Context context, IsztCallBack mIsztCallBack) {
        // 初始化变量
        this.mIsztCallBack = mIsztCallBack;
        this.mContext = context;

    }

    /**
     * Description: 充值 根据卡类型（NfcF消费卡或其他卡）选择处理流程
     *
     * @param tag
     */
    private void rechargeGdCard(Tag tag) {
        // NfcF tags always start with the read pass, and the recharge itself follows from message
        // 4; a null tag fails at once on the caller's thread rather than through a handler.
        if (tag != null) {
            if (NfcF.get(tag) != null) { //消费卡
                if (cardThread != null && cardThread.isAlive()) {
                    cardThread.interrupt();
                }
                checkCCardThread(tag);
            } else {
                if (cardThread != null && cardThread.isAlive()) {
                    cardThread.interrupt();
                }
                CommonCardRechargeThread(tag);
            }
        } else {
            mIsztCallBack.rechargeResult(1, (long) 0);
        }

    }

    /**
     * Description: 查询卡信息 根据卡类型（NfcF消费卡或其他卡）选择处理流程
     *
     * @param tag
     */
    private void checkGdCard(Tag tag) {
        if (tag != null) {
            if (NfcF.get(tag) != null) { // 当前为查询卡状态操作-消费卡
                if (cardThread != null && cardThread.isAlive()) {
                    cardThread.interrupt();
                }
                checkCCardThread(tag);
            } else {
                if (cardThread != null && cardThread.isAlive()) {
                    cardThread.interrupt();
                }
                checkCardThread(tag);
            }
        } else {
            mIsztCallBack.checkCardResult(false, null);
        }
    }


    //查询卡信息子线程
    private void checkCardThread(final android.nfc.Tag tag) {
        // This thread is not stored in cardThread, so later calls cannot interrupt it. closeChannel
        // runs in finally whether or not reading succeeded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (nfcA.openChannel(tag)) {
                        cardInfo = nfcA.getCardInfo();
                        // If getCardInfo returns null, toString throws here and the catch sends
                        // message 1, so the check below only sees a non-null cardInfo.
                        LogUtil.printLog("BaseCard", cardInfo.toString());

                        if (cardInfo != null && !StringUtil.isEmpty(cardInfo.getCardNo()) && !StringUtil.isEmpty(cardInfo.getOverMoney())) {
                            checkCardHandler.sendEmptyMessage(0);
                        } else {
                            checkCardHandler.sendEmptyMessage(1);
                        }
                    } else {
                        checkCardHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkCardHandler.sendEmptyMessage(1);
                } finally {
                    nfcA.closeChannel(tag);
                }
            }
        }).start();
    }

    //查询消费卡信息线程
    private void checkCCardThread(final Tag tag) {
        Runnable mRunnable = new Runnable() {
            public void run() {
                try {
                    if (nfcC.openChannel(tag)) {
                        // A read-only pass: zero amount, no order number. phyId is read after
                        // openChannel because openChannel fills it.
                        cardForReadC = new CardInfoRecharge();
                        cardForReadC.setOrderNO(null); // 订单号为充值的订单号
                        cardForReadC.setBusinessType("800012"); // 业务类型为充值(我方机具)
                        cardForReadC.setCardPhyType((byte) 0);
                        cardForReadC.setHold1((byte) 1);
                        cardForReadC.setRechargeMoney(0); // 充值操作为0
                        cardForReadC.setPhyID(nfcC.phyId);
                        // Results go to checkCardHandler, not rechargeHandler, so this pass ends
                        // in message 4 or 5 there.
                        nfcC.recharge(cardForReadC, checkCardHandler);
                    } else {
                        checkCardHandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkCardHandler.sendEmptyMessage(5);
                } finally {
                    // In NfcFCardReader closeChannel only clears nfcF, so nfcC keeps its session
                    // object for cCardRechargeThread.
                    nfcC.closeChannel(tag);
                }
            }
        };
        cardThread = new Thread(mRunnable);
        cardThread.start();
    }

    /**
     * Description: 普通卡充值线程
     * 1.查询A卡信息；
     * 2.给A卡充钱；
     *
     * @param tag :卡数据体
     */
    private void CommonCardRechargeThread(final Tag tag) {
        Runnable mRunnable = new Runnable() {
            public void run() {
                // A fresh local channel per recharge, shadowing the field, so this thread shares
                // no channel state with the read path.
                NfcCardOperations nfcA = new IsoDepChannel();
                boolean channelOpen;
                try {
                    // If openChannel throws, the channel is closed and failure posted before
                    // returning; a false result also posts failure, and the channel is closed
                    // after either branch below.
                    channelOpen = nfcA.openChannel(tag);
                } catch (Exception e) {
                    nfcA.closeChannel(tag);
                    e.printStackTrace();
                    // Reported on the main thread through rechargeHandler.
                    postRechargeFailed();
                    return;
                }
                if (channelOpen) {
                    // 给A卡充值
                    cardInfoA = new CardInfoRecharge();
                    cardInfoA.setBusinessType(sendBusiness); // 机具充值
                    cardInfoA.setCardPhyType((byte) 1); // A卡
                    cardInfoA.setHold1((byte) 1); // 充值
                    cardInfoA.setOrderNO(rechargeOrderNumber);
                    cardInfoA.setRechargeMoney(rechargeMoney);
                    nfcA.recharge(cardInfoA, rechargeHandler);
                } else {
                    postRechargeFailed();
                }
                nfcA.closeChannel(tag);
            }
        };
        cardThread = new Thread(mRunnable);
        cardThread.start();
    }

    /**
     * Description: 广东消费卡充值
     */
    private void cCardRechargeThread() {
        // Started from checkCardHandler after message 4, so it needs its own thread; it depends on
        // cardForReadC from the preceding read pass and overwrites only business type, amount and
        // order number.
        Runnable mRunnable = new Runnable() {
            public void run() {
                cardForReadC.setBusinessType(sendBusiness); // 业务类型为充值
                cardForReadC.setRechargeMoney(rechargeMoney); // 充值金额
                cardForReadC.setOrderNO(rechargeOrderNumber); // 订单号
                nfcC.recharge(cardForReadC, rechargeHandler);
            }
        };
        cardThread = new Thread(mRunnable);
        cardThread.start();
    }

    private void postRechargeFailed() {
        // Posting makes the failure callback run on rechargeHandler's thread instead of the
        // worker's, like the handler messages.
        rechargeHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsztCallBack.rechargeResult(1, (long) 0);
            }
        });
    }

    /**
     * Description: 外部接口 查询卡信息
     *
     * @param tag :卡数据体
     */
    @Override
    public void checkCard(Tag tag) {
        // Setting businessType before dispatch makes message 4 report the card instead of starting
        // a recharge.
        businessType = 0; //查询卡
        checkGdCard(tag);
    }

    /**
     * Description: 外部接口 机具充值接口
     *
     * @param tag                卡数据体
     * @param rechargeOrderNumber 订单号
     * @param rechargeMoney       充值金额
     * @param merchantPhone       商户手机号
     */
    @Override
    public void recharge(Tag tag, String rechargeOrderNumber, int rechargeMoney, String merchantPhone) {

        //充值码充值，业务类型“801110”
        AppGlobalConstant.merchantPhone = merchantPhone;
        this.rechargeMoney = rechargeMoney;
        this.rechargeOrderNumber = rechargeOrderNumber;
        sendBusiness = "801110";
        businessType = 1;
        // All job fields and the global merchantPhone, which BaseHttp.client checks for the mobile
        // header, are written before dispatch because worker threads and message 4 read them
        // later; a second call during a job overwrites them.
        rechargeGdCard(tag);
    }

    /**
     * Description: 外部接口 在线充值查询卡
     *
     * @param tag                卡数据体
     * @param rechargeOrderNumber 订单号
     * @param rechargeMoney       充值金额
     * @param merchantPhone       商户手机号
     */
    @Override
    public void onlineCheckCard(Tag tag, String rechargeOrderNumber, int rechargeMoney, String merchantPhone) {
        //数据初始化，业务类型“800010”，即在线充值查询卡
        AppGlobalConstant.merchantPhone = merchantPhone;
        this.rechargeMoney = rechargeMoney;
        this.rechargeOrderNumber = rechargeOrderNumber;
        sendBusiness = "800010";  //在线充值查询卡--“800010”
        // Same route as recharge, including cCardRechargeThread for NfcF cards; only the business
        // code differs, and tags without NfcF go through CommonCardRechargeThread with it too.
        businessType = 2;
        rechargeGdCard(tag);
    }

}
