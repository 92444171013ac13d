/*
 * Shows FileItem rows in a ListView. Each row is inflated from the file row layout, and its three
 * text views are cached in a ViewHolder stored as the view's tag. A recycled view handed back by
 * the list reuses that holder, so only the texts change. Items are read from the list passed in,
 * which must hold FileItem objects, and a row's position doubles as its id.
 */
package com.talridex.packshared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garralia.resources.LayoutIds;
import com.garralia.resources.ViewIds;

import java.util.List;

/**
 * List view adapter for file system entries
 */
public class FileEntryAdapter extends BaseAdapter implements View.OnClickListener
{

	private Context context;
	private List    items;

	public FileEntryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are simply positions, so they change whenever the list is rebuilt.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FileItem rowData = (FileItem) items.get(position);
		
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// views are looked up once.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			    
			convertView = inflater.inflate(LayoutIds.filebrowserrow, null);

			holder = new ViewHolder();
			// Find text views for file name, size, and formatted date
			holder.nameView       = convertView.findViewById(ViewIds.text1);
			holder.sizeView       = convertView.findViewById(ViewIds.text2);
			holder.dateView       = convertView.findViewById(ViewIds.text3);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was first inflated, which
			// avoids repeated findViewById calls.
			holder = (ViewHolder) convertView.getTag();
		}
		// Every text is reset on each call, so a recycled row never keeps values from its previous
		// item.
		holder.nameView.setText(rowData.name);
		holder.sizeView.setText(rowData.size);
		holder.dateView.setText(rowData.date);
		
		return convertView;
	}

	@Override
	public void onClick(View view) {
		
	}

}
