package com.teltebex.util.task;

/**
 * 任务执行时回调接口
 */
public interface TaskListener {
    /**
     * 后台执行操作,TaskListener必须实现该方法
     */
    Object onBackground(int code, Object... arg);
    
    /**
     * 任务开始执行时的回调方法
     */
    void onStart(int code);

    /**
     * 后台执行完成后返回的回调方法
     * @param code LoaderCode
     * @param result 后台执行完返回的参数，一般需要对该参数进行转型返回结果
     */
    void onSuccess(int code, Object result);
    
    /**
     * 取消线程后的回调
     */
    void onCancel(int code);

    /**
     * 进度改变回调
     */
    void onProgress(int code, Object... args);

}
