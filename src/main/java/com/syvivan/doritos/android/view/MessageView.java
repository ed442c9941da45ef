/*
 * Shows the messages stored through DatabaseHelperController in a ListView and keeps that list
 * current while the activity lives. onCreate registers a broadcast receiver, then initUI wires the
 * buttons and calls updateList. updateList reloads all messages, reverses them, builds a new
 * CustomAdapter and restores the scroll offset. The receiver calls updateList again whenever the
 * broadcast extra equals AppConstant.ADD_MESSAGE. Tapping a row turns it into a MessageVO,
 * serializes it with Gson and hands it to AlertDialogController as a message alert.
 */
package com.syvivan.doritos.android.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.controller.DatabaseHelperController;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.vo.CustomAlertVO;
import com.syvivan.doritos.android.model.vo.MessageListVO;
import com.syvivan.doritos.android.model.vo.MessageVO;
import com.syvivan.doritos.android.utils.FileUtil;

import java.util.Collections;
import java.util.List;

/**
 * Lists stored messages and rebuilds the list whenever an AppConstant.ADD_MESSAGE broadcast arrives on the
 * DISPLAY_MESSAGE action.
 */
public class MessageView extends Activity
{

	/* VIEW ITEM OBJ */
	/**
	 * Message View
	 */
	private ListView messageListView;
	/**
	 * Back Button
	 */
	private Button backButton;
	/**
	 * Clear Button
	 */
	private Button clearButton;
	/**
	 * Adapter
	 */
	private CustomAdapter adapter;
	/**
	 * Message List OBJ
	 */
	private List<MessageListVO> messages;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_view);

		AppModel.getInstance().setCurrentContext(this);
		ActivityController.getInstance().setScreenBusy(false);

		// Only senders holding DISPLAY_MESSAGE_PERMISSION can reach the receiver, and it stays
		// registered until onDestroy unregisters it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), CommonUtilities.DISPLAY_MESSAGE_PERMISSION, null);

		/* INIT UI */

		initUI();

	}

	/**
	 * Handle Event Click
	 */

	private View.OnClickListener handleClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Both buttons share this listener, so the view id decides the action; any other id
			// does nothing.
			if (v.getId() == R.id.messageListBackButton)
			{

				ActivityController.getInstance().gotoBackActivity();
			}
			else if (v.getId() == R.id.messageListClearButton)
			{
				// Deletes every stored message, then detaches the adapter so the list shows no
				// rows; the messages field and adapter keep the old rows until updateList runs
				// again.
				DatabaseHelperController.getInstance(MessageView.this.getBaseContext()).deleteAllMessage();
				messageListView.setAdapter(null);
				clearButton.setEnabled(false);
			}

		}

	};
	/**
	 * Handle List Item Click
	 */

	private AdapterView.OnItemClickListener handleItemClick = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(final AdapterView<?> parent, View view, final int position, long id)
		{
			// The adapter is read from the clicked parent, so position indexes the same reversed
			// list that was drawn.
			final CustomAdapter adapter = (CustomAdapter) parent.getAdapter();
			// get the selected item
			final MessageListVO message = adapter._data.get(position);
			final MessageVO cMessage = new MessageVO();
			cMessage.createDateValue = message.getCreateDate();
			cMessage.messageText = message.getMessageText();
			// actionType must be a decimal integer string, or Integer.parseInt throws
			// NumberFormatException here.
			cMessage.actionType = Integer.parseInt(message.getActionType());
			CustomAlertVO alert = new CustomAlertVO();
			alert.alertType = AlertDialogController.ALERT_TYPE_MESSAGE;
			alert.title = message.getCreateDate();
			// The body travels as Gson JSON of the MessageVO, and the create date doubles as the
			// dialog title.
			alert.message = new Gson().toJson(cMessage);
			alert.positiveButtonName = "Facebook";
			alert.negativeButtonName = "Twitter";
			alert.neutralButtonName = "Kapat";
			AlertDialogController.getInstance().add(alert);
		}

	};

	/**
	 * Init UI Elements
	 */
	private void initUI()
	{

		backButton = (Button) findViewById(R.id.messageListBackButton);
		backButton.setOnClickListener(handleClick);
		clearButton = (Button) findViewById(R.id.messageListClearButton);
		clearButton.setOnClickListener(handleClick);
		messageListView = (ListView) findViewById(R.id.messageListView);
		updateList();
	}

	/**
	 * Update List Item
	 */
	private void updateList()
	{
		// MUST SAVE LIST SCROLL POSITION
		int index = messageListView.getFirstVisiblePosition();
		// The first child's top offset, or 0 when the list has no rows yet, lets the scroll
		// position survive the adapter being replaced.
		View v = messageListView.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();

		/* GET ALL MESSAGE */
		messages = DatabaseHelperController.getInstance(this).getAllMessages();
		// Reverses in place, so rows appear in the opposite order to the one getAllMessages
		// returns.
		Collections.reverse(messages);

		adapter = new CustomAdapter(messages, this);
		messageListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Set same position
		messageListView.setSelectionFromTop(index + 1, top);
		messageListView.setOnItemClickListener(handleItemClick);
		// Runs after the adapter is set, so getCount reflects the freshly loaded rows.
		disableClearButton();
	}

	/**
	 * Define Clear Button Enable State
	 */
	private void disableClearButton()
	{
		System.out.println("Message list view get count:" + messageListView.getCount());
		// Clearing is enabled only while at least one row is shown.
		if (messageListView.getCount() == 0)
		{
			clearButton.setEnabled(false);
		}
		else
		{
			clearButton.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed()
	{
		ActivityController.getInstance().gotoBackActivity();

	}

	@Override
	protected void onResume()
	{
		// The updates timer runs only while the activity is in the foreground; onPause stops it.
		AppModel.getInstance().startUpdatesTimer();
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		AppModel.getInstance().stopUpdatesTimer();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// unregisterReceiver throws if the receiver is not registered; the error is logged so
		// super.onDestroy still runs.
		try
		{
			unregisterReceiver(mHandleMessageReceiver);
		}
		catch (Exception e)
		{
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}

		super.onDestroy();
	}

	/**
	 * Receiver Listener
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Expects the intent to carry the EXTRA_MESSAGE string; only an exact match with
			// ADD_MESSAGE reloads the list.
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			if (newMessage.compareTo(AppConstant.ADD_MESSAGE) == 0)
			{
				updateList();
			}
		}
	};

	/**
	 * Binds each MessageListVO to a list_message_item row and keeps the list reference it was
	 * given, so updateList builds a new adapter for each reload.
	 */
	public class CustomAdapter extends BaseAdapter
	{
		private List<MessageListVO> _data;
		private Context context;

		CustomAdapter(List<MessageListVO> data, Context context)
		{
			_data = data;
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return _data.size();
		}

		@Override
		public Object getItem(int position)
		{
			return _data.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Row ids are positions, so they shift whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			View v = convertView;
			// Inflates only when no recycled row is offered; every field is set below on each
			// call, so recycled rows never show stale text.
			if (v == null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.list_message_item, null);
			}
			Typeface sohoBoldTypeFace = FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_EXTRABOLD);
			TextView fromTextView = (TextView) v.findViewById(R.id.messageListItemFromTextView);
			TextView dateTextView = (TextView) v.findViewById(R.id.messageListItemDateTextView);
			TextView messageTextView = (TextView) v.findViewById(R.id.messageListItemContentTextView);
			fromTextView.setTypeface(sohoBoldTypeFace);
			dateTextView.setTypeface(sohoBoldTypeFace);
			messageTextView.setTypeface(sohoBoldTypeFace);

			dateTextView.setTextSize(10);
			messageTextView.setTextSize(10);

			/* GET RIGHT MESSAGE OBJ */

			MessageListVO message = _data.get(position);
			fromTextView.setText(message.getFrom());
			dateTextView.setText(message.getCreateDate());
			messageTextView.setText(message.getMessageText());

			return v;
		}

	}
}
