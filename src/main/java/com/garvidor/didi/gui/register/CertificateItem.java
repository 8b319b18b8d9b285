/*
 * Holds one certificate's upload state, type info, local path and selection flag.
 */
package com.garvidor.didi.gui.register;

public class CertificateItem {
	/**
	 * 上传的状态
	 */
	public UploadState state = UploadState.INIT;

	/**
	 * 上传证件的类型
	 */
	public CertificateInfo info;

	public String url;
	/**
	 * 是否需要上传该证件
	 */
	public boolean selected = false;
}
