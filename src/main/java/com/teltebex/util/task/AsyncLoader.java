/*
 * No-op TaskListener: onBackground returns null and every other callback does nothing, so a
 * subclass can override only the callbacks it needs.
 */
package com.teltebex.util.task;

public class AsyncLoader implements TaskListener {

    @Override
    public Object onBackground(int requestCode, Object... args) {

        return null;
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onProgress(int requestCode, Object... args) {

    }
}
