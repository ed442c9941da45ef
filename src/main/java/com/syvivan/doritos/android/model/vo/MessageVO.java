/*
 * Mutable message with a date string, text, integer action type and a UserVO sender; name defaults
 * to Message, and toString leaves it out.
 */
package com.syvivan.doritos.android.model.vo;

public class MessageVO {
	public String createDateValue;
	public String messageText;
	public int actionType;
	public UserVO from;
	public String name = "Message"; 
	
	public MessageVO() {
		
	}
	
	@Override
	public String toString() {
		return "[MessageVO CreateDateValue:"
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
