package com.teltebex.module.main.autoscroll;

/**
 * Receives banner clicks; tag holds the clicked item's getTag() value.
 */
public interface ItemListener
{
	/**
	 * @param eventType 事件类型
	 * @param tag 被点击项的业务数据
	 */
	public void onEvent(int eventType, Object... tag);
}
