/*
 * Fixed server addresses: the update endpoint and the start page WebContentActivity loads.
 */
package config;

public class Common {
	public static final String UPDATEURL = "https://update.example:8088/PDA/PDAUpdateWebService/AppUpDate/W_WenZhouTaiFeng/update.aspx";
	public static final String WEBURL = "http://m.typhoon.example/";
}
