/*
 * Reads a transit card through the subclass's transceive and runs a recharge exchange with a
 * server through the packer. getCardInfo sends fixed commands straight to the card and fills a
 * CardInfoBase, returning early when a status check fails. recharge reads the card number,
 * balance, sequence number and last record from the card, builds a RequestPacket and sends it.
 * dispatchResult then runs each command batch the server returns on the card and sends the
 * responses back until some other packet type arrives. It reports progress and outcome to the
 * Handler through Message.what codes.
 */
package com.alberio.library.nfc;

import android.os.Handler;
import android.os.Message;

import com.alberio.library.global.AppGlobalConstant;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.CardInfoRecharge;
import com.alberio.library.model.CardTransactionRecord;
import com.alberio.library.nfc.apdu.ApduPacket;
import com.alberio.library.nfc.apdu.RequestPacket;
import com.alberio.library.nfc.apdu.ResponsePacket;
import com.alberio.library.nfc.packet.ApduResponse;
import com.alberio.library.nfc.packet.CardRecordResponse;
import com.alberio.library.nfc.packet.ChargeResponse;
import com.alberio.library.nfc.packet.SztResultPacket;
import com.alberio.library.nfc.error.ErrorCode;
import com.alberio.library.util.AmountUtils;
import com.alberio.library.util.AppConfig;
import com.alberio.library.util.ByteUtil;
import com.alberio.library.util.DateTimeUtil;
import com.alberio.library.util.LogUtil;
import com.alberio.library.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 卡片读写器抽象类
 * 定义读操作 
 * 
 */
public abstract class AbstractCardReader implements NfcCardOperations {
	/**
	 * 通信底层
	 */
	private NfcSocketClient packer = new NfcSocketClient();

	/**
	 * 解析apdu交易
	 * 
	 * @param capdu
	 */
	public byte[] parseResponses(byte[] capdu) {
		// Input is a chain of frames: two prefix bytes, then a command whose length readFrameLength
		// returns. Each command goes to the card in turn and the responses are joined in the same
		// order. A length of 0 ends the loop.
		byte[] rapdu = new byte[0];
		int length = 0;
		while ((length = CardResponseParser.readFrameLength(capdu)) != 0) {
			// The command starts after the two prefix bytes, so a length of 5 takes indices 2 to
			// 6.
			byte[] cmd = ArrayUtils.subarray(capdu, 2, length + 2);// 截取一段
			rapdu = ByteUtil.merge(rapdu, transceive(cmd));
			// Dropping the consumed frame puts the next frame's prefix at the front for the next
			// readFrameLength call.
			capdu = ArrayUtils.subarray(capdu, length + 2, capdu.length);
		}
		return rapdu;
	}

	@Override
	public CardInfoBase getCardInfo() {
		// Returned even after a failed step, so callers can receive an object with only some
		// fields set.
		CardInfoBase cardBase = new CardInfoBase();
		byte[] defaultCheckCard = ByteUtil.codeBCD("00A40000021001");// 查询卡信息
		byte[] defaultCheckOverMoney = ByteUtil.codeBCD("805c000204");// 查询余额
		byte[] transRecord = ByteUtil.codeBCD("000700a40000021001000500b201c400000500b202c400000500b203c400000500b204c400000500b205c400000500b206c400000500b207c400000500b208c400000500b209c400000500b20ac400000500b2014400");// 查询交易记录和卡站状态
		byte[] cardStatus = ByteUtil.codeBCD("00b201cc20");// 查询发行状态
		byte[] response = transceive(defaultCheckCard);// 查询卡信息
		if (!CardResponseParser.isSuccessStatus(response)) {// 查询卡信息失败
			return cardBase;
		}
		// The card number comes from bytes 38 to 41 of the selection response, decoded with the
		// byte-order flag set to true.
		cardBase.setCardNo(String.valueOf(ByteUtil.bytesToInt_long(ArrayUtils.subarray(response, 38, 42), true)));
		response = transceive(defaultCheckOverMoney);// 查询卡余额
		if (!CardResponseParser.isSuccessStatus(response)) {// 查询卡余额失败
			return cardBase;
		}
		// Adding Integer.MIN_VALUE removes a 2^31 offset: if the four bytes read as 2147483748,
		// the stored balance is 100.
		cardBase.setOverMoney(String.valueOf(ByteUtil.bytesToInt_long(ArrayUtils.subarray(response, 2, 6), false) + (long) Integer.MIN_VALUE));
		// 以下是查询交易记录
		response = parseResponses(transRecord);// 解析交易记录
		if (CardResponseParser.isSuccessStatus(response)) {
			List<CardTransactionRecord> list = new ArrayList<CardTransactionRecord>();
			int frameLength = CardResponseParser.readFrameLength(response);
			// Skips the select reply's frame so the loop starts at the first record.
			response = ArrayUtils.subarray(response, frameLength + 2, response.length);
			for (int i = 0; i < 10; i++) {// 十笔交易记录
				CardTransactionRecord record = new CardTransactionRecord();
				frameLength = CardResponseParser.readFrameLength(response);
				// tradedata runs to the end of the buffer, but the offsets read stay inside the
				// frame only when frameLength is 25.
				byte[] tradedata = ArrayUtils.subarray(response, 2, response.length);
				String time = ByteUtil.bytesToHexString(ArrayUtils.subarray(tradedata, 16, 23));//交易时间
				response = ArrayUtils.subarray(response, frameLength + 2, response.length);
				// A slot counts only when it is 25 bytes long and its time is neither all F nor
				// all zero, so blank slots are skipped.
				if (frameLength == 25 && !time.equalsIgnoreCase("FFFFFFFFFFFFFF") && !time.equalsIgnoreCase("00000000000000")) {// 成功
					record.setDate(DateTimeUtil.toRecordTime(time));// 交易时间
					String type = ByteUtil.bytesToHexString(ArrayUtils.subarray(tradedata, 9, 10));// 交易类型
					int overMoneyRecord = ByteUtil.bytesToInt_int(ArrayUtils.subarray(tradedata, 5, 9), false);// 交易金额
					// Type 2 records with an amount of 0, or an amount equal to Integer.MIN_VALUE,
					// are left out of the list.
					if ((Integer.valueOf(type, 16).intValue() == 2) && ((overMoneyRecord == 0) || (overMoneyRecord-Integer.MIN_VALUE==0))) {// 交易金额为0
						continue;
					}
					record.setMoney(AmountUtils.changeF2Y(overMoneyRecord+""));
					// Types "02" and "0b" are shown with a plus sign and every other type with a
					// minus sign.
					if ((type.equals("02")) || (type.equals("0b"))) {
						record.setTpye(" + ");
					} else {
						record.setTpye(" - ");
					}
					list.add(record);
				} else {
					continue;
				}
			}
			cardBase.setTradeRecord(list);
			CardResponseParser.readFrameLength(response);
			// What remains is the final status frame. After its prefix is stripped, byte 3 maps 0
			// and 1 to the two gate states and any other value to unknown.
			response = ArrayUtils.subarray(response, 2, response.length);
			cardBase.setCardStationStatus(response[3] == 0 ? "已出闸" : (response[3] == 1) ? "未出闸" : "未知");
		}
		// 以下是查询发行状态
		response = transceive(cardStatus);// 查询发行状态
		if (CardResponseParser.isSuccessStatus(response)) {// 查询发行状态成功
			// Byte 5 of the issue-status response is stored as the card status.
			cardBase.setCardStatus(response[5]);
		}
		return cardBase;
	}

	@Override
	public void recharge(CardInfoRecharge cardInfoRecharge, Handler rechargeHandler) {
		byte[] apdu = new byte[0];// 充值apdu指令
		byte[] defaultChek = ByteUtil.codeBCD("00A40000021001");// 查询卡信息
		// All three commands carry the same ten zero data bytes and differ only in their header.
		byte[] checkBalance = ByteUtil.merge(ApduHeaders.checkHeader, ByteUtil.codeBCD("00000000000000000000"));// 查询余额
		byte[] recharge = ByteUtil.merge(ApduHeaders.initHeader, ByteUtil.codeBCD("00000000000000000000"));// 圈存
		byte[] pay = ByteUtil.merge(ApduHeaders.debitHeader, ByteUtil.codeBCD("00000000000000000000"));// 圈提
		byte[] lastradeRecord = ByteUtil.codeBCD("00B201C400");// 查询交易记录
		byte[] response;
		// A nonzero physical type reads the card directly. A zero type is filled in only for
		// business type 800012; other types leave the card fields as they were.
		if (cardInfoRecharge.getCardPhyType() != 0x00) {
			response = transceive(defaultChek);// 查询卡信息
			if (CardResponseParser.isSuccessStatus(response)) {
				LogUtil.printLog("cardRapdu", ByteUtil.bytesToHexString(response));
				// Pads the number to nine digits, so 1234 becomes "000001234". A failed select
				// stores "0" so Integer.valueOf further down still parses it.
				cardInfoRecharge.setCardNo(String.format("%09d", ByteUtil.bytesToInt_long(ArrayUtils.subarray(response, 38, 42), true))); // 卡面号
			} else {
				cardInfoRecharge.setCardNo("0");
			}
			// Maps 801110 to the recharge command, 801121 to the balance check and 803710 to the
			// pay command.
			if ("801110".equals(cardInfoRecharge.getBusinessType()) || "801121".equals(cardInfoRecharge.getBusinessType()) || "803710".equals(cardInfoRecharge.getBusinessType())) {
				if ("801110".equals(cardInfoRecharge.getBusinessType())) {
					apdu = recharge;
				} else if ("801121".equals(cardInfoRecharge.getBusinessType())) {
					apdu = checkBalance;
				} else if ("803710".equals(cardInfoRecharge.getBusinessType())) {
					apdu = pay;
				}
				response = transceive(apdu);// 交易指令
				if (CardResponseParser.isSuccessStatus(response)) {
					LogUtil.printLog("snRapdu", ByteUtil.bytesToHexString(response));
					// The raw four-byte balance is at offsets 2 to 5 and the two-byte sequence
					// number at offsets 6 to 7.
					cardInfoRecharge.setBalance(ArrayUtils.subarray(response, 2, 6));// 钱包余额
					cardInfoRecharge.setTransSN(ArrayUtils.subarray(response, 6, 8)); // 交易序列号
					cardInfoRecharge.setOverMoney(String.valueOf(ByteUtil.bytesToInt_long(cardInfoRecharge.getBalance(), false) + (long) Integer.MIN_VALUE));
				} else {
					// Zero-filled values keep the packet fields at their fixed lengths when the
					// command fails.
					cardInfoRecharge.setBalance(new byte[4]);
					cardInfoRecharge.setTransSN(new byte[2]);
				}
			} else {
				cardInfoRecharge.setBalance(new byte[4]);
				cardInfoRecharge.setTransSN(new byte[2]);
			}
			response = transceive(lastradeRecord);// 查询交易记录
			if (CardResponseParser.isSuccessStatus(response)) {
				LogUtil.printLog("lastRecordRapdu", ByteUtil.bytesToHexString(response));
				// Keeps the 23 bytes that follow the prefix.
				cardInfoRecharge.setLastRecord(ArrayUtils.subarray(response, 2, 25));// 交易记录
			} else {
				cardInfoRecharge.setLastRecord(new byte[23]);
			}
			cardInfoRecharge.setPhyID(ByteUtil.codeBCD("0000000000000000"));
		} else if ("800012".equals(cardInfoRecharge.getBusinessType())) {// 初始化命令
			cardInfoRecharge.setCardNo("0");
			cardInfoRecharge.setBalance(new byte[4]);
			cardInfoRecharge.setTransSN(new byte[2]);
			cardInfoRecharge.setLastRecord(new byte[23]);
		}
		RequestPacket subPack = new RequestPacket();
		subPack.setRetry(ByteUtil.codeBCD("00"));
		subPack.setBusinessType(ByteUtil.codeBCD(cardInfoRecharge.getBusinessType()));// 交易类型
		subPack.setCompanyCode(ByteUtil.codeBCD("0003"));// 公司代码
		subPack.setEsam(new byte[4]); // ESAM版本号
		subPack.setEsamid(new byte[4]); // esamid
		subPack.setPosID(ByteUtil.getBytes("1111111111111111")); // posid
		subPack.setHold(new byte[29]); // 预留字节
		subPack.setHold1(new byte[]{cardInfoRecharge.getHold1()}); // 预留
		subPack.setCardPhyType(new byte[]{cardInfoRecharge.getCardPhyType()});// 卡片物理类型
		subPack.setPhyIDLen(ByteUtil.codeBCD("08"));
		subPack.setPhyID(cardInfoRecharge.getPhyID()); // 物理卡号PhyID
		subPack.setHistoricalByteslen(ByteUtil.codeBCD("08")); // 历史记录长度占低位
		subPack.setHistoricalBytes(ByteUtil.codeBCD("0000000000000000")); // 历史记录内容
		subPack.setChargemoney(ByteUtil.intToBytes(cardInfoRecharge.getRechargeMoney(), false)); // 充值金额
		// The order number is left-padded with zero bytes to 64, so a 10-character order gets 54
		// zero bytes in front of it.
		if (cardInfoRecharge.getOrderNO() == null) {
			subPack.setPaymentSN(new byte[64]);// 交易流水
		} else {
			subPack.setPaymentSN(ByteUtil.merge(new byte[64 - cardInfoRecharge.getOrderNO().length()], ByteUtil.getBytes(cardInfoRecharge.getOrderNO())));
		}
		// Parsing drops the padding, so "000001234" is sent as 1234.
		subPack.setSztCardNo(ByteUtil.intToBytes(Integer.valueOf(cardInfoRecharge.getCardNo()), false)); // 城市通卡号卡号
		// The packet carries the card's next sequence number, so 7 becomes 8. The short cast wraps
		// 32767 + 1 to -32768.
		subPack.setCardTransSeq(ByteUtil.shortToBytes((short) (ByteUtil.bytesToShort(cardInfoRecharge.getTransSN(), false) + 1), false));
		subPack.setBalence(cardInfoRecharge.getBalance());// 卡余额
		// Makes sure the field is always 23 bytes, even when no record was read.
		if (cardInfoRecharge.getLastRecord() == null || cardInfoRecharge.getLastRecord().length < 23) {
			subPack.setLastRecord(new byte[23]); // 获取最后一笔交易信息
		} else {
			subPack.setLastRecord(cardInfoRecharge.getLastRecord());
		}
		if (StringUtil.isEmpty(AppConfig.getPhoneModel()))
			subPack.setPhoneType(ByteUtil.getBytes(""));
		else
			subPack.setPhoneType(ByteUtil.getBytes(AppConfig.getPhoneModel()));// 手机型号
		// Falls back to a fixed number when no merchant phone is set.
		String phoneNum = StringUtil.isNotEmpty(AppGlobalConstant.merchantPhone) ? AppGlobalConstant.merchantPhone : "11111111111";
		subPack.setPhone(phoneNum.getBytes()); // 手机号
		subPack.setOsVersion(ByteUtil.getBytes(AppConfig.getOsVersion())); // 手机操作系统版本号
		subPack.setAppVersion(ByteUtil.getBytes("100")); // APP程序版本号
		subPack.setDateTime(ByteUtil.codeBCD("00000000000000")); // 当前系统时间：YYYYMMDDHHMMSS
		subPack.setCenterSN(ByteUtil.getBytes("000000000000")); // 中心流水
		subPack.setSztPosSN(ByteUtil.codeBCD("0000000000")); // 城市通POS机交易流水
		subPack.setStep(ByteUtil.codeBCD("00"));
		LogUtil.printLog("package7100::::", ByteUtil.bytesToHexString(subPack.getPackage()));
		// signId 7100 is the value that makes dispatchResult send each reply and fetch the next
		// packet.
		dispatchResult(this.packer.exchange(subPack.getPackage()), rechargeHandler, cardInfoRecharge, 7100);// 交易处理
	}

	/**
	 * Runs command batches from the server on the card, then turns the final packet into a Message
	 * for the handler.
	 */
	private void dispatchResult(ApduPacket packet, Handler rechargeHandler, CardInfoRecharge cardInfoRecharge, int signId) {
		// 处理分批次数据
		while (packet instanceof ApduResponse) {
			ApduResponse rsp = (ApduResponse) packet;
			Message message = Message.obtain();
			message.what = 3;
			// The byte is sign-extended, so a step above 127 arrives as a negative number.
			message.obj = (int) rsp.getStep()[0];
			rechargeHandler.sendMessage(message);
			byte[] rapdu = parseResponses(rsp.getCapdu());
			ResponsePacket req = new ResponsePacket();
			req.setApduSum(rsp.getApduSum());
			req.setRapdu(rapdu);
			// Reported as "0000" here without checking the card's status words.
			req.setApduStatue(ByteUtil.codeBCD("0000"));// apdu执行结果
			req.setBusinessType(rsp.getBusinessType());// 交易类型
			req.setCenterSN(rsp.getCenterSN());// 中心流水
			req.setChargeMoney(rsp.getChargeMoney());// 充值金额
			req.setEncryption(rsp.getEncryption());// 加密方式
			req.setLxrBusinessSN(rsp.getLxrBusinessSN());// 联信换流水
			req.setPhyID(rsp.getPhyID());// 卡物理id
			req.setPhyIDLen(rsp.getPhyIDLen());// 物理id长度
			req.setRetry(rsp.getRetry());// 应答包重发次数
			// The reply's frame number is the server's step plus one, so step 2 is answered with
			// step 3.
			req.setStep(new byte[]{(byte) (rsp.getStep()[0] + 1)});// 帧序号
			req.setSztPosSN(rsp.getSztPosSN());// Pos流水
			req.setTpdu(rsp.getTpdu());// TPDU
			req.setTradeDate(rsp.getTradeDate());// 交易日期
			req.setTradeTime(rsp.getTradeTime());// 交易时间
			if (signId == 7100) {
				packet = this.packer.exchange(req.getPackage());
			}
		}
		LogUtil.printLog("SZT_TAG", "Result=====交易类型：" + ByteUtil.bytesToHexString(packet.getBusinessType()) + ",金额：" + cardInfoRecharge.getRechargeMoney() + ",交易结果：" + ByteUtil.bytesToInt_long(packet.getResult(), false) + ",");
		// One Message serves whichever branch matches. If no business type matches, nothing is
		// sent.
		Message message = Message.obtain();
		// For 800012, a CardRecordResponse with a zero result gives what=4 with the card fields
		// filled in. A failing record or a SztResultPacket gives what=5, and any other packet type
		// sends nothing.
		if (Arrays.equals(packet.getBusinessType(), ByteUtil.codeBCD("800012"))) {// 获取卡信息
			if (packet instanceof CardRecordResponse || packet instanceof SztResultPacket) {// 数据包类型或者错误
				if (packet instanceof CardRecordResponse) {// 判断是不是交易记录包
					CardRecordResponse response = (CardRecordResponse) packet;
					if ((int) ByteUtil.bytesToInt_long(response.getSztResult(), false) == 0) {// 0000成功
						System.out.println("cardno：" + ByteUtil.getString(response.getCardFaceNo())); // 卡面号
						System.out.println("cardBalance：" + ByteUtil.bytesToInt_int(response.getWalletBalance(), false)); // 余额
						cardInfoRecharge.setCardNo(ByteUtil.getString(response.getCardFaceNo())); // 卡面号
						byte tradeCount = response.getTradeCount()[0];
						// All ten record fields are joined and parsed up to tradeCount.
						List<CardTransactionRecord> list = CardResponseParser.parseTransactionRecords(ByteUtil.merge(response.getTradeRecord1(), response.getTradeRecord2(), response.getTradeRecord3(), response.getTradeRecord4(), response.getTradeRecord5(), response.getTradeRecord6(), response.getTradeRecord7(), response.getTradeRecord8(), response.getTradeRecord9(), response.getTradeRecord10()), tradeCount);
						cardInfoRecharge.setLastRecord(response.getTradeRecord1());// 最近一次的交易记录
						cardInfoRecharge.setOverMoney(String.valueOf(ByteUtil.bytesToInt_int(response.getWalletBalance(), false)));// 卡余额
						cardInfoRecharge.setTradeRecord(list); // 交易记录
						cardInfoRecharge.setCardType(response.getCardType()[0]);// 卡类型
						cardInfoRecharge.setCardStatus(response.getCardStatus()[0]); // 卡状态
						byte[] overorin = response.getStartEndFlag();
						LogUtil.printLog("c卡package7102", ByteUtil.bytesToHexString(response.getPackage()));
						// Flag 0 maps to exited and any other value to entered.
						cardInfoRecharge.setCardStationStatus(overorin[0] == 0 ? "已出闸" : "已进闸");
						message.what = 4;
						rechargeHandler.sendMessage(message);
					} else {
						message.what = 5;
						rechargeHandler.sendMessage(message);
					}
				} else {
					message.what = 5;
					rechargeHandler.sendMessage(message);
				}
			}
		}
		if (Arrays.equals(packet.getBusinessType(), ByteUtil.codeBCD("801121")) || Arrays.equals(packet.getBusinessType(), ByteUtil.codeBCD("801110")) || Arrays.equals(packet.getBusinessType(), ByteUtil.codeBCD("803710"))) { // 圈存
			if (packet instanceof ChargeResponse || packet instanceof SztResultPacket) {
				if (cardInfoRecharge.getCardPhyType() == 1) {// CPU卡
					// For a CPU card, steps up to 3 are intermediate: step 3 sends what=2 and
					// returns, and step 4 is final.
					if (packet.getStep()[0] <= 3) { // 中间结果
						message.what = 2;
						message.obj = ByteUtil.bytesToInt_long(packet.getSztResult(), false);
						rechargeHandler.sendMessage(message);
						return;
					}
					// The CPU card's final outcome uses getResult, with 0 giving what=0 and
					// anything else what=1.
					if (ByteUtil.bytesToInt_long(packet.getResult(), false) == 0) {// 交易成功
						message.what = 0;
						rechargeHandler.sendMessage(message);
					} else {
						message.what = 1;
						rechargeHandler.sendMessage(message);
					}
				}
				if (cardInfoRecharge.getCardPhyType() == 0) {// M1卡
					// For an M1 card, steps up to 5 are intermediate and send the ErrorCode
					// description.
					if (packet.getStep()[0] <= 5) { // 中间结果
						message.what = 2;
						message.obj = ErrorCode.getDes(ByteUtil.bytesToInt_long(packet.getSztResult(), false) + "");
						rechargeHandler.sendMessage(message);
						return;
					}
					// Unlike the CPU path, the M1 card's final outcome is judged by getSztResult.
					if (ByteUtil.bytesToInt_long(packet.getSztResult(), false) == 0) {
						message.what = 0;
						rechargeHandler.sendMessage(message);
					} else {
						message.what = 1;
						rechargeHandler.sendMessage(message);
					}
				}
			}
		}
		if (Arrays.equals(packet.getBusinessType(), ByteUtil.codeBCD("800010"))) {// 获取处理结果
			// Result 0 maps to what=0, result 2 to what=2, and any other result to what=1.
			if (ByteUtil.bytesToInt_long(packet.getResult(), false) == 0) {
				message.what = 0;
				rechargeHandler.sendMessage(message);
			} else if (ByteUtil.bytesToInt_long(packet.getResult(), false) == 2) {
				message.what = 2;
				rechargeHandler.sendMessage(message);
			} else {
				message.what = 1;
				rechargeHandler.sendMessage(message);
			}
		}
	}

	/**
	 * Subclasses send one raw command to the card and return its raw response. parseResponses,
	 * getCardInfo and recharge all go through this method.
	 */
	public abstract byte[] transceive(byte[] request);

}
