package com.talridex.packshared;

/**
 * Two ways of handling file and directory paths are supported: absolute or
 * relative.
 */
enum PathMode
{
	/**
	 * Use the absolute path names
	 */
	ABSOLUTE, 
	/**
	 * Use the relative path names
	 */
	RELATIVE;
}
