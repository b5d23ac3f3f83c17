/*
 * Shows the child entries of one parent item received by intent, and opens JieActivity for a
 * tapped entry. If the parent has no child list yet, GetDataTask parses assets data.xml off the UI
 * thread, finds the p-property element whose name matches the parent's name, and collects its
 * children's name and value attributes into dataPropertylist. onPostExecute stores that list on
 * the parent and fills the adapter. The adapter's row views read dataPropertylist by position, so
 * both lists must hold the same items in the same order.
 */
package com.android.app.jiankang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

public class ZhangActivity extends BaseActivity{

	private List<DataProperty> dataPropertylist = new ArrayList<DataProperty>();
	private DataPProperty dataPProperty;
	private ListView listView;
	private ZhangListViewAdapter adapter;
		
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.zhang_layout;
	}

	@Override
	public void init() {
		//设置条目点击监听
		listView = (ListView)findViewById(R.id.zhang_item_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Position indexes dataPropertylist, which matches the adapter because items were
				// added to both in the same order.
				DataProperty dataProperty = dataPropertylist.get(position);
				Intent intent = new Intent();  
	        	intent.setClass(ZhangActivity.this, JieActivity.class);
	        	// The parent goes along too; after a load it carries the child list.
	        	intent.putExtra("dataPProperty", dataPProperty);
	        	intent.putExtra("dataProperty", dataProperty);
	        	startActivityForResult(intent, 1);  
			}
		});		
		
		// The adapter starts with its own empty list, so its count grows only through adapter.add.
		adapter = new ZhangListViewAdapter(ZhangActivity.this, new ArrayList<DataProperty>());
		listView.setAdapter(adapter);
		
		//初始化数据
		dataPProperty = (DataPProperty)getIntent().getSerializableExtra("dataPProperty");
		TextView titleView = (TextView)findViewById(R.id.titleView);
		String title = getMainApp().appName + " >> " + dataPProperty.getValue();
		titleView.setText(title);
		// Null means not yet loaded; an empty but non-null list shows no rows and triggers no
		// reload.
		if (dataPProperty.getDataProperties() == null) {
			new GetDataTask().execute();
		}else{
			//适配器持有另一个列表，所以逐项加入
			dataPropertylist.addAll(dataPProperty.getDataProperties());
			for (DataProperty p : dataPropertylist) {
				adapter.add(p);
			}
		}
	}
	
	@Override
	protected int getAdvBarHeight() {
		return 0;
	}

	private class ZhangListViewAdapter extends ArrayAdapter<DataProperty> {
        
        private Context context;
        /**
         * Rows are cached per position and the convert view is never reused, so each row is built
         * once and its title is set only then.
         */
        private Map<Integer, View> viewMap = new HashMap<Integer, View>();
        
        public ZhangListViewAdapter(Activity activity, List<DataProperty> items) {
            super(activity, 0, items);
            context = activity;
        }
        
        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            
        	// The item comes from the activity's list, not from getItem.
        	DataProperty item = dataPropertylist.get(position);
        	//获得该位置已缓存的view对象  
        	View rowView = viewMap.get(position);  
        	//如果是listItem首次被调用，则生成view对象并设置相关参数  
        	if(rowView == null){  
        	    //生成layout中定义的view对象  
        		rowView = LayoutInflater.from(context).inflate(R.layout.zhang_item, null);  
        		TextView titleView = (TextView)rowView.findViewById(R.id.title);
        		titleView.setText(item.getValue());
        		//按位置缓存view对象  
        		viewMap.put(position, rowView);  
        	}  
        	
            return rowView;
        }

	}
	
	/**
	 * 后台异步加载数据
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Void>{

		public GetDataTask() {
        }
		
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
         }

		@Override
		protected Void doInBackground(Void... params) { 
			// Runs on a background thread; the adapter is filled only afterwards, on the UI
			// thread.
			loadPPropertys();
			return null;
		}
		
	
		@Override
		protected void onPostExecute(Void value) {
			super.onPostExecute(value);
			// Keeps the loaded list on dataPProperty, so the object passed on in onItemClick carries
			// it, and init loads again only while getDataProperties() is null.
			dataPProperty.setDataProperties(dataPropertylist);
			for (DataProperty p : dataPropertylist) {
				adapter.add(p);
			}
		}
		
	}
	
	/**
	 * Only direct children are read. Text nodes return null from getAttributes and are skipped. A
	 * child with name="x" value="y" adds DataProperty("x", "y"); a child element missing either
	 * attribute throws, which loadPPropertys catches, keeping the entries added before it.
	 */
	private void loadPropertys(Node node){
		NodeList node_nodelist = node.getChildNodes();
		for (int i = 0; i < node_nodelist.getLength(); i++) {
			Node nd = node_nodelist.item(i);
			if (nd != null) {
				NamedNodeMap namedNodeMap = nd.getAttributes();
				if (namedNodeMap != null) {
					Node nameNode = namedNodeMap.getNamedItem("name");
					Node valueNode = namedNodeMap.getNamedItem("value");
					DataProperty p = new DataProperty(nameNode.getNodeValue(), valueNode.getNodeValue());
					dataPropertylist.add(p);
				}
			}
        }
	}
	
	private void loadPPropertys() {
		// Cleared first so a repeated load does not add duplicates. The adapter holds its own list
		// and gets the items in onPostExecute.
		dataPropertylist.clear();
        try {  
            DocumentBuilderFactory factory= DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputStream in = this.getResources().getAssets().open("data.xml");
            Document dom = builder.parse(in);
                    
            Element root = dom.getDocumentElement();
            // This matches p-property elements at any depth below the root, not just direct
            // children.
            NodeList nodelist = root.getElementsByTagName("p-property");
            for (int i = 0; i < nodelist.getLength(); i++) {
            	Node nd = nodelist.item(i);
            	NamedNodeMap namedNodeMap = nd.getAttributes();
                Node nameNode = namedNodeMap.getNamedItem("name");
                // The first match wins because of the break; if no name matches, the list stays
                // empty.
                if (nameNode.getNodeValue().equals(dataPProperty.getName())) {
                	loadPropertys(nd);
					break;
				}
            }
        } catch (Exception e) {  
            // Any parse or asset error is only logged, so the screen shows whatever was collected
            // before it.
            e.printStackTrace();  
        }  
	}
}
