/*
 * A plain ListView, built only from layout XML through its one constructor.
 */
package com.example.kuakeyisheng.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//嵌套用的列表
public class ChildListView extends ListView {

	public ChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
