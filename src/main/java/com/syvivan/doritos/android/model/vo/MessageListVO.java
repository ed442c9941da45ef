/*
 * Immutable row for a message list, exposing its date, sender, text and action type through
 * getters; unlike in MessageVO, the sender and action type are plain strings.
 */
package com.syvivan.doritos.android.model.vo;

public class MessageListVO {
	private int id;
	private String createDateValue, from, messageText, actionType;
	
	
	/**
	 * Leaves id at its default of 0, so use the other constructor when an id is known.
	 */
	public MessageListVO(String createDateValue, String from, String messageText, String actionType) {
		this.createDateValue = createDateValue;
		this.from = from;
		this.messageText = messageText;
		this.actionType = actionType;
	}
	
	/**
	 * Sets every field, including the id that getID and toString report.
	 */
	public MessageListVO(int id, String createDateValue, String from, String messageText, String actionType) {
		this.id = id;
		this.createDateValue = createDateValue;
		this.from = from;
		this.messageText = messageText;
		this.actionType = actionType;
	}
	
	public int getID() {
		return this.id;
	}
	
	public String getCreateDate() {
		return this.createDateValue;
	}
	
	public String getFrom() {
		return this.from;
	}
	
	public String getMessageText() {
		return this.messageText;
	}
	
	public String getActionType() {
		return this.actionType;
	}
	
	@Override
	public String toString() {
		return "[MessageListVO ID:"
			+ id
			+ " CreateDateValue:"
			+ createDateValue
			+ " MessageText:"
			+ messageText
			+ " ActionType:"
			+ actionType
			+ " From:"
			+ from
			+ "]";
	}
}
