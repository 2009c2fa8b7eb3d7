/*
 * Drives one screen that both logs in and registers by phone number, and also takes an Alipay
 * authorisation result. Clicks reach onClick, which switches the mode, validates input in
 * checkInput and starts a background task tagged with a request code. onBackground picks the
 * CommonService call by that code, and handleResponse reads the reply by the same code. A
 * successful login or registration saves the login info, broadcasts the change and finishes with
 * result 686, while other exits through finish report 689. isLoginMode is shared state that
 * decides which fields show and which request is sent.
 */
package com.teltebex.module.mine.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.Navigator;
import com.teltebex.module.mine.LoginBroadcaster;
import com.teltebex.module.service.CommonService;
import com.teltebex.module.service.resp.mine.RespLogin;
import com.teltebex.pay.alipay.AlipayAuth;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.BaseActivity;

/**
 * 登录/注册
 */
public class LoginRegistActivity extends BaseActivity implements OnClickListener, ImageActionListener {

    /**
     * Each request code is matched in handleResponse and onBackground, so the values must stay
     * distinct; alipayRequestCode only tags the AlipayAuth callback in onAction(int, Object...).
     */
    private final int alipayRequestCode = 0x2B0;
    private final int loginRequestCode = 0x980;
    private final int registRequestCode = 0x981;
    private final int verifyCodeRequestCode = 0x982;
    private final int alipayLoginRequestCode = 0x98D;

    private View rootView = null;
    /**
     * Starts as true, but onCreate overwrites it from the KEY_ISLOGIN extra; checkInput and submit
     * read it to choose between the login and the register path.
     */
    private boolean isLoginMode = true;

    private View closeView = null;
    private View loginLayout = null;
    private View loginPosition = null;
    private View registLayout = null;
    private View registPosition = null;
    private View phoneLayout = null;
    private EditText phoneEdit = null;
    private View verifyCodeLayout = null;
    private EditText verifyCodeEdit = null;
    TextView verifyCodeButton = null;
    private View pwdLayout = null;
    private EditText pwdEdit = null;
    private ImageView pwdSeeView = null;
    private TextView submitButton = null;
    private TextView forgetPwdButton = null;
    private View userProtocolView = null;
    private ImageView userProtocolSelected = null;
    private TextView userProtocolLabel = null;
    private TextView thirdLoginButton = null;

    /**
     * Created lazily by postVerifyTask and reused for every later verification-code request.
     */
    private LoginCountdown verifyCodeTask = null;
    /**
     * Package-private like verifyCodeButton, so other classes in this package can reach it;
     * nothing in this class reads or writes it after initialisation.
     */
    long pendingTimestamp = -1;

    /**
     * Filled, together with authState, from the two String values accepted in onAction just before
     * the Alipay login task starts.
     */
    private String authCode = null;
    private String authState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = UiUtil.inflateView(this, R.layout.loginregist_home);
        setContentView(rootView);
        // A missing extra falls back to true, so the screen opens in login mode unless the caller
        // asks for registration.
        isLoginMode = getIntent().getBooleanExtra("KEY_ISLOGIN", true);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an Alipay authorisation finished in another app is picked up on
        // return; the result comes back through onAction tagged with alipayRequestCode.
        AlipayAuth.handleAuthResult(this, this, alipayRequestCode);
    }

    /**
     * 设置登录或注册的状态
     */
    private void switchMode(boolean isLoginMode) {
        this.isLoginMode = isLoginMode;

        // Login mode hides the verification-code row and the protocol checkbox and masks the
        // password; register mode shows both and keeps the password readable, with pwdSeeView
        // selected only while the password is masked.
        if (isLoginMode) {
            loginPosition.setVisibility(View.VISIBLE);
            registPosition.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.GONE);
            submitButton.setText(R.string.loginregist_login);
            forgetPwdButton.setVisibility(View.VISIBLE);
            userProtocolView.setVisibility(View.GONE);
            pwdSeeView.setSelected(true);
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            loginPosition.setVisibility(View.GONE);
            registPosition.setVisibility(View.VISIBLE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
            submitButton.setText(R.string.loginregist_regist);
            forgetPwdButton.setVisibility(View.GONE);
            userProtocolView.setVisibility(View.VISIBLE);
            pwdSeeView.setSelected(false);
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        closeView = UiUtil.findView(R.id.loginregist_x, rootView);
        loginLayout = UiUtil.findView(R.id.loginregist_loginlayout, rootView);
        loginPosition = UiUtil.findView(R.id.loginregist_login_position, rootView);
        registLayout = UiUtil.findView(R.id.loginregist_registlayout, rootView);
        registPosition = UiUtil.findView(R.id.loginregist_regist_position, rootView);

        phoneLayout = UiUtil.findView(R.id.loginregist_phonelayout, rootView);
        phoneEdit = UiUtil.findView(R.id.loginregist_phoneno, rootView);
        verifyCodeLayout = UiUtil.findView(R.id.loginregist_verifycodelayout, rootView);
        verifyCodeEdit = UiUtil.findView(R.id.loginregist_verifycode, rootView);
        verifyCodeButton = UiUtil.findView(R.id.loginregist_getvierifycode, rootView);
        pwdLayout = UiUtil.findView(R.id.loginregist_pwdlayout, rootView);
        pwdEdit = UiUtil.findView(R.id.loginregist_pwd, rootView);
        pwdSeeView = UiUtil.findView(R.id.loginregist_pwdsee, rootView);
        submitButton = UiUtil.findView(R.id.loginregist_submit, rootView);
        forgetPwdButton = UiUtil.findView(R.id.loginregist_forgetpwd, rootView);
        userProtocolView = UiUtil.findView(R.id.loginregist_userprotocol, rootView);
        userProtocolSelected = UiUtil.findView(R.id.loginregist_userprotocol_selected, rootView);
        userProtocolLabel = UiUtil.findView(R.id.loginregist_userprotocol_label, rootView);

        thirdLoginButton = UiUtil.findView(R.id.loginregist_3thlogin, rootView);

        closeView.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        registLayout.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        userProtocolSelected.setOnClickListener(this);
        userProtocolLabel.setOnClickListener(this);
        thirdLoginButton.setOnClickListener(this);

        // Runs only after every view is found and its listener set, since switchMode touches
        // several of these views and would fail on a null reference.
        switchMode(isLoginMode);
    }

    /**
     * 检查用户输入
     */
    private boolean checkInput() {
        boolean result = false;

        // Checks run in a fixed order and stop at the first failure, which gets the error and
        // focus. The phone must have exactly 11 characters, then the password must be non-empty.
        // In login mode that is enough, while registration also needs a verification code and a
        // ticked protocol box. For example, 11 digits plus a password pass in login mode even with
        // an empty code field.
        if (TextUtil.getTextLength(phoneEdit) != 11) {
            phoneEdit.setError(getString(R.string.loginregist_warn_phoneempy));
            phoneEdit.requestFocus();
        } else if (TextUtil.isEmpty(pwdEdit)) {
            pwdEdit.setError(getString(R.string.loginregist_warn_pwdempy));
            pwdEdit.requestFocus();
        } else if (isLoginMode) {// 登录状态
            result = true;
        } else if (TextUtil.isEmpty(verifyCodeEdit)) {// 注册状态
            verifyCodeEdit.setError(getString(R.string.loginregist_warn_verifycodeempy));
            verifyCodeEdit.requestFocus();
        } else if (!userProtocolSelected.isSelected()) {
            // The protocol failure only shows a toast, because the checkbox is an ImageView with
            // no error field.
            UiUtil.showToastRes(R.string.loginregist_warn_uncheck_userprotocol);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 登录/注册
     */
    private void submit() {
        if (checkInput()) {
            // The mode at submit time decides the request code, and onBackground later sends login
            // or register according to it.
            int requestCode = isLoginMode ? loginRequestCode : registRequestCode;

            startTask(requestCode, true);
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        if (TextUtil.getTextLength(phoneEdit) != 11) {
            phoneEdit.setError(getString(R.string.loginregist_warn_phoneempy));
            phoneEdit.requestFocus();
        } else {
            // The countdown is posted right after the request starts, before the server answers,
            // so it runs even if the request later fails.
            startTask(verifyCodeRequestCode, true);
            postVerifyTask();
        }
    }

    /**
     * 请求验证码倒数计时
     */
    private void postVerifyTask() {
        if (verifyCodeTask == null) {
            verifyCodeTask = new LoginCountdown(this);
        }

        // Posts the single reused runnable through the activity handler.
        getHandler().post(verifyCodeTask);
    }

    @Override
    public void onCancel(int requestCode) {
    }

    private void handleResponse(int requestCode, Object response) {
        boolean result = false;
        String errorMsg = null;

        // The three login-type codes share one path. Only a RespLogin that reports success and
        // carries login info counts as success. Anything else, including a null or differently
        // typed response, falls to a failure message with errorMsg possibly still null.
        if (requestCode == loginRequestCode || requestCode == registRequestCode || requestCode == alipayLoginRequestCode) {
            if (response instanceof RespLogin) {
                RespLogin resp = (RespLogin) response;

                if (resp.isSuccess() && resp.getLoginInfo() != null) {
                    result = true;
                    AppSettings.saveLoginInfo(resp.getLoginInfo());
                } else {
                    errorMsg = resp.getMsg();
                }
            }

            if (result) {
                // super.finish() skips the overridden finish, which would replace this result with
                // 689.
                setResult(686);
                LoginBroadcaster.sendLoginChanged(this);
                super.finish();
            } else if (requestCode == loginRequestCode) {
                // Passes the server message together with a failure string resource; every
                // non-login code in this branch, registration and Alipay login alike, gets the
                // registration failure text.
                UiUtil.showMessageRes(errorMsg, R.string.loginregist_login_failure);
            } else {
                UiUtil.showMessageRes(errorMsg, R.string.loginregist_regist_failure);
            }
        } else if (requestCode == verifyCodeRequestCode) {
            if (response instanceof RespBase) {
                RespBase resp = (RespBase) response;

                if (resp.isSuccess()) {
                    result = true;
                } else {
                    errorMsg = resp.getMsg();
                }
            }

            if (result) {
                UiUtil.showToastById(this, R.string.loginregist_getverifycode_success);
            } else {
                UiUtil.showMessageRes(errorMsg, R.string.loginregist_getverifycode_failure);
            }
        }

        currentTask = null;
    }

    @Override
    public void onAction(int requestCode, Object... datas) {
        // Accepts the callback only when it carries alipayRequestCode and exactly two Strings,
        // read as the auth code and then the state; any other shape is ignored.
        if (requestCode == alipayRequestCode && CollectionUtils.countOf(datas) == 2 && datas[0] instanceof String && datas[1] instanceof String) {
            authCode = (String) datas[0];
            authState = (String) datas[1];
            startTask(alipayLoginRequestCode, true);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        handleResponse(requestCode, response);
    }

    @Override
    public Object onBackground(int requestCode, Object... params) {
        // All three fields are read for every request, and the code then picks one call: login
        // sends phone and password, register sends phone, code and password, and the verification
        // request sends only the phone.
        Object response = null;
        String account = phoneEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();

        if (requestCode == loginRequestCode) {
            response = CommonService.login(account, pwd);
        } else if (requestCode == registRequestCode) {
            response = CommonService.register(account, verifyCode, pwd);
        } else if (requestCode == alipayLoginRequestCode) {
            // no request is sent for alipay login
        } else if (requestCode == verifyCodeRequestCode) {
            response = CommonService.sendVerifyCode(account, false);
        }

        return response;
    }

    @Override
    public void finish() {
        // Every finish sets result 689; a successful login calls super.finish() to keep 686.
        setResult(689);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            goBack();
        } else if (v == verifyCodeButton) {
            requestVerifyCode();
        } else if (v == loginLayout) {
            switchMode(true);
        } else if (v == registLayout) {
            switchMode(false);
        } else if (v == submitButton) {
            submit();
        } else if (v == forgetPwdButton) {
            Navigator.openResetPwdFromGuide(this);
        } else if (v == userProtocolSelected) {
            // Toggles the selected state that checkInput reads as agreement to the user protocol.
            userProtocolSelected.setSelected(!userProtocolSelected.isSelected());
        } else if (v == userProtocolLabel) {
            Navigator.openUserProtocol(this);
        } else if (v == thirdLoginButton) {
            // Starts Alipay authorisation; its result is collected later by handleAuthResult in
            // onResume and delivered to onAction.
            AlipayAuth.authenticate(this);
        }
    }
}
