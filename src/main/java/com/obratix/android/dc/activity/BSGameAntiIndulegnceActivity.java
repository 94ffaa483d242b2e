/*
 * Shows a dialog-style popup that steps through a queue of AntiModel messages taken from the
 * launching intent's extras, one message per button press. onCreate and onNewIntent both fill the
 * shared list mSet through addAntiSet. setLogic then moves the head of that list into mModel and
 * shows it in one of two themed panels, picked by the "sdkType" extra, with slide and fade
 * animations between messages. A message whose action is "2" replaces the whole queue, and the
 * button then exits the game. Back presses and outside touches are swallowed, and onDestroy stores
 * any action "2" message in preferences on a pool thread.
 */
package com.obratix.android.dc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.domain.model.AntiModel;
import com.android.data.sdk.net.RealTimeThreadPool;
import com.android.data.sdk.utils.SPUtils;
import com.calvalio.networkprobe.utils.ResourceUtil;
import com.obratix.android.dc.DataCollect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BSGameAntiIndulegnceActivity extends Activity {
	
	Bundle mBundle;
	Context mContext;
	/**
	 * BILITYPE selects the theme-two panel, and sdkType 4 is grouped with it in initLogic,
	 * setLogic and str2Html; CPSTYPE, or any other value passed to setLogic, selects theme one.
	 */
	private final int BILITYPE = 1;
	private final int CPSTYPE = 3;
	private View obratix_dc_themeone;
	private View obratix_dc_themetwo;
	private Button bagamesdk_dc_themeone_anti_submit,bagamesdk_dc_themetwo_anti_submit;
	private TextView obratix_dc_themeone_anti_firsttext,obratix_dc_themeone_anti_secondtext;
	private TextView obratix_dc_themetwo_anti_firsttext,obratix_dc_themetwo_anti_secondtext;
	private TextView obratix_dc_themeone_title_content,obratix_dc_themetwo_title_content;	//主题1和主题2的标题描述
	/**
	 * Messages still waiting to be shown; each setLogic call removes the first entry, so the list
	 * shrinks by one per button press.
	 */
	private List<AntiModel> mSet = Collections.synchronizedList(new ArrayList<AntiModel>());
	AntiModel mModel;	//当前显示的弹框数据

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Together with onTouchEvent and onBackPressed, this keeps the window open until its
		// button is used.
		setFinishOnTouchOutside(false);
		setContentView(ResourceUtil.getLayoutId(this, "obratix_activity_dc_antindulgence"));
		mContext = this;
		mBundle = getIntent().getExtras();
		initView();
		 // addAntiSet must run before initLogic, because initLogic displays the first entry of
		 // mSet; a throw from either one finishes the activity.
		 try{
			 addAntiSet(); //添加元素到数组中
			 initLogic();
		 }catch (Throwable e){
			 finish();
		 };
	}
	
	/**
	 * 向队列中添加元素
	 */
	private void addAntiSet (){
		try{
			// If the intent carried no extras, mBundle is null and the resulting throw lands in
			// the catch below, which finishes the activity.
			AntiModel mAntiModle = (AntiModel) mBundle.getSerializable("antiModle");
			if(mAntiModle == null){	//如果为空，则直接返回不做任何操作
				return;
			}

			//如果列表中有action为2的，则只显示该弹框，不弹后面的了
			for (AntiModel antiModel : mAntiModle.mAntiModelList) {
				if(TextUtils.equals(antiModel.action,"2")){
					mSet.clear();
					mSet.add(antiModel);
					
					setLogic(mBundle.getInt("sdkType"));
					return;
				}
			}
			// Otherwise all entries are appended after whatever is still queued, so a later
			// onNewIntent extends the current sequence instead of replacing it.
			mSet.addAll(mAntiModle.mAntiModelList);		
		}catch (Throwable e){finish();
		};
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		obratix_dc_themeone = (View) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themeone"));
		obratix_dc_themetwo = (View) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themetwo"));
		
		obratix_dc_themeone_title_content = (TextView) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themeone_title_content"));
		obratix_dc_themetwo_title_content = (TextView) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themetwo_title_content"));
		
		bagamesdk_dc_themeone_anti_submit = (Button) findViewById(ResourceUtil.getId(mContext, "bagamesdk_dc_themeone_anti_submit"));
		bagamesdk_dc_themetwo_anti_submit = (Button) findViewById(ResourceUtil.getId(mContext, "bagamesdk_dc_themetwo_anti_submit"));
		
		obratix_dc_themeone_anti_firsttext = (TextView) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themeone_anti_firsttext"));
		obratix_dc_themeone_anti_secondtext  = (TextView) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themeone_anti_secondtext"));
		
		obratix_dc_themetwo_anti_firsttext = (TextView) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themetwo_anti_firsttext"));
		obratix_dc_themetwo_anti_secondtext = (TextView) findViewById(ResourceUtil.getId(mContext, "obratix_dc_themetwo_anti_secondtext"));
		
		obratix_dc_themeone_title_content.setText(getResources().getString(ResourceUtil.getStringId(mContext, "obratix_dc_anti_title")));
		obratix_dc_themetwo_title_content.setText(getResources().getString(ResourceUtil.getStringId(mContext, "obratix_dc_anti_title")));
		
		// The theme-one button exits the game while an action "2" message is shown; otherwise it
		// advances to the next queued message in theme one.
		bagamesdk_dc_themeone_anti_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mModel != null){	//判断当前要显示的弹框
					if(TextUtils.equals(mModel.action,"2")){
						exit();
						return ;
					}
				}
				
				// On an empty queue the activity finishes, and setLogic finds no element, so
				// mModel and the panels stay unchanged.
				if(mSet == null || mSet.size() == 0){	//如果当前的数据对象都为空的话直接关闭当前界面
					finish();
				}
				setLogic(CPSTYPE);
			}
		});
		
		// Same flow as the theme-one button, but the next message goes to the theme-two panel.
		bagamesdk_dc_themetwo_anti_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mModel != null){	//判断当前要显示的弹框
					if(TextUtils.equals(mModel.action,"2")){
						exit();
						return ;
					}
				}
				
				if(mSet == null || mSet.size() == 0){	//如果当前的数据对象都为空的话直接关闭当前界面
					finish();
				}
				
				setLogic(BILITYPE);
			}
		});
	}
	
	/**
	 * 退出游戏的事件处理
	 */
	private void exit(){
		// Removes the four preference keys that onDestroy writes for an action "2" message;
		// failures are ignored so that the exit still proceeds.
		try{
			SPUtils.remove(this, "u3dTag");
			SPUtils.remove(this, "dc_action");
			SPUtils.remove(this, "dc_view");
			SPUtils.remove(this, "dc_type");
		}catch(Throwable e){};
		// When the shared parameters exist and enableExitGame returns true for their app id, the
		// process ends here and the exit listener is never called.
		if(DataCollect.getInstance()!=null&&DataCollect.getInstance().dataParamsModel!=null) {
			if (BaseContext.getInstance().enableExitGame(DataCollect.getInstance().dataParamsModel.getApp_id())) {
				//默认直接退出游戏
				finish();
				System.exit(0);
			}
		}
		// Otherwise a registered exit listener is notified, after the "onExit" flag is stored;
		// with no listener the process simply ends. Every path through this method reaches
		// System.exit(0).
		if(DataCollect.getInstance()!= null && DataCollect.getInstance().mExitListener!= null){
			try{
				//游戏退出
				SPUtils.put(this, "onExit", "1");
				
			}catch (Throwable e){
				
			}
			DataCollect.getInstance().mExitListener.onExit();
			finish();
			System.exit(0);
		}else{
			//默认直接退出游戏
			finish();
			System.exit(0);
		}
		
	}
	
	/**
	 * 根据不同的sdkType来定义不同是logic
	 */
	private void initLogic(){
			// The first theme comes from the "sdkType" extra: 1 or 4 use theme two, 3 uses theme
			// one, and any other value closes the activity. A missing key reads as 0 and also
			// closes it.
			if(mBundle.getInt("sdkType") == BILITYPE || mBundle.getInt("sdkType") == 4){
				setLogic(BILITYPE);
			}else if(mBundle.getInt("sdkType") == CPSTYPE){
				setLogic(CPSTYPE);
			}else{
				finish();
			}
	}

	/**
	 * 设置显示层，显示主题
	 */
	private void setLogic(int sdkType){
		// The loop body returns after one pass, so each call shows only the head of mSet, keeps it
		// in mModel and removes it from the queue.
		if(sdkType == BILITYPE || sdkType == 4){
			try{
				Iterator<AntiModel> iter = mSet.iterator();
				while(iter.hasNext()){
					mModel = iter.next();
					showThemeTwo(mModel);
					mSet.remove(mModel);
					return;
				}		
			}catch (Throwable e){finish();
			};
		}else{
			try{
				Iterator<AntiModel> iter = mSet.iterator();
				while(iter.hasNext()){
					mModel = iter.next();
					showThemeOne(mModel);
					mSet.remove(mModel);
					return;
				}	
			}catch (Throwable e){finish();
			};
		}
	}
	
	/**
	 * 点击监听事件时处理显示主题1
	 * @param model 要显示的弹框数据
	 */
	private void showThemeOne(final AntiModel model){
		// If the panel is hidden, as it is for the first message, the text is set and the panel
		// slides in. Otherwise the old text slides out to the left, and the new text is set and
		// slid in only when that exit animation ends.
		if(obratix_dc_themeone.getVisibility() == View.GONE){
			try{
				obratix_dc_themeone_anti_firsttext.setText(Html.fromHtml(str2Html(model.view)));
			}catch (Throwable e){finish();
			};
			obratix_dc_themeone.setAnimation(moveToViewLocation());
			obratix_dc_themeone.setVisibility(View.VISIBLE);
		}else{
			Animation loadAnimation = moveToViewLeft();
			loadAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {			}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					obratix_dc_themeone.setVisibility(View.GONE);
					try{
						obratix_dc_themeone_anti_firsttext.setText(Html.fromHtml(str2Html(model.view)));
					}catch (Throwable e){finish();
							ReentrantLock reentrantLock = new ReentrantLock(true);
					};
					
					if(obratix_dc_themeone.getVisibility() == View.GONE){
						obratix_dc_themeone.setAnimation(moveToViewLocation());
						obratix_dc_themeone.setVisibility(View.VISIBLE);
					}
				}
			});
			obratix_dc_themeone.startAnimation(loadAnimation);
		}
		
	}
	
	/**
	 * 点击监听事件时处理显示主题2
	 * @param model 要显示的弹框数据
	 */
	private void showThemeTwo(final AntiModel model){
		// Mirrors showThemeOne, using the theme-two panel and its text view.
		if(obratix_dc_themetwo.getVisibility() == View.GONE){
			try{
				obratix_dc_themetwo_anti_firsttext.setText(Html.fromHtml(str2Html(model.view)));
			}catch (Throwable e){finish();
			};
			obratix_dc_themetwo.setAnimation(moveToViewLocation());
			obratix_dc_themetwo.setVisibility(View.VISIBLE);
		}else{
			Animation loadAnimation = moveToViewLeft();
			loadAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {			}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					obratix_dc_themetwo.setVisibility(View.GONE);
					try{
						obratix_dc_themetwo_anti_firsttext.setText(Html.fromHtml(str2Html(model.view)));
					}catch (Throwable e){finish();
					};
					if(obratix_dc_themetwo.getVisibility() == View.GONE){
						obratix_dc_themetwo.setAnimation(moveToViewLocation());
						obratix_dc_themetwo.setVisibility(View.VISIBLE);
					}
				}
			});
			obratix_dc_themetwo.startAnimation(loadAnimation);
		}
	}
	
	/**
	 * 这里处理返回的字符串中“#”是否存在，存在的话则拼接后修改颜色
	 */
	private String str2Html(String str){
		// A null or empty input gives an empty string.
		if(TextUtils.isEmpty(str)){
			return "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		
		String handleStr = "";
		// The highlight color follows the same sdkType grouping as initLogic: 1 or 4 versus every
		// other value.
		if(mBundle.getInt("sdkType") == BILITYPE || mBundle.getInt("sdkType") == 4){
			handleStr = "<font color='#23aee5'>";	
		}else{
			handleStr = "<font color='#CE7590'>";
		}
		// Text between '#' markers is wrapped in the font tag: after the split, odd-indexed pieces
		// are highlighted and even ones are copied as they are. For example, "a#b#c" gives a, then
		// b inside the tag, then c. An unclosed "a#b" still highlights b.
		if(str.contains("#")){
			String[] strstr = str.split("#");
			for (int i = 0; i < strstr.length; i++) {
				if(i%2 !=0){
					stringBuffer.append(handleStr);
					stringBuffer.append(strstr[i]);
					stringBuffer.append("</font>");
				}else{
					stringBuffer.append(strstr[i]);
		    	};
			}
		}else{
			stringBuffer.append(str);
		}
		String string = stringBuffer.toString();
		return string;
	}
	
	/**
	 * 视图向左移出时的动画
	 */
	public static AnimationSet moveToViewLeft(){
		// Slides the view one own-width to the left over 200 ms while it fades from half opacity
		// to invisible; passing true makes both parts share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation inFromLeftAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
			    Animation.RELATIVE_TO_SELF, -1.0f,
			    Animation.RELATIVE_TO_SELF, 0.0f,
			    Animation.RELATIVE_TO_SELF, 0.0f
			    );
			inFromLeftAnimation.setDuration(200);
		Animation alphaAnimation = new AlphaAnimation(0.5f, 0f);
		alphaAnimation.setDuration(200);
		set.addAnimation(inFromLeftAnimation);
		set.addAnimation(alphaAnimation);
		return set;
	}
	
	/**
	 * 视图从右侧移入原位置时的动画
	 */
	public static AnimationSet moveToViewLocation() {
		// Slides the view in from one own-width to the right back to its place while it fades from
		// invisible to opaque, also over 200 ms.
		AnimationSet set = new AnimationSet(true);
		//位移
		Animation inFromLeftAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, +1.0f,
		    Animation.RELATIVE_TO_SELF, 0.0f,
		    Animation.RELATIVE_TO_SELF, 0.0f,
		    Animation.RELATIVE_TO_SELF, 0.0f
		    );
		inFromLeftAnimation.setDuration(200);
		//透明度逐渐增大
		Animation alphaAnimation = new AlphaAnimation(0f, 1.0f);
		alphaAnimation.setDuration(200);
		
		set.addAnimation(inFromLeftAnimation);
		set.addAnimation(alphaAnimation);
		return set;
	}
	
	
	/**
	 * 判断触摸事件是否在Activity界面内
	 * @param context
	 * @param event
	 * @return true 在activity外
	 */
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
		// Event coordinates are relative to the window, so only points beyond the decor view's
		// bounds by more than the touch slop count as outside. For example, with a slop of 16 and
		// a width of 600, x = 617 is outside but x = 610 is not.
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = context.getWindow().getDecorView();
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth()+slop))
				|| (y > (decorView.getHeight()+slop));
	}
	
	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside down events are consumed here rather than passed to the default handling.
		if(event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)){
			//点击窗口外时拦截事件，不关闭界面
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 使back键失效	
	 */
	@Override
	public void onBackPressed() {
	}
	
	
	/**
	 * 处理传过的新数据
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new bundle also becomes the source for sdkType in str2Html and for the record
		// written in onDestroy. New messages are only queued and wait for the next button press,
		// unless one has action "2".
		mBundle = intent.getExtras();
		addAntiSet(); //添加元素到数组中
	}
	
	/**
	 * 销毁时缓存退出时的标识
	 */
	@Override
	public void onDestroy() {
		// The writes run on a pool thread and read the last delivered bundle. For each action "2"
		// message they store the sdkType, action and view text under fixed keys, so a later match
		// overwrites an earlier one.
		RealTimeThreadPool.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				try{
					AntiModel mAntiModle = (AntiModel) mBundle.getSerializable("antiModle");
					if(mAntiModle == null){
						return;
					}
					for (AntiModel mantiModel : mAntiModle.mAntiModelList) {
						if(TextUtils.equals(mantiModel.action, "2")){
							SPUtils.put(mContext, "u3dTag", "isUserKill");
							SPUtils.put(mContext, "dc_type", mBundle.getInt("sdkType"));
							SPUtils.put(mContext, "dc_action", mantiModel.action);
							SPUtils.put(mContext, "dc_view", mantiModel.view);
						}
					}
				}catch (Throwable e){finish();
				};
				
			}
		});
		super.onDestroy();
	}

}
