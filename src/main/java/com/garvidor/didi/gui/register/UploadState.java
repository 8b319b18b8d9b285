/*
 * Upload lifecycle of a certificate photo; CertificateItem starts at INIT.
 */
package com.garvidor.didi.gui.register;

public enum UploadState {
/**
 * 初始状态、上传中、上传成功、上传失败
 */
	INIT,
	LOADING,
	SUCCESS,
	FAIL;
}
