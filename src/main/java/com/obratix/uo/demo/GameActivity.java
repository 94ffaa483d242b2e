/*
 * Runs a demo game screen on top of a shared SDK proxy: it initializes the SDK, shows a login
 * button once init completes, and reveals a panel of game buttons after a successful login. The
 * panel buttons report server choice, role creation and level-ups, open a payment dialog, or log
 * out. The role and server fields are shared state: getRole and getServer create them on first
 * use, and payment refuses to start until both exist and the proxy reports a login. Every
 * lifecycle hook is forwarded to the proxy after the superclass call.
 */
package com.obratix.uo.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.bangdream.aligames.R;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.AntiAddictionQueryListener;
import com.obratix.android.uo.callback.ExitListener;
import com.obratix.android.uo.callback.PayListener;
import com.obratix.android.uo.callback.RealNameRegisterInfoListener;
import com.obratix.android.uo.callback.SdkInitListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.BSRealNameRegisterInfo;
import com.obratix.android.uo.model.PassedTime;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.utils.ToastUtil;

import java.util.Date;
import java.util.UUID;

public class GameActivity extends Activity implements UserListener {

    public TextView infoText;
    public Button loginButton;
    /**
     * Null until chooseServer or createRole calls getRole; levelUp then mutates this same object,
     * so later reports carry the updated level and timestamp.
     */
    public UserExtData.Role role;
    /**
     * Null until getServer first runs; charge checks it for null, and testCharge reads it
     * directly.
     */
    public UserExtData.Server server;
    public GameSdkProxy gameSdkProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        infoText = findViewById(com.http.lib.R.id.info);
        // If the package lookup fails, the exception is swallowed and the label gets no version
        // line, only the status text appended below.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            infoText.setText(getString(info.applicationInfo.labelRes) + "v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        infoText.append("\n初始化中...");
        loginButton = findViewById(R.id.login);

        gameSdkProxy = GameSdkProxy.sharedInstance();
        // The listener is registered before init and login so that onLoginSuccess, onLoginFailed
        // and onLogout on this activity receive the login results.
        gameSdkProxy.setUserListener(this);

        // Init reports back through callbacks. The login button only becomes visible in
        // onSdkInitCompleted via showLoginUI; on failure only an error line is appended and no
        // retry is offered.
        gameSdkProxy.init(this,new SdkInitListener() {
            @Override
            public void onSdkInitCompleted() {
                infoText.append("Sdk初始化成功");
                showLoginUI();
            }
            @Override
            public void onSdkInitFailed(ObraTixError error) {
                infoText.append("Sdk初始化失败:" + error.getErrorCode() + "-" + error.getErrorMessage() + ",请重进游戏尝试");
            }
        });
        gameSdkProxy.onCreate(this,savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each of the forwarding hooks from here through onDestroy calls super first and then
        // passes the same activity and arguments to the proxy.
        gameSdkProxy.onSaveInstanceState(this,outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameSdkProxy.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameSdkProxy.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameSdkProxy.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        gameSdkProxy.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gameSdkProxy.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameSdkProxy.onDestroy(this);
    }
        
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does nothing by itself; the activity finishes
        // and the process is terminated with System.exit only when the proxy invokes onExit.
        gameSdkProxy.exit(this, new ExitListener() {
            @Override
            public void onExit() {
                finish();
                System.exit(0);
            }
        });
    }

    /**
    * 显示首次登录界面UI
    */
    public void showLoginUI(){
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    // 登录
    public void login(){
        gameSdkProxy.login(this);
    }
    

    @Override
    public void onLoginSuccess(final User user) {

        // The button is re-enabled and relabeled, but showGameUI hides it right away; the new
        // label becomes visible when exitGame shows the button again after a logout.
        loginButton.setEnabled(true);
        loginButton.setText("重新登录");
        ToastUtil.showToast(this, "登录成功：" + user.userID);
        infoText.append("\n渠道ID" + user.channelID +"\n"+ "欢迎您：" + user.userID +"-"+user.channelUID + "-" + user.sessionid);
        showGameUI();
    }

    @Override
    public void onLogout() {
        // 游戏中登出的回调
        ToastUtil.showToast(this, "登出成功");
        // A logout reported by the SDK returns the screen to the login state without clearing role
        // or server, so a later session reuses them.
        exitGame();
    }

    @Override
    public void onLoginFailed(ObraTixError error) {
        loginButton.setEnabled(true);
        loginButton.setText("重新登录");
        ToastUtil.showToast(this, error.getErrorMessage() + "-" + error.getErrorCode());
        infoText.append("\n登录游戏失败：" + error.getErrorCode() + "-" + error.getErrorMessage());
    }

    /**
     * One shared click listener dispatches on the view id, so a button only works if its id
     * matches one of these cases.
     */
    public void showGameUI() {
        loginButton.setVisibility(View.GONE);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.game);
        viewGroup.setVisibility(View.VISIBLE);
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.charge:
                        charge();
                        break;
                    case R.id.chooseServer:
                        chooseServer();
                        break;
                    case R.id.createRole:
                        createRole();
                        break;
                    case R.id.levelUp:
                        levelUp();
                        break;
                    case R.id.logout:
                        logout();
                }
            }
        };

        // Only direct Button children of the game group are wired; buttons nested inside child
        // layouts get no listener.
        for (int i = 0;i < viewGroup.getChildCount();i++){
            View v = viewGroup.getChildAt(i);
            if (v instanceof Button){
                v.setOnClickListener(buttonListener);
            }
        }
    }

    public void realNameReg(){
        gameSdkProxy.realNameRegister(this,new RealNameRegisterInfoListener() {
            @Override
            public void onSuccess(BSRealNameRegisterInfo info) {
                infoText.append("\n实名认证结果:" + info.isRealNameRegistered());
            }

            @Override
            public void onFailed(ObraTixError error) {
                ToastUtil.showToast(GameActivity.this, error.getErrorMessage() + "-" + error.getErrorCode());
                infoText.append("\n实名认证失败：" + error.getErrorCode() + "-" + error.getErrorMessage());
            }
        });
    }

    public void antiAddciton(){
        gameSdkProxy.antiAddictionQuery(this,new AntiAddictionQueryListener() {
            @Override
            public void onSuccess(PassedTime passedTime) {
                infoText.append("\n防沉迷查询结果:" + passedTime.getAntiAddictionMinutes());
            }

            @Override
            public void onFailed(ObraTixError error) {
                ToastUtil.showToast(GameActivity.this, error.getErrorMessage() + "-" + error.getErrorCode());
                infoText.append("\n防沉迷查询失败：" + error.getErrorCode() + "-" + error.getErrorMessage());
            }
        });
    }

    private void chooseServer() {
        // getRole and getServer run while the arguments are built, so the server field is already
        // non-null when its name is read on the next line.
        UserExtData extData = new UserExtData(UserExtData.Type.EnterServer, getRole(), getServer(), "vip0", 100);
        infoText.append("\n区服：" + server.name);
        gameSdkProxy.setUserExtData(this,extData);
    }


    private void createRole() {
        // Called for its side effect of ensuring role is non-null before roleCreateTime is read.
        getRole();
        Date date = new Date();
        // The creation time is set only once, as epoch milliseconds in string form, so repeated
        // createRole calls keep the first timestamp.
        if(TextUtils.isEmpty(role.roleCreateTime)){
            role.roleCreateTime = "" + date.getTime();
        }

        UserExtData extData = new UserExtData(UserExtData.Type.CreateRole,role, getServer(), "vip0", 100);
        infoText.append("\n角色：" + role.name);
        gameSdkProxy.setUserExtData(this,extData);
    }

    private void levelUp() {
        // Unlike the other actions, levelUp does not create a default role; it requires
        // chooseServer or createRole to have run first.
        if(role == null){
            infoText.append("\n未选择角色");
            return;
        }
        // The shared role is changed in place, e.g. level 1 becomes 2 on the first call, and that
        // new level is what the LevelUp report sends.
        role.level++;
        Date date= new Date();
        role.roleLevelupTime = "" + date.getTime();
        infoText.append("\n升级 lv" + role.level);
        UserExtData extData = new UserExtData(UserExtData.Type.LevelUp,getRole(), getServer(), "vip0", 100);
        gameSdkProxy.setUserExtData(this,extData);
    }

    private UserExtData.Role getRole() {
        if (role == null) {
            role = new UserExtData.Role(120042342L, "哈哈哈哈", 1);
        }
        return role;
    }

    private UserExtData.Server getServer() {
        if (server == null) {
            server = new UserExtData.Server("1002", "bili一区二服", "1234567", "天天一区");
        }
        return server;
    }

    private void charge() {
        // Both guards run before the dialog is built; testCharge depends on the role and server
        // check because it dereferences them without checking.
        if(!gameSdkProxy.isLogin(this)){
            ToastUtil.showToast(this, "你还没登录");
            return;
        }
        if (role == null || server == null) {
            ToastUtil.showToast(this, "你还没选择服务器和角色");
            return;
        }

        View dialogLayout = getLayoutInflater().inflate(R.layout.mydialog, null);
        final EditText feeText = dialogLayout.findViewById(R.id.edit_fee);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -2 is the value of DialogInterface.BUTTON_NEGATIVE, so the cancel button takes
                // no action here.
                if(which == -2){

                }else{
                    String s = feeText.getText().toString();
                    // Empty or non-numeric input falls back to 10, e.g. "abc" charges 10 while
                    // "25" charges 25.
                    int fee = 10;
                    try {
                        fee = Integer.parseInt(s);
                    } catch (NumberFormatException e) {

                    }
                    testCharge(fee);
                    dialog.dismiss();
                }
            }
        };
        new AlertDialog.Builder(this)
                .setView(dialogLayout)
                .setTitle("充值测试")
                .setPositiveButton("去付款", listener)
                .setNegativeButton("取消", listener)
                .setCancelable(true)
                .show();
    }


    public void logout() {
        gameSdkProxy.logout(this);
    }


    private void exitGame() {
        infoText.append("\n账号登出！");
        findViewById(R.id.game).setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
    }

    public  void testCharge(int _fee) {
        // One random UUID serves both as the order-id argument and as the tail of enhanceInfo, so
        // the two values can be matched.
        UUID uuid = UUID.randomUUID();

        // enhanceInfo takes the form serverId-roleId-uuid, e.g. "1002-120042342-" followed by the
        // UUID for the default server and role.
        String enhanceInfo = server.id + "-" + role.id + "-" + uuid.toString();
        // The amount argument is passed both as given and multiplied by 100, e.g. a fee of 25
        // yields 2500 in the fourth argument.
        gameSdkProxy.pay(this, _fee, "金币", _fee*100, uuid.toString(), "玩家"+"xxx"+"充值" + 100 + "金币", enhanceInfo, new PayListener() {
            @Override
            public void onFailed(final ObraTixError error) {
                ToastUtil.showToast(GameActivity.this, error.getErrorMessage() + "-" + error.getErrorCode());
                infoText.append("\n充值失败：" + error.getErrorCode() + "-" + error.getErrorMessage());
            }
            @Override
            public void onCancel() {
                ToastUtil.showToast(GameActivity.this, "充值中断");
                infoText.append("\n充值中断");
            }
            @Override
            public void onChannelPayResult(String transactionDetail) {
                infoText.append("\n充值成功:结果:" + transactionDetail);
                ToastUtil.showToast(GameActivity.this, "充值成功");
            }
        });
    }
}
