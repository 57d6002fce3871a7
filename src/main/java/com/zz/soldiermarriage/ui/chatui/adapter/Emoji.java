/*
 * Holds one emoji entry: its icon resource, its text form and a display type.
 */
package com.zz.soldiermarriage.ui.chatui.adapter;

public class Emoji {
	public int type;
	public String emojiText;
	public int icon;
	public Emoji(int icon,String emojiText,int type){
		this.icon = icon;
		this.emojiText = emojiText;
		this.type = type;
	}
}
