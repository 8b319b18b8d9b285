/*
 * Loads the diffjni native library when the class initializes and exposes its patch-applying call.
 */
package com.garvidor.didi.lib;

public class DiffBiz {
	static {
		try {
			System.loadLibrary("diffjni");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 原始的安装包, Patch包， 生成的新的安装包
	public native String applyPatchToOldApk(String oldApkPath, String patch, String newApk);
}
