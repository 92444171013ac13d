/*
 * Caches a list row's name, size and date text views for the adapter.
 */
package com.talridex.packshared;

import android.widget.TextView;

class ViewHolder {
	public TextView nameView;
	public TextView sizeView;
	public TextView dateView;
}
