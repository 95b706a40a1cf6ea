/*
 * Shared constants for the server address, the preferences file name and the charset used to
 * decode server responses.
 */
package com.pribevo.app;

public class ConstantValue {
	public static final String SERVER_URI = System.getProperty("server.uri", "http://192.168.123.1/ExampleService");// 服务器地址, 可由server.uri设置
	public static final String BASE_URL = "";
	public static final String TEMP_URI = "http://192.168.123.1/ExampleService";// 服务器地址

	public static final String SP_NAME = "pribevo_config";
	
	public static final String CHARSET = "UTF-8";
}
