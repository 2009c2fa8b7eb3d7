package com.teltebex.module.main.tab;

/**
 * Holds a search history title and a timestamp; both start unset, as null and 0.
 */
public class HistoryItem
{
	private long timestamp = 0;
	private String title = null;

	public String getTitle()
	{
		return title;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
