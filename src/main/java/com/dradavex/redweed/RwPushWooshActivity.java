/*
 * Shows the push messages kept in local storage as a list, newest first, and opens a message's web
 * page when its row is tapped. On every resume it reads all entries of the message preferences
 * file and splits each stored value into a title and a url. It sorts the messages by their key
 * read as a number and hands the list to MessagesAdapter. Each row's TextView carries a Push copy
 * as its tag, which the item click listener reads to build the page address and start PushWebview.
 * The list view created in onCreate must exist before onResume fills it.
 */
package com.dradavex.redweed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.arellomobile.android.push.PushWebview;
import com.dradavex.game2d_kit.g2ApplicationDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/** This activity is responsible for push messages processing(showing messages list)
 * @note Every message is loaded from local storage. 
 * It's shared preferences file stored as "com.dradavex.redweed.unchecked_messages". It holds key/value pairs.
 * Key is the message time, value is a string which has following structure: TITLE^URL 		where TITLE is The push message content and URL is it's associated url
 */
public class RwPushWooshActivity extends Activity 	implements g2ApplicationDelegate {
	private static final String TAG = RwPushWooshActivity.class.getSimpleName();
	/**
	 * The stored url part goes in place of %s, so a stored url of abc opens the address ending in
	 * content/abc.
	 */
	private static final String HTML_URL_FORMAT = "https://cp.pushwoosh.com/content/%s";
	private ListView mListView = null;
	private LinearLayout mLinearLayout = null;
	private TextView mTextView = null;
	/**
	 * Replaced on every onResume with an adapter over the messages stored at that moment.
	 */
	private ArrayAdapter<Push> mListAdapter = null;
	/** Message Holder which holds all push message attributes
	 */
	
	private class Push {
		/**
		 * Key of the message in storage; an empty string for the placeholder row shown when
		 * storage holds no messages.
		 */
		public String mTime = null;
		public String mTitle = null;
		public String mUrl = null;
		Push() {}
		Push(String time, String title, String url){
			mTime = time;
			mTitle = title;
			mUrl = url;
		}
	}
	/** Comparator class for push messages. It compares two messages by time, newest first. 
	 */
	
	private class PushComparator implements Comparator<Push> {	
		/**
		 * Long.decode reads both keys, so they must be numeric strings. For times 100 and 200,
		 * this returns 200 compared to 100, a positive value, so the message at 200 sorts first.
		 */
		public int compare(Push lhs, Push rhs) {
			Long lTime = Long.decode(lhs.mTime);
			Long rTime = Long.decode(rhs.mTime);
			return rTime.compareTo(lTime);
		}
	}
	/** ArrayAdapter class for messages list
	 */
	private class MessagesAdapter extends ArrayAdapter<Push> {
		private ArrayList<Push> mItems = null;
		Context mContext = null;		
		private LinearLayout.LayoutParams 	mLayoutParamsTextView = null;
		private AbsListView.LayoutParams 	mListViewLayoutParamsTextView = null;
		private final LayoutInflater mInflater;
		
		public MessagesAdapter(Context context, int textViewResourceId, ArrayList<Push> objects) 
		{
		    super(context, textViewResourceId, objects);
		    Log.i(TAG, "MessagesAdapter constructor " + objects.size());
		    mContext = context;
		    // getItem reads this same list, so row positions follow the sorted order built in
		    // onResume.
		    mItems = objects;
		    mLayoutParamsTextView   = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		    mListViewLayoutParamsTextView = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
		    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}      
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i(TAG, "On getView");
			Push item = getItem(position);
			Push holder = new Push();
			TextView titleView = new TextView(RwPushWooshActivity.this);
			titleView.setTag(holder);
			titleView.setLayoutParams(mListViewLayoutParamsTextView);
			titleView.setTextSize(30);
			titleView.setPadding(5, 5, 5, 5);
			titleView.setTextColor(Color.GRAY);

			titleView.setText(item.mTitle);
			holder.mTitle = item.mTitle;
			holder.mUrl = item.mUrl;
			holder.mTime = item.mTime;
			Log.i(TAG, "On getView 2 " + item);
			return titleView;
		}      
		
		@Override
		public Push getItem(int position) {
		    return mItems.get(position);
		}
	}
	
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
        	Log.i(TAG, "Long click fired");
        	
            return false;
        }
    };
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run here, because onResume, which always follows onCreate, sets the adapter on
		// mListView.
		initializeGuiStuff();
	}
	/** Called when app is resumed after execution on backgroud
	 */
	
	@Override
	public void onResume() {
		
		super.onResume();
		Log.d(TAG, "push message on resume");

		// Get shared preferences
		SharedPreferences sharedPref_messages = getSharedPreferences(RwPooshWooshController.UNCHECKED_MESSAGES, MODE_PRIVATE);
		Map<String, ?> allMessages = sharedPref_messages.getAll();
    	Push pushArray [];
		Log.i(TAG, "Map size " + allMessages.size());
		// With no stored messages a single placeholder with empty time and url is shown. The loop
		// below then runs zero times, and sorting one element makes no comparison, so the empty
		// time is never decoded.
		if (allMessages.size() == 0) {
			pushArray = new Push[1];
			pushArray[0] = new Push("", "No messages", "");
		}
		else {
			pushArray = new Push [allMessages.size()];
		}
		int mapIndex = 0;
		for(Map.Entry<String,?> entry: allMessages.entrySet())
		{
			String message = entry.getValue().toString();
			// The value is split at its first caret: Sale^abc gives the title Sale and the url
			// abc. A title therefore cannot contain a caret, while the url part may.
			pushArray[mapIndex] = new Push(entry.getKey(), message.substring(0, message.indexOf("^")), message.substring(message.indexOf("^") + 1, message.length()));
			Log.i(TAG, "pushArray["+mapIndex+"] = "+pushArray[mapIndex].mTime+" "+pushArray[mapIndex].mTitle+" "+pushArray[mapIndex].mUrl);
			mapIndex++;
		}
		Arrays.sort(pushArray, new PushComparator());
		// Copied into an ArrayList because MessagesAdapter takes that type; the order stays the
		// sorted order.
		ArrayList<Push> pushList = new ArrayList<Push>(Arrays.asList(pushArray));
		for (int i = 0 ; i < pushArray.length; i++)
		{
			Log.i(TAG, "222pushArray["+i+"] = "+pushArray[i].mTime+" "+pushArray[i].mTitle+" "+pushArray[i].mUrl);
		}
		// A new adapter and click listener replace the old ones on each resume, so messages stored
		// while the activity was in the background appear when the user returns.
		mListAdapter = new MessagesAdapter(this, android.R.layout.simple_list_item_1, pushList);
		mListView.setAdapter(mListAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag is the Push copy set in getView, not an item looked up by position.
				Push pushHolder = (Push)view.getTag();
				
				Log.i(TAG, "Push holder url " + pushHolder.mUrl);
            	// An empty url, as in the placeholder row, opens nothing.
            	if(pushHolder.mUrl.length() > 0) {
            		// Push webpage activity stuff
            		String wholeUrl =  String.format(HTML_URL_FORMAT, pushHolder.mUrl);
            		Intent pushWebview = new Intent(RwPushWooshActivity.this, PushWebview.class);
            		// The full address is passed under the extra key url.
            		pushWebview.putExtra("url", wholeUrl);
            		startActivity(pushWebview);
            	}
			}

		});
	}
	/** Creates view elements
	 */
	private void initializeGuiStuff() {
		mLinearLayout = new LinearLayout(this);
		mListView = new ListView(this);
		mTextView  = new TextView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// The list fills the linear layout, and that layout becomes the whole content view with
		// the same fill-parent parameters.
		mListView.setLayoutParams(layoutParams);
		mTextView.setTextColor(Color.RED);
		mLinearLayout.addView(mListView);
		this.setContentView(mLinearLayout, layoutParams);
	}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityDestroyed(Activity activity) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityRestarted(Activity activity) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityStarted(Activity activity) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityStopped(Activity activity) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityPaused(Activity activity) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityResumed(Activity activity) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
	/** Inherited from g2ApplicationDelegate
	 */
	@Override
	public boolean onBackPressed(Activity activity) {
		// Takes no action and reports false to the delegate's caller.
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
