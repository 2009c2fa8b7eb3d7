package com.teltebex.module.splash;

import android.view.View;

/**
 * Handles the last guide page's button by leaving through enterHome.
 */
class GuideSkipClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideSkipClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.enterHome();
    }
}
