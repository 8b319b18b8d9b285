package com.garvidor.didi.player;

import java.io.File;

/**
 * One piece of a play task: text to speak, a raw sound, an audio file, or audio bytes (which may
 * arrive after the task was made).
 */
public class PlayData {
	public enum DataType {
		DATA_TYPE_TEXT,
		DATA_TYPE_RESOURCE,
		DATA_TYPE_FILE,
		DATA_TYPE_BYTE
	}

	public final DataType type;
	public String text;
	public int resId;
	public File file;
	public byte[] bytes;

	/**
	 * Set when audio bytes were expected and will not come; the piece is then skipped.
	 */
	public boolean dropped;

	public PlayData(DataType type) {
		this.type = type;
	}

	public PlayData(String text) {
		this(DataType.DATA_TYPE_TEXT);
		this.text = text;
	}

	public PlayData(int resId) {
		this(DataType.DATA_TYPE_RESOURCE);
		this.resId = resId;
	}

	public PlayData(File file) {
		this(DataType.DATA_TYPE_FILE);
		this.file = file;
	}

	public PlayData(byte[] bytes) {
		this(DataType.DATA_TYPE_BYTE);
		this.bytes = bytes;
	}
}
