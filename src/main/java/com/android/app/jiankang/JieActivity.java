/*
 * Shows the items of one sub-category and opens DataDetailActivity for the tapped item. init reads
 * the category pair from the intent, sets the title, attaches an empty adapter and starts
 * GetDataTask. The task parses the data.xml asset in the background, going from the matching
 * p-property to the matching child and then to that child's item nodes. It links each item to its
 * numeric neighbours and stores the list in the application object, and onPostExecute then copies
 * the items into the adapter.
 */
package com.android.app.jiankang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JieActivity extends BaseActivity {

	/**
	 * Only loadDataItems fills this list. It is also the list stored in the application object and
	 * the one getView reads by position.
	 */
	private List<DataItem> datalist = new ArrayList<DataItem>();

	private ListView listView;

	private TextView titleView;

	private JieListViewAdapter adapter;

	private DataProperty dataProperty;

	private DataPProperty dataPProperty;
	
	@Override
	public int getAdvBarHeight() {
		return 0;
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.jie_layout;
	}
	
	@Override
	public void init() {

		Intent intent = getIntent();
		// Both extras must be present: dataProperty is used for the title right away, and both
		// names drive the XML lookup.
		this.dataPProperty = (DataPProperty) intent.getSerializableExtra("dataPProperty");
		this.dataProperty = (DataProperty) intent.getSerializableExtra("dataProperty");
		
		TextView titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(dataProperty.getValue());
		listView = (ListView) findViewById(R.id.jie_item_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// datalist is filled on a background thread. The adapter only sees its items after
				// onPostExecute adds them.
				DataItem item = datalist.get(position);
				Intent intent = new Intent();
				intent.setClass(JieActivity.this, DataDetailActivity.class);
				intent.putExtra("itemname", item.getName());
				intent.putExtra("name", dataProperty.getName());
				
				// This is a shared static counter in MainApplication, increased once for each item
				// opened.
				MainApplication.user_click_cnt ++;
				
				JieActivity.this.startActivityForResult(intent, 1);
			}
		});

		// The adapter starts empty and receives items in datalist order, so adapter positions stay
		// equal to datalist indexes.
		adapter = new JieListViewAdapter(this, new ArrayList<DataItem>());
		listView.setAdapter(adapter);
		new GetDataTask().execute();
	}

	private class GetDataTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only onPostExecute dismisses the dialog. It still runs when parsing fails, because
			// loadPPropertys catches its own exceptions.
			JieActivity.this.showProgressDialog("正在读取本地数据,请稍候...");
		}

		@Override
		protected Void doInBackground(String... params) {
			// Parsing runs off the UI thread and appends to datalist, which the adapter does not
			// hold, so the list changes only when onPostExecute adds the items.
			JieActivity.this.loadPPropertys();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Fill the list before the dialog is dismissed, on the UI thread.
			for (DataItem item : datalist) {
				adapter.add(item);
			}
			JieActivity.this.dismissProgressDialog();
		}

	}

	private void setPreAndNextItem(DataItem item, List<DataItem> dataItems){
    	// Names are parsed as integers, so item "5" links to "4" as previous and "6" as next. A
    	// non-numeric name throws into the catch in loadPPropertys, which leaves later items
    	// unlinked and the list not stored.
    	int intName = Integer.parseInt(item.getName()) - 1;
    	String preName = String.valueOf(intName);
    	String nextName = String.valueOf(Integer.parseInt(item.getName()) + 1);
    	for(DataItem other : dataItems){
		    if(other.getName().equals(preName)){
		    	item.setPreItem(other);
		    }else if(other.getName().equals(nextName)){
		    	item.setNextItem(other);
		    }
		}
    }
	
	private void loadPPropertys() {

		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = builderFactory.newDocumentBuilder();
			InputStream is = this.getResources().getAssets().open("data.xml");
			Document doc = docBuilder.parse(is);
			Element root = doc.getDocumentElement();
			// getElementsByTagName searches every descendant. Only the first p-property whose name
			// equals the passed category's name is expanded.
			NodeList nodeList = root.getElementsByTagName("p-property");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node nd = nodeList.item(i);
				NamedNodeMap attr = nd.getAttributes();
				Node allName = attr.getNamedItem("name");

				if (allName.getNodeValue().equals(this.dataPProperty.getName())) {										
					this.loadPropertys(nd);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPropertys(Node node) {

		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nd = nodeList.item(i);
			if (nd != null) {
				NamedNodeMap attr = nd.getAttributes();
				// Text children have no attributes and are skipped. Each element child whose name
				// matches the sub-category, ignoring case, appends its items, so two matches would
				// add both sets.
				if (attr != null) {
					Node allName = attr.getNamedItem("name");

					if (this.dataProperty.getName().equalsIgnoreCase(allName.getNodeValue())) {						
						this.loadDataItems(nd);
					}
				}
			}
		}
	}

	private void loadDataItems(Node node) {

		NodeList nodeList = node.getChildNodes();

		if (nodeList != null && nodeList.getLength() != 0) {
			
			Log.i("length", nodeList.getLength() + "");
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node nd = nodeList.item(i);
				NamedNodeMap attr = nd.getAttributes();
				if (attr != null) {
					Node allName = attr.getNamedItem("name");
					Node allValue = attr.getNamedItem("value");

					// A missing name or value attribute leaves an empty string instead of null.
					String name = "";
					String value = "";
					if (allName != null) {
						name = allName.getNodeValue();
					}
					if (allValue != null) {
						value = allValue.getNodeValue();
					}
					
					Log.i("name", name);
					
					DataItem item = new DataItem(name, value, null);
					datalist.add(item);
				}
			}
			
			// Linking starts only after all items are collected, so an item can find neighbours
			// that come later in the document.
			for (int i = 0; i < datalist.size(); i++) {
				DataItem item = datalist.get(i);
				Log.i("Tag" + i, item.getName());
				setPreAndNextItem(item, datalist);
			}
			// The same list object is stored, so later changes to datalist show through
			// getDataItems.
			this.getMainApp().setDataItems(datalist);

		}
	}

	private class JieListViewAdapter extends ArrayAdapter<DataItem> {

		private Context context;

		private Map<Integer, View> viewMap = new HashMap<Integer, View>();

		public JieListViewAdapter(Activity activity, List<DataItem> items) {
			super(activity, 0, items);
			context = activity;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			// The text comes from datalist, not from the adapter's own items. Each position is
			// inflated once and then cached.
			DataItem item = datalist.get(position);
			View rowView = viewMap.get(position);
			if (rowView == null) {
				rowView = LayoutInflater.from(context).inflate(
						R.layout.jie_item, null);
				TextView titleView = (TextView) rowView
						.findViewById(R.id.title);

				titleView.setText(item.getValue());

				viewMap.put(position, rowView);
			}
			return rowView;
		}
	}
}
