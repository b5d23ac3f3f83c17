/*
 * Application object that loads shared settings and the category list once at process start.
 * onCreate runs init, which creates a three-thread pool, reads the ad and click-count settings
 * from manifest meta-data, and reads the app name and weibo credentials from resources. It then
 * parses the p-property entries of the data.xml asset into a list. Activities read that list
 * through getDataPProperties, store parsed items through setDataItems, and share the public static
 * fields.
 */
package com.android.app.jiankang;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MainApplication extends Application{

	private static final String TAG = "MainApplication";

	public static String weiboFilePath = "";
	public static String weiboDefaultContent;
	public static String SINA_CONSUMER_KEY = "";
	public static String SINA_CONSUMER_SECRET = "";
	
	public static int totalShow = 0;
	
	public static int click_cnt = 1;
	
	public static int user_click_cnt = 0;

	public static String domob_publish_id;
	
	public static int backCount = 0;

	private DomobAdView adview;

	private ExecutorService executorService = null;
	
	private AsyncImageLoader imageLoader = null;
	
	public boolean showAdv = true;
	

	public static FloatAdView floatView;

	private List<DataPProperty> list = new ArrayList<DataPProperty>();
	
	public String appName;

	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	
	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}

	public DomobAdView getAdView(Activity activity) {
		// Each call builds a new view and replaces the stored one. The publisher id is set on the
		// ad manager, not on the view.
		adview = new DomobAdView(activity);
		DomobAdManager.setPublisherId(domob_publish_id);
		adview.setRequestInterval(20);
		return adview;
	}

	@Override
	public void onCreate() {
		this.init();
	}

	private void init() {
		
		// The pool is created before the lookups that can fail, so it exists even if the meta-data
		// read or the XML parse fails.
		executorService = Executors.newFixedThreadPool(3);
		
		try {
			ApplicationInfo ai = this.getPackageManager()
					.getApplicationInfo("com.android.app.jiankang",
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			String pid = bundle.getString("DOMOB_PID");
			MainApplication.domob_publish_id = pid;
			String showAdvValue = bundle.getString("SHOW_ADV");
			// Any other value, or a missing SHOW_ADV entry, turns ads off. The default of true
			// remains only if the package lookup throws.
			showAdv = "YES".equalsIgnoreCase(showAdvValue);
			Log.i(TAG, pid);
			Log.i(TAG, "showAdv=" + showAdvValue);
			
			// Bundle.getInt returns 0 when CLICK_CNT is missing, which replaces the default of 1.
			MainApplication.click_cnt = bundle.getInt("CLICK_CNT");
			
			Log.i(TAG, "click_cnt=" + click_cnt);
			

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		appName = this.getResources().getString(R.string.app_name);
		SINA_CONSUMER_KEY = this.getResources().getString(R.string.weibo_key);
		SINA_CONSUMER_SECRET = this.getResources().getString(R.string.weibo_secret);
		
		loadPropertys();

	}
	
	private void loadPropertys() {
		
		// The list is cleared first so that a second call does not duplicate entries.
		list.clear();

		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = builderFactory.newDocumentBuilder();
			InputStream is = this.getResources().getAssets().open("data.xml");
			Document doc = docBuilder.parse(is);
			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getElementsByTagName("p-property");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node nd = nodeList.item(i);
				NamedNodeMap attr = nd.getAttributes();
				Node allName = attr.getNamedItem("name");
				Node allValue = attr.getNamedItem("value");
				Node icon = attr.getNamedItem("icon");
				// All three attributes must exist. A missing one throws inside the try, which
				// stops the loop and keeps only the categories read so far.
				DataPProperty p = new DataPProperty(allName.getNodeValue(), allValue.getNodeValue(),icon.getNodeValue());
				list.add(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<DataPProperty> getDataPProperties() {
		// Returns the live list, which HomeActivity shares with its adapter.
		return list;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	
	
	public ExecutorService getExecutorService() {
		return executorService;
	}
	
	
	public AsyncImageLoader getLoader() {
		// Created on first use and reused afterwards, running on the shared thread pool.
		if(imageLoader == null){
			imageLoader = new AsyncImageLoader(this.getExecutorService());
		}
		return imageLoader;
	}
	
	private List<DataItem> datalist;
	
	public void setDataItems(List<DataItem> datalist) {
		this.datalist = datalist;
	}
	
	public List<DataItem> getDataItems() {
		return datalist;
	}

	
}
