/*
 * Event holding a list of path strings and an int named shareData. Both are set in the constructor
 * and can be replaced through the setters. No values are checked, so a null list is stored and
 * returned as is.
 */
package me.nereo.multi_image_selector.event;

import io.galvafen.library.core.event.Event;

import java.util.ArrayList;

public class ResultDataEvent implements Event {
	
	private ArrayList<String> resultList;
	private int shareData;

    public ResultDataEvent(ArrayList<String> resultList, int shareData){
        this.resultList = resultList;
        this.shareData = shareData;
    }

	public ArrayList<String> getResultList() {
		return resultList;
	}

	public int getShareData() {
		return shareData;
	}

	public void setResultList(ArrayList<String> resultList) {
		this.resultList = resultList;
	}

	public void setShareData(int shareData) {
		this.shareData = shareData;
	}
}
