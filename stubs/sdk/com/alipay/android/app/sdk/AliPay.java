/*
 * Billing stand-in for the old Alipay mobile SDK's pay call. It takes no payment: pay answers the
 * cancelled result string unless a test has called setPaid(true), then the paid one (status 9000)
 * with the order string echoed in its result part.
 */
package com.alipay.android.app.sdk;

public class AliPay {
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
