/*
 * Packs the current platform code into an int's top byte; GetFormType instead returns the China
 * Android code directly.
 */
package com.dramevo.multiplayer.data.constant;

/**
 * 不同平臺类型
 */
public class PlatFormType {
	private static int PlatFormAndroidChina = 1;
	private static int PlatFormAndroidOverSea = 2;
	private static int PlatFormAndroidOverSeaPay = 3;
	private static int PlatFormIos=4;
	private static int mCurPlatForm = PlatFormAndroidChina;
	
	/**
	 * 获取不同平台参数（平台类型放在最高字节）
	 * @return
	 */
	public static int GetPlatFormType()
	{
		int clientVersion = mCurPlatForm;
		// With code 1: 1<<24 gives 0x01000000, and the mask keeps only the top byte.
		clientVersion <<=24; 
		clientVersion &=0xFF000000;
		return clientVersion;
		
	}
	
	public static int GetFormType()
	{
		return PlatFormAndroidChina;
	}
}
