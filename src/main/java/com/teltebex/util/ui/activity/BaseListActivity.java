/*
 * Builds a pull-to-refresh list screen and runs one page load at a time. createContentView
 * inflates the layout, finds the list, empty and loading views, and registers this activity for
 * pull events. Pulling down reloads page one and pulling up asks for the next page, both through
 * startLoad. loadTask blocks a second load until it is cleared. The loadData, parseResult,
 * onLoadStart and openSearch hooks do nothing until a subclass overrides them.
 */
package com.teltebex.util.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.pull.OnRefreshListener2;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.task.BaseTask;
import com.teltebex.util.task.RequestTask;

import java.util.ArrayList;

/**
 * 下拉刷新列表页基类 <br>
 * startLoad 通过 ListLoadCallback 在后台调用 loadData，再由 parseResult 解析；
 * 参数 loadMore 为 true 时表示加载下一页（追加）。分页由子类通过 PagingHelper 设置 refreshView 的模式。
 */
public class BaseListActivity extends RootActivity implements OnRefreshListener2<ListView> {

	/**
	 * 下拉刷新控件 <br>
	 */
	protected PullToRefreshListView refreshView = null;

	/**
	 * 列表 <br>
	 */
	protected ListView listView = null;

	/**
	 * 空视图 <br>
	 */
	protected EmptyView emptyView = null;

	/**
	 * 加载视图 <br>
	 */
	LoadingView loadingView = null;

	/**
	 * 正在执行的加载，ListLoadCallback 在完成或取消时置空 <br>
	 */
	BaseTask loadTask = null;

	/**
	 * The layout must hold fw_pull_list, fw_list_page_empty and fw_list_loading, because
	 * createContentView looks all three up.
	 */
	private int layoutRes = R.layout.fw_pull_list;

	/**
	 * This only takes effect when called before createContentView runs, which happens inside
	 * RootActivity.onCreate. A later call changes getLayoutRes but not the screen already shown.
	 */
	public void setContentLayout(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	public int getLayoutRes() {
		return layoutRes;
	}

	@Override
	public View createContentView(Bundle savedInstanceState) {
		View view = UiUtil.inflateView(this, layoutRes);
		refreshView = UiUtil.findView(R.id.fw_pull_list, view);
		// With this listener in place, a pull down calls refreshList and a pull up calls startLoad
		// with loadMore true.
		refreshView.setOnRefreshListener(this);
		listView = refreshView.getRefreshableView();
		emptyView = new EmptyView(UiUtil.findView(R.id.fw_list_page_empty, view));
		loadingView = new LoadingView(UiUtil.findView(R.id.fw_list_loading, view));
		return view;
	}

	/**
	 * 后台加载数据，由子类实现 <br>
	 */
	protected Object loadData(int code, String key, boolean loadMore) {
		// The default gives no data, so a subclass that does not override this shows nothing.
		return null;
	}

	/**
	 * 解析加载结果，返回当前列表的全部数据，由子类实现 <br>
	 */
	@SuppressWarnings("rawtypes")
	protected ArrayList parseResult(int code, Object result, boolean loadMore) {
		return null;
	}

	/**
	 * 加载开始，由子类实现 <br>
	 */
	public void onLoadStart() {
	}

	/**
	 * 加载完成后显示或隐藏空视图 <br>
	 */
	public void showEmptyView(boolean show) {
		// The loading cover is hidden whichever way show goes, so it never stays on top of the
		// list or the empty view.
		loadingView.hide();
		emptyView.view.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 开始加载，已有加载在执行时不再启动 <br>
	 *
	 * @param msg 加载视图显示的文字
	 * @param loadMore 是否加载下一页
	 * @param first 是否显示加载视图
	 */
	public void startLoad(String msg, boolean loadMore, boolean first) {
		// A request made while a load is running is dropped, not queued. For example, pulling up
		// during a first-page load starts no next-page load.
		if (loadTask == null) {
			// The message and the first flag are stored before the task starts, so the loading
			// view can later decide whether to cover the list.
			loadingView.prepare(msg, first);
			// loadMore travels with the callback, so the same task both reloads and appends
			// depending on who called.
			loadTask = new RequestTask(this, 0, null, new ListLoadCallback(this, null, loadMore));
			loadTask.execute();
		}
	}

	/**
	 * 重新加载第一页 <br>
	 */
	public void refreshList() {
		// There is no message and first is false, so no cover is shown, and loadMore false asks
		// for page one again.
		startLoad(null, false, false);
	}

	/**
	 * 打开搜索，由子类实现 <br>
	 */
	public void openSearch() {
	}

	@Override
	public void onRightAction() {
		openSearch();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
		refreshList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
		startLoad(null, true, false);
	}

	/**
	 * 空视图：图标与提示文字 <br>
	 */
	public static class EmptyView {
		/**
		 * showEmptyView toggles this root view; the icon and text views sit inside it.
		 */
		final View view;

		private ImageView imageView = null;

		private TextView textView = null;

		EmptyView(View view) {
			this.view = view;
			imageView = UiUtil.findView(R.id.fw_empty_icon, view);
			textView = UiUtil.findView(R.id.fw_empty_text, view);
		}

		public void setImage(int resId) {
			imageView.setImageResource(resId);
		}

		public void setText(String text) {
			textView.setText(TextUtil.trim(text));
		}
	}

	/**
	 * 加载视图：首次加载时盖住列表显示 <br>
	 */
	static class LoadingView {
		final View view;

		private TextView textView = null;

		private boolean first = false;

		LoadingView(View view) {
			this.view = view;
			textView = UiUtil.findView(R.id.fw_list_loading_text, view);
		}

		/**
		 * first is kept so that showLoading can show the cover only for a load started with first
		 * set to true.
		 */
		void prepare(String msg, boolean first) {
			this.first = first;
			textView.setText(TextUtil.trim(msg));
		}

		void showLoading() {
			if (first) {
				view.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * This has the same effect as hide, so during a pull refresh the cover stays hidden.
		 */
		void showRefreshing() {
			view.setVisibility(View.GONE);
		}

		void hide() {
			view.setVisibility(View.GONE);
		}
	}
}
