/*
 * Builds the settings page: the app version plus three groups of rows, each driven by a
 * FlowLayoutAdapter that reports taps to onAction. refreshRows chooses rows by login state. The
 * reset-password row and the logout group appear only when logged in. Choosing logout opens a
 * confirmation dialog. Its confirm callback clears the session, rebuilds the rows and broadcasts
 * the login change.
 */
package com.teltebex.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.Navigator;
import com.teltebex.module.common.ui.ChooseDialog;
import com.teltebex.module.mine.LoginBroadcaster;
import com.teltebex.module.mine.bean.MineRowItem;
import com.teltebex.module.mine.bean.MineRowTab;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.ui.activity.RootActivity;

import java.util.ArrayList;

/**
 * 设置页
 */
public class SettingActivity extends RootActivity implements ImageActionListener {
	private TextView versionView = null;
	private LinearLayout groupOne = null;
	private LinearLayout groupTwo = null;
	private LinearLayout groupThree = null;
	
	private FlowLayoutAdapter oneAdapter = null;
	private FlowLayoutAdapter twoAdapter = null;
	private FlowLayoutAdapter threeAdapter = null;
	
	private ArrayList<MineRowItem> groupOneItems = null;
	private ArrayList<MineRowItem> groupTwoItems = null;
	private ArrayList<MineRowItem> logoutItems = null;
	/** 退出登录确认框 */
	private ChooseDialog logoutDialog = null;
	/**
	 * A single instance is kept so that refreshRows can find it again and remove it after logout.
	 */
	private MineRowItem resetPwdItem = null;
	
	/** 第二组条目 */
	private ArrayList<MineRowItem> getGroupTwoItems() {
		// Group two starts empty. Its only row is the reset-password row, which refreshRows adds
		// while the user is logged in.
		if (groupTwoItems == null) {
			groupTwoItems = new ArrayList<MineRowItem>();
		}
		return groupTwoItems;
	}
	
	/** 退出登录的条目 */
	private ArrayList<MineRowItem> getLogoutItems() {
		if (logoutItems == null) {
			logoutItems = new ArrayList<MineRowItem>();
			logoutItems.add(new MineRowItem(MineRowTab.LOGOUT));
		}
		return logoutItems;
	}
	
	/** 显示用户退出确认框 */
	private void showLogoutDialog() {
		if (logoutDialog == null) {
			// The confirm button of this dialog reports action 997, which onAction handles as
			// logout.
			logoutDialog = new ChooseDialog(this, R.string.setting_label6, this);
			logoutDialog.setSecondButtonColor(R.color.CF35959);
		}
		if (!logoutDialog.isShowing()) {
			logoutDialog.showAt(getRootView());
		}
	}
	
	/**
	 * 退出登录，清除session
	 */
	private void logout() {
		// The session must be cleared before refreshRows so that isLogin sees the logged-out
		// state. The broadcast is sent last.
		AppSettings.clearSession();
		// 重新刷新页面
		refreshRows();
		// 发送登录变化的广播
		LoginBroadcaster.sendLoginChanged(this);
	}
	
	/**
	 * 根据点击不同的行执行相应的事件
	 * @param flag 标志位
	 */
	private void handleRowTap(MineRowTab flag) {
		if (MineRowTab.FEEDBACK == flag) {
			// 意见反馈
			Navigator.openFeedback(this);
		} else if (MineRowTab.SERVICE_PROTOCOL == flag) {
			// 服务条款
			Navigator.openPrivacyPolicy(this);
		} else if (MineRowTab.HELP == flag) {
			// 帮助中心
			Navigator.openHelp(this);
		} else if (MineRowTab.HOMEPAGE == flag) {
			Navigator.openAbout(this);
		} else if (MineRowTab.RESET_PWD == flag) {
			// 重置密码
			Navigator.openResetPwd(this);
		} else if (MineRowTab.LOGOUT == flag) {
			// 退出登录
			showLogoutDialog();
		}
	}
	
	private void initViews() {
		versionView = UiUtil.findView(R.id.setting_version, contentView);
		groupOne = UiUtil.findView(R.id.setting_groupone, contentView);
		groupTwo = UiUtil.findView(R.id.setting_grouptwo, contentView);
		groupThree = UiUtil.findView(R.id.setting_groupthree, contentView);
		
		oneAdapter = new FlowLayoutAdapter(this, groupOne, MineRowHolder.class);
		oneAdapter.setActionListener(this);
		twoAdapter = new FlowLayoutAdapter(this, groupTwo, MineRowHolder.class);
		twoAdapter.setActionListener(this);
		threeAdapter = new FlowLayoutAdapter(this, groupThree, MineRowHolder.class);
		threeAdapter.setActionListener(this);
		
		// 初始化数据
		versionView.setText(TextUtil.trim(ScreenUtils.getVersionName(this)));
		refreshRows();
	}
	
	/** 刷新条目 */
	private void refreshRows() {
		if (isLogin()) {
			// 重置密码按钮仅在登录后才显示出来
			if (resetPwdItem == null) {
				resetPwdItem = new MineRowItem(MineRowTab.RESET_PWD);
			}
			// The check stops repeated refreshes from adding the same row twice.
			if (!getGroupTwoItems().contains(resetPwdItem)) {
				getGroupTwoItems().add(resetPwdItem);
			}
			groupThree.setVisibility(View.VISIBLE);
			// The logout row is set only in the logged-in branch. When logged out, group three is
			// hidden instead.
			threeAdapter.setItems(getLogoutItems());
		} else {
			// 未登录时移除重置密码条目
			if (resetPwdItem != null) {
				getGroupTwoItems().remove(resetPwdItem);
			}
			
			groupThree.setVisibility(View.GONE);
		}
		
		// Both lists are passed to the adapters again on every refresh, so additions and removals
		// made above become visible.
		oneAdapter.setItems(getGroupOneItems());
		twoAdapter.setItems(getGroupTwoItems());
	}
	
	/** 第一组条目 */
	private ArrayList<MineRowItem> getGroupOneItems() {
		if (groupOneItems == null) {
			groupOneItems = new ArrayList<MineRowItem>();
			groupOneItems.add(new MineRowItem(MineRowTab.FEEDBACK));
			groupOneItems.add(new MineRowItem(MineRowTab.SERVICE_PROTOCOL));
			groupOneItems.add(new MineRowItem(MineRowTab.HELP));
		}
		
		return groupOneItems;
	}
	
	@Override
	public View createContentView(Bundle savedInstanceState) {
		if (contentView == null) {
			initTitleBar();
			setTitle(R.string.setting_title);
			contentView = UiUtil.inflateView(this, R.layout.setting_home);
			initViews();
		}
		return contentView;
	}
	
	@Override
	public void onAction(int what, Object... value) {
		// Row taps carry exactly one MineRowTab. Any other payload is ignored.
		if (what == 89623) {
			if (value != null && value.length == 1) {
				if (value[0] instanceof MineRowTab) {
					handleRowTap((MineRowTab) value[0]);
				}
			}
		} else if (what == 997) {
			logout();
		}
	}

}
