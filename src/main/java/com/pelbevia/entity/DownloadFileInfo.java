/*
 * Mutable record of one download: its name, URL and local path, plus two int counters for bytes
 * done and total length. Both counters are int, so neither can hold a value above
 * Integer.MAX_VALUE.
 */
package com.pelbevia.entity;

public class DownloadFileInfo {
	private String fileName;
	private String fileUrl;
	private String filePath;
	private int downloadSize;
	private int fileLength;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}

	public int getFileLength() {
		return fileLength;
	}

	public void setFileLength(int fileLength) {
		this.fileLength = fileLength;
	}
}
