/*
 * Splits a payment result string on "&" into eleven positional fields and exposes them through
 * getters. The class is Serializable and keeps a fixed version id, so instances can be passed as
 * Serializable extras.
 */
package brameza.commerce.model;

import java.io.Serializable;

/*
 * 支付结果返回实体类
 * */
public class PayResultModel implements Serializable{
	private String orderNo;//订单号
	private String paidAmount;//实付金额
	private String boardingExpenses;
	private String accountType;
	private String trjnInfoID;
	private String businessNo;
	private String accountNo;
	private String serialNo;
	private String businessName;
	private String payType;
	private String transactionDate;//交易时间
	
	
	/**
	 * A fixed id keeps serialized instances readable after unrelated edits to the class.
	 */
	private static final long serialVersionUID = 1903296252902470447L;

	/**
	 * Fields are filled only when the split gives exactly 11 parts. A null string, or any other
	 * count, leaves every field null with no error.
	 */
	public PayResultModel(String result) {
		
		if (result != null) {
			// split removes trailing empty strings. For example, 11 values with an empty last one
			// (text ending in "&") split into 10 parts, so the whole result is ignored; 11
			// non-empty values joined by 10 ampersands map list[0] to orderNo and list[10] to
			// transactionDate.
			String[] list = result.split("&");
			
			if (list.length == 11) {
				
				orderNo = list[0];
				paidAmount = list[1];
				boardingExpenses = list[2];
				accountType = list[3];
				trjnInfoID = list[4];
				businessNo = list[5];
				accountNo = list[6];
				serialNo = list[7];
				businessName = list[8];
				payType = list[9];
				transactionDate = list[10];

			}
		}
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	public String getPaidAmount() {
		return paidAmount;
	}
	public String getBoardingExpenses() {
		return boardingExpenses;
	}
	public String getAccountType() {
		return accountType;
	}
	public String getTrjnInfoID() {
		return trjnInfoID;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getPayType() {
		return payType;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	
	
	
}
