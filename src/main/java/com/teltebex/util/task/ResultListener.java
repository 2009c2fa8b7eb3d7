package com.teltebex.util.task;

/**
 * 返回的请求类
 */
public interface ResultListener {
    /**
     * 后台方法的执行 要放在后台进行执行 如读取本地 或 网络连接方式读取数据 通常应该是一个请求类
     */
    public abstract Object onBackground(int requestCode, Object... args);

    /**
     * 返回结果给调用方
     */
    public abstract void onResult(int requestCode, Object result);

}
