package com.talridex.packshared;

/**
 * One row of the directory browser's list: the shown name, the formatted size and the date.
 */
class FileItem {
	public final String name;
	public final String size;
	public final String date;

	FileItem(String name, String size, String date, boolean isDirectory, String path)
	{
		this.name = name;
		this.size = size;
		this.date = date;
	}
}
