/*
 * Helpers to read a whole file, zip a byte array in memory, write bytes to a new file, and zip a
 * file on disk into a sibling archive. Each helper reports an I/O failure by printing the stack
 * trace and returning null.
 */
package com.didi.sdk.onealarm.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
	public static byte[] readSmallFile(File file) {
		if (file == null || !file.exists() || file.isDirectory()) {
			return null;
		}
		byte[] buffer = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// The buffer is sized from the file length and filled by a single read call.
			buffer = new byte[(int) file.length()];
			fis.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}

	public static byte[] zip(byte[] body, String fileName) {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		ZipOutputStream zais = new ZipOutputStream(bais);

		ZipEntry entry = new ZipEntry(fileName);

		byte[] file = null;
		try {
			zais.putNextEntry(entry);
			zais.write(body);
			// Closing the zip stream finishes the entry and writes the archive directory. Only
			// after that does toByteArray return a complete archive.
			zais.close();
			bais.close();
			file = bais.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static File writeFile(byte[] file) {
		File ret = null;
		try {
			// The target is a fixed directory named by the current milliseconds. If that directory
			// does not exist, the stream fails and null is returned.
			ret = new File("/sdcard/testaudio", System.currentTimeMillis()
					+ ".zip");
			FileOutputStream fos = new FileOutputStream(ret);
			fos.write(file);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return ret;
	}
	
	public static File zipFile(File source){
		File ret  = null;
		ZipOutputStream zos =null;
		InputStream is = null;
		String name = source.getName();
		// Only the last extension is replaced, so "123.amr" becomes "123.zip" in the same
		// directory. A name without a dot makes substring throw before the try block.
		String newName = name.substring(0,name.lastIndexOf("."));
		newName+=".zip";
		File zip = new File(source.getParent(),newName);
		try {
			zos = new ZipOutputStream(new FileOutputStream(zip));
			zos.putNextEntry(new ZipEntry(source.getName()));
			final int BUF_SIZE = 100*1024;
			byte[] buf = new byte[BUF_SIZE];
			is = new FileInputStream(source);
			int num = 0;
			// The file is copied in 100 KB chunks, writing only the num bytes actually read on
			// each pass.
			while((num = is.read(buf))!= -1){
				zos.write(buf,0,num);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Closing zos here is what completes the archive on disk.
			if(zos != null){
				try {
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		ret = zip;
		return ret;
	}
}
