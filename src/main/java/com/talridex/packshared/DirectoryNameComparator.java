/*
 * Orders FileItem rows by name ignoring case, so "apple" comes before "Banana", when populateList
 * sorts the directory rows.
 */
package com.talridex.packshared;

import java.util.Comparator;

class DirectoryNameComparator implements Comparator
{

	final DirectoryBrowserActivity activity;
	DirectoryNameComparator(DirectoryBrowserActivity a)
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
