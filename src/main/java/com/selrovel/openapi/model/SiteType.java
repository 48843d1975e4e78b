package com.selrovel.openapi.model;

/**
 * 站点类型
 */
public class SiteType {
	/**
	 * 淘宝
	 */
	public static final int TAOBAO = 0;
	/**
	 * 支付宝
	 */
	public static final int ALIPAY = 1;
	/**
	 * YahooJapan
	 */
	public static final int YAHOO = 2;
	/**
	 * CBU
	 */
	public static final int CBU = 3;
	/**
	 * ICBU
	 */
	public static final int ICBU = 4;
	/**
	 * 来往
	 */
	public static final int SELROVEL = 5;

}
