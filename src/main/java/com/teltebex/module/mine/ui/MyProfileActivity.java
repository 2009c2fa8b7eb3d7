/*
 * Shows the signed-in user's profile, which arrives as a UserInfo intent extra, in three groups of
 * rows, one FlowLayoutAdapter per group. Row taps come back through onAction and open the avatar
 * picker, the sex dialog, or the nickname or referee screens. Avatar and sex changes run through
 * startTask: onBackground reads newAvatarPath or pendingSex, and onSuccess applies the result,
 * then clears that field. Edits made in child screens come back through onActivityResult, which
 * updates userInfo and refreshes only the affected group.
 */
package com.teltebex.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.Navigator;
import com.teltebex.module.common.ui.ChooseDialog;
import com.teltebex.module.common.ui.PhotoPickerHelper;
import com.teltebex.module.mine.bean.MineRowItem;
import com.teltebex.module.mine.bean.MineRowTab;
import com.teltebex.module.mine.bean.UserInfo;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.mine.RespSaveNewAvatar;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.ImagePickUtil;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人资料页，展示用户资料
 * @see MineRowTab
 * @see UserInfo
 */
public class MyProfileActivity extends RootActivity implements ImageActionListener {
	/** 查询用户资料 */
	private final int queryUserRequest = 234;
	/** 保存新头像 */
	private final int saveAvatarRequest = 233;
	/** 保存性别修改 */
	private final int saveSexRequest = 232;
	
	/**
	 * Group two shows refereeItems through refereeAdapter, and group three shows alipayItems
	 * through alipayAdapter. The refresh methods notify the adapters in that same pairing.
	 */
	private LinearLayout groupOne = null;
	private LinearLayout groupTwo = null;
	private LinearLayout groupThree = null;
	
	private FlowLayoutAdapter profileAdapter = null;
	private FlowLayoutAdapter refereeAdapter = null;
	private FlowLayoutAdapter alipayAdapter = null;
	
	private ArrayList<MineRowItem> profileItems = null;
	private ArrayList<MineRowItem> refereeItems = null;
	private ArrayList<MineRowItem> alipayItems = null;
	private UserInfo userInfo = null;
	
	/** 上传图像对话框 */
	private PhotoPickerHelper profileDialog = null;
	private ChooseDialog sexDialog = null;
	/** 准备上传的新头像存储路径 */
	private String newAvatarPath = null;
	/** 准备更改的性别，请求成功后用于显示 */
	private int pendingSex = -1;

	
	/** 支付宝条目 */
	private ArrayList<MineRowItem> getAlipayRows() {
		// The list is built once and reused. refreshAlipayRow relies on it holding exactly one
		// row.
		if (alipayItems == null) {
			alipayItems = new ArrayList<MineRowItem>();
			alipayItems.add(createRow(MineRowTab.ALIPAY_ACCOUNT, null, "暂无"));
		}
		return alipayItems;
	}
	
	/** 显示图像选择对话框 */
	private void showProfileDialog() {
		// The picker is created on the first avatar tap and reused on later taps.
		if (profileDialog == null) {
			profileDialog = new PhotoPickerHelper(this, R.string.changeprofile_title, getRootView());
		}
		profileDialog.show();
	}
	
	private void showSexDialog() {
		if (sexDialog == null) {
			sexDialog = new ChooseDialog(this, R.string.minedetail_choosesex_title, R.string.minedetail_choosesex_male, R.string.minedetail_choosesex_female, this);
		}
		// If the dialog is already showing, a repeated tap does nothing instead of showing it
		// again.
		if (!sexDialog.isShowing()) {
			sexDialog.showAt(getRootView());
		}
	}
	
	/** 构造一行数据 */
	private MineRowItem createRow(MineRowTab tab, String iconUrl, String label) {
		MineRowItem item = new MineRowItem(tab);
		item.setRightIconUrl(iconUrl);
		item.setRightLabel(label);
		return item;
	}
	
	/** 判断文本是否为空，否则使用默认的"无" */
	private String textOrDefault(String s) {
		// For example, a blank referee name or Alipay account is shown as the label_nothing string
		// rather than an empty label.
		return TextUtil.isBlank(s) ? getString(R.string.label_nothing) : s;
	}
	
	/**
	 * 根据点击不同的行执行相应的事件
	 * @param flag 标志位
	 */
	private void handleRowTap(MineRowTab flag) {
		// 用户信息未初始化时不处理
		if (userInfo == null) {
			// userInfo is null only when the intent carried no UserInfo. In that case the groups
			// were never built, so there is no row to act on.
			return;
		}
		
		if (MineRowTab.PROFILE == flag) {
			// 修改头像
			showProfileDialog();
		} else if (MineRowTab.ACCOUNT == flag) {
			// 账号，无操作
		} else if (MineRowTab.NICK_NAME == flag) {
			// 昵称修改
			Navigator.openNickName(this);
		} else if (MineRowTab.SEX == flag) {
			// 性别修改
			showSexDialog();
		} else if (MineRowTab.REFEREE == flag) {
			// 推荐人
			Navigator.openReferee(this);
		} else if (MineRowTab.ALIPAY_ACCOUNT == flag) {
			// 支付宝账号
		}
	}
	
	/**
	 * 将用户信息绑定到Item中显示
	 * @param data 数据
	 */
	private void bindUserInfo(UserInfo data) {
		// The field is set first so that later handlers such as requestSexChange and
		// onActivityResult work on this same object.
		userInfo = data;
		
		// profile group
		refreshProfileRows(data);
		// referee group
		refreshRefereeRow(userInfo);
		// alipay group
		refreshAlipayRow(userInfo);
	}
	
	/**
	 * 根据新传入的性别数据，确定本地存储的性别状态，并根据该状态，发送请求
	 * @param isMale 是否新的修改性别
	 */
	private void requestSexChange(boolean isMale) {
		// A request goes out only when the choice differs from the current sex. pendingSex is 1
		// for male, 0 for female and -1 when nothing is pending, and onBackground reads it.
		if (userInfo.isMale() != isMale) {
			if (isMale) {
				pendingSex = UserInfo.SEX_MALE;
			} else {
				pendingSex = UserInfo.SEX_FEMALE;
			}
			startTask(saveSexRequest, true);
		}
	}
	
	/**
	 * 刷新用户资料条目
	 * @param data 新数据
	 */
	private void refreshProfileRows(UserInfo data) {
		if (data == null) {
			return;
		}
		// The count of 4 and the indexes 0 to 3 match the order buildProfileRows adds rows:
		// avatar, account ID, nickname, sex. Any other size skips the update.
		if (CollectionUtils.sizeOf(profileItems) == 4) {
			profileItems.get(0).setRightIconUrl(data.getProfileUrl());
			profileItems.get(1).setRightLabel(data.getUserID());
			profileItems.get(2).setRightLabel(data.getNickName());
			profileItems.get(3).setRightLabel(data.getSexLabel());
			profileAdapter.notifyChanged();
		}
	}
	
	/**
	 * 刷新推荐人条目
	 * @param data 新数据
	 */
	private void refreshRefereeRow(UserInfo data) {
		if (data != null) {
			// Like the profile refresh, this writes only into the single row built by
			// buildRefereeRows.
			if (CollectionUtils.sizeOf(refereeItems) == 1) {
				refereeItems.get(0).setRightLabel(textOrDefault(data.getRefereeName()));
				refereeAdapter.notifyChanged();
			}
		}
	}
	
	/**
	 * 刷新支付宝账号条目
	 * @param data 新数据
	 */
	private void refreshAlipayRow(UserInfo data) {
		if (data != null) {
			if (CollectionUtils.sizeOf(alipayItems) == 1) {
				alipayItems.get(0).setRightLabel(textOrDefault(data.getAlipayAccount()));
				alipayAdapter.notifyChanged();
			}
		}
	}
	
	@Override
	public View createContentView(Bundle savedInstanceState) {
		// The view is built only once. Later calls return the cached contentView.
		if (contentView == null) {
			initTitleBar();
			setTitle(R.string.main_tab_label_5);
			contentView = UiUtil.inflateView(this, R.layout.mine_myprofile);
			
			// 读取传入的用户信息
			Serializable data = getIntent().getSerializableExtra("KEY_USERINFO");
			// instanceof is false for a missing extra or another type. userInfo then stays null, a
			// parameter error is shown and no row groups are built.
			if (data instanceof UserInfo) {
				userInfo = (UserInfo) data;
			}
			
			if (userInfo == null) {
				UiUtil.showParamError(this);
			} else {
				initGroups();
				bindUserInfo(userInfo);
			}
		}
		return contentView;
	}

	/** 初始化行 */
	private void initGroups() {
		groupOne = UiUtil.findView(R.id.myprofile_groupone, contentView);
		groupTwo = UiUtil.findView(R.id.myprofile_grouptwo, contentView);
		groupThree = UiUtil.findView(R.id.myprofile_groupthree, contentView);
		
		// Each adapter reports row taps to this activity's onAction, so one handler serves all
		// three groups.
		profileAdapter = new FlowLayoutAdapter(this, groupOne, MineRowHolder.class);
		profileAdapter.setActionListener(this);
		refereeAdapter = new FlowLayoutAdapter(this, groupTwo, MineRowHolder.class);
		refereeAdapter.setActionListener(this);
		alipayAdapter = new FlowLayoutAdapter(this, groupThree, MineRowHolder.class);
		alipayAdapter.setActionListener(this);
		
		// The rows must exist before bindUserInfo runs, because the refresh methods fill in
		// existing items rather than creating them.
		profileAdapter.setItems(buildProfileRows());
		refereeAdapter.setItems(buildRefereeRows());
		alipayAdapter.setItems(getAlipayRows());
		
		// 隐藏支付宝账号那栏
		groupThree.setVisibility(View.GONE);
	}
	
	/** 获取用户资料条目 */
	private ArrayList<MineRowItem> buildProfileRows() {
		if (profileItems == null) {
			profileItems = new ArrayList<MineRowItem>();
			profileItems.add(createRow(MineRowTab.PROFILE, null, null));
			profileItems.add(createRow(MineRowTab.ACCOUNT, null, null));
			profileItems.add(createRow(MineRowTab.NICK_NAME, null, null));
			profileItems.add(createRow(MineRowTab.SEX, null, null));
		}
		return profileItems;
	}
	
	/** 获取推荐人条目 */
	private ArrayList<MineRowItem> buildRefereeRows() {
		if (refereeItems == null) {
			refereeItems = new ArrayList<MineRowItem>();
			refereeItems.add(createRow(MineRowTab.REFEREE, null, "暂无"));
		}
		return refereeItems;
	}
	
	@Override
	public void onAction(int what, Object...value) {
		if (what == 89623) {
			// A row tap is acted on only when it carries exactly one MineRowTab. Any other payload
			// is ignored.
			if (value != null && value.length == 1) {
				if (value[0] instanceof MineRowTab) {
					handleRowTap((MineRowTab) value[0]);
				}
			}
		} else if (what == 998) {
			// 选择男，回调即选中了
			requestSexChange(true);
		} else if (what == 997) {
			// 选择女，回调即选中了
			requestSexChange(false);
		}
	}

	@Override
	public void onSuccess(int what, Object data) {
		// status starts false, so a missing or unexpected response type is treated as a failed
		// save.
		boolean status = false;
		String msg = null;
		
		if (what == queryUserRequest) {
			if (status) {
				bindUserInfo(null);
			} else {
				UiUtil.showToastById(this, R.string.net_query_error);
			}
		} else if (what == saveAvatarRequest) {
			// 响应完毕后，执行的操作不同
			if (data instanceof RespSaveNewAvatar) {
				RespSaveNewAvatar resp = (RespSaveNewAvatar) data;
				status = resp.isSuccess();
				if (status) {
					// 保存新头像地址到本地
					AppSettings.saveAvatarUrl(resp.getAvatarUrl());
				} else {
					msg = resp.getMsg();
				}
			}
			
			if (status) {
				if (userInfo != null) {
					userInfo.setProfileUrl("file:///" + newAvatarPath);
					bindUserInfo(userInfo);
				}
				UiUtil.showToastById(this, R.string.label_save_success);
			} else {
				UiUtil.showMessageRes(msg, R.string.label_save_failure);
			}
			
			// The path is cleared after both success and failure, so a later upload needs a fresh
			// pick.
			newAvatarPath = null;
		} else if (what == saveSexRequest) {
			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				status = resp.isSuccess();
				if (!status) {
					msg = resp.getMsg();
				}
			}
			
			if (status) {
				// The chosen sex is written into userInfo only after the server confirms it.
				// pendingSex is reset to -1 in both outcomes.
				userInfo.setSex(pendingSex);
				refreshProfileRows(userInfo);
				UiUtil.showToastById(this, R.string.label_save_success);
			} else {
				UiUtil.showMessageRes(msg, R.string.label_save_failure);
			}
			pendingSex = -1;
		}
		
		// currentTask is cleared after every callback, including request codes not handled above.
		currentTask = null;
	}
	
	@Override
	public Object onBackground(int what, Object... attachData) {
		if (what == saveAvatarRequest) {
			return AccountService.uploadAvatar(newAvatarPath);
		} else if (what == saveSexRequest) {
			// Only SEX_MALE maps to true. SEX_FEMALE, and the -1 "nothing pending" value, both
			// send false.
			return AccountService.setGender(pendingSex == UserInfo.SEX_MALE);
		}
		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The branch is chosen by request code. The extra keys "KEY_NEWNICKNAME" and
		// "KEY_NEW_REFEREE" match the keys NickNameActivity and MyRefereeActivity put in their
		// result intents.
		if (requestCode == 2345) {
			// 修改了昵称
			if (data != null && userInfo != null) {
				String nickName = data.getStringExtra("KEY_NEWNICKNAME");
				if (!TextUtil.isBlank(nickName)) {
					userInfo.setNickName(nickName);
					refreshProfileRows(userInfo);
				}
			}
		} else if (requestCode == 23498) {
			// 修改了推荐人
			if (data != null && userInfo != null) {
				String text = data.getStringExtra("KEY_NEW_REFEREE");
				if (!TextUtil.isBlank(text)) {
					userInfo.setRefereeName(text);
					refreshRefereeRow(userInfo);
				}
			}
		} else {
			// 尝试获取选择的图像路径
			if (resultCode == RESULT_OK) {
				String path = ImagePickUtil.getImagePath(this, true, requestCode, resultCode, data);
				if (!TextUtil.isBlank(path)) {
					// The path must be stored before the request starts, because onBackground
					// uploads from this field.
					newAvatarPath = path;
					// 将图像上传到服务端，成功后再显示本地图像
					startTask(saveAvatarRequest, false);
				}
			}
		}
	}
}
