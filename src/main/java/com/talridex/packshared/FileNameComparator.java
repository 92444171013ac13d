/*
 * Orders FileItem rows by name ignoring case, so "a.txt" comes before "B.txt", when populateList
 * sorts the file rows.
 */
package com.talridex.packshared;

import java.util.Comparator;

class FileNameComparator implements Comparator
{

	final DirectoryBrowserActivity activity;
	FileNameComparator(DirectoryBrowserActivity a)
	{
		activity = a;
	}
	
    public int compareByName(FileItem o1, FileItem o2) {
        return o1.name.compareToIgnoreCase(o2.name);
    }


	@Override
	public int compare(Object lhs, Object rhs) {
			return compareByName( (FileItem) lhs, (FileItem) rhs);
	}

}
