/*
 * Hosts the Cocos2d-x game engine from the native library "game" and connects it to the UC game
 * SDK for init, login, payment, logout and the floating button, plus an optional overlay web page
 * and the notification service. onCreate records a device id, starts or skips NotifactionService
 * based on the native setting, then gates SDK init behind checkNetwork. SDK callbacks pass results
 * back to native code: setToken gets the login session id, and payResult is called after a
 * successful payment. The static actInstance, set in onCreate, is the activity passed to every SDK
 * call, and mMoney carries the price from doBuy into its payment callback.
 */
package cn.fentetra.mcnba.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class BasketBall extends Cocos2dxActivity {
	/**
	 * Set only in onCreate, so it is null before the activity is created; rtnActivity returns it
	 * and every SDK call passes it.
	 */
	public static Activity actInstance;
	public static String Tag = "BasketBall"; 
	/**
	 * Holds the telephony device id, or the MAC from AndroidUtils when that is null; stays empty
	 * until onCreate runs.
	 */
	public static String UUID = "";
	public Context mContext;
	
	/**
	 * Set by doBuy and read later in the payment callback, which reports whatever value it holds
	 * at callback time.
	 */
	public int mMoney = 0;
	/**
	 * Implemented in the library loaded by the static block; getMessageStates returns the game's
	 * notification on/off setting.
	 */
	public native static boolean getMessageStates();
	public native static void payResult(int result,int money ); 
	public native static void shareSuccess(); 
	public native static void setToken(String token);
	public native static void logoutToLoginScene();
	FrameLayout m_webLayout;
	WebView m_webView;
	
	static {
		// Runs when the class loads, so the native methods are bound before onCreate can call
		// getMessageStates.
		System.loadLibrary("game");
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        actInstance = this; 
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
     
        // getDeviceId can return null, for example on devices without telephony, hence the MAC
        // fallback below.
        UUID = tm.getDeviceId();
        if(UUID == null){
        	UUID = AndroidUtils.getMac();        	
        }      
        // The "Open" flag in the "data" file mirrors the native setting, written the same way
        // doServices writes it.
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sp.edit();
        if(this.getMessageStates() == true){
        	Intent intent = new Intent(this,NotifactionService.class);
        	// onStartCommand in the service starts the polling thread.
        	this.startService(intent);    
        	sharedata.putBoolean("Open",true);
        	sharedata.commit();
        }else{
            sharedata.putBoolean("Open",false);
            sharedata.commit();
        }
        
        // Full-screen container added over the game view; doOpenWeb and doRemoveWeb put the
        // WebView in it and take it out.
        m_webLayout = new FrameLayout(this);
        addContentView(m_webLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // SDK init runs only once checkNetwork finds a connection.
        this.checkNetwork();
    }
    //检查网络,如未链接，提示进入设置界面还是退出
	public void checkNetwork(){
        // Without a network, Settings opens the system settings and onActivityResult checks again,
        // so the dialog repeats until a network is found or the user exits.
        if (!APNUtil.isNetworkAvailable(this)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ends the process at once, without finishing the activity.
                    System.exit(0);
                }
            });
            ab.show();
        }else{
            ucSdkInit();
        }
	}
	//从设置界面返回后重新检查网络
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request code, so returning from settings either shows the dialog again or
		// starts SDK init.
		checkNetwork();
	}
	/*SDK初始化*/
    private void ucSdkInit() {
        // Any exception from building the parameters or calling initSdk is only printed, which
        // leaves the SDK uninitialised.
        try {
        	GameParamInfo gpi = new GameParamInfo();
        	gpi.setCpId(UCSdkConfig.cpId);
        	gpi.setGameId(UCSdkConfig.gameId);
        	gpi.setServerId(UCSdkConfig.serverId);
        	gpi.setEnablePayHistory(true);//启用充值历史
        	gpi.setEnableUserChange(false);//不启用用户切换按钮
        	gpi.setOrientation(UCOrientation.LANDSCAPE);
        	
            // Uses DEBUG log level and the debug mode from UCSdkConfig; only callback code 0
            // registers logoutListener, and other codes are just logged.
            UCGameSdk.defaultSdk().initSdk(actInstance , UCLogLevel.DEBUG,UCSdkConfig.debugMode, gpi,
            		new UCCallbackListener<String>() {
        						

						@Override
						public void callback(int code, String msg) {
			                Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 " + "msg:"+msg + ",code:"+ code+",debug:"+UCSdkConfig.debugMode+ "\n");
            			                
			            	 switch(code){
			            	 case 0:
			            		 //初始化成功
			            		 //设置登出通知监听
			            		 try{
			            			 UCGameSdk.defaultSdk().setLogoutNotifyListener(logoutListener);
			            		 }
			            		 catch(UCCallbackListenerNullException e){
			            			 e.printStackTrace();
			            		 }
			            		 break;
			            	 default:
			                     break;
			            	}
						}
					});
            
         } 
        catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
         } 
        catch (Exception e) {
        	e.printStackTrace();
         }
    }
    
    /* * 注销监听 */
    UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
		// Registered after a successful init; code -10 re-runs init and code 0 removes the
		// floating button.
		@Override
		public void callback(int statuscode, String msg) {
	        String reslut = "游戏接收到用户退出通知。" + msg + statuscode;
	        Log.e("UCGameSdk",reslut);
			if(statuscode == -10){
				//没有初始化
				ucSdkInit();
			}
			if(statuscode == 0){
				//游戏接收到用户注销通知，游戏需要做注销处理
				ucSdkDestoryFloatButton();
				Log.e("UCGameSdk","注销成功");
			}
		}
    };
    /* * 退出SDK */
	public void ucSdkExit(){
		((Cocos2dxActivity)mContext).runOnUiThread(new Runnable() {
	        // Exit result -702 destroys the floating button and kills the process, -10 only
	        // finishes the activity, and any other code leaves the game running.
	        public void run() {
	           try{
	        	   UCGameSdk.defaultSdk().exitSDK(actInstance, new UCCallbackListener<String>(){
	
						@Override
						public void callback(int statuscode, String data) {
							switch(statuscode){
							case -702:
								//关闭悬浮按钮后退出游戏
						            UCGameSdk.defaultSdk().destoryFloatButton(actInstance);
						            System.exit(0); 
								break;
							case -10:
								//没有初始化，关闭activity
								BasketBall.this.finish();
								break;
							default:
								break;
							}
						}
		        	   
		           });
		       } catch (UCCallbackListenerNullException e) {
		        	e.printStackTrace();
	           } catch (UCMissActivityException e) {
	        	   e.printStackTrace();
				}
		        
		    }
		});
	}
    /* * 注销 * */
    public void ucSdkLogout(){
		 // The result does not come back here; it arrives in logoutListener.
		 UCGameSdk.defaultSdk().logout();
		
    }

    private void ucSdkCreateFloatButton(){
    	// Float button calls are posted to the UI thread, so they may run after the calling method
    	// returns.
    	runOnUiThread(new Runnable() {
            public void run(){
            	UCGameSdk.defaultSdk().createFloatButton(actInstance);
            }
        });
    }
    private void ucSdkShowFloatButton(){
    	runOnUiThread(new Runnable() {
            public void run(){
            	UCGameSdk.defaultSdk().showFloatButton(actInstance, 100, 50);
            }
        });
    }
    private void ucSdkDestoryFloatButton(){
    	runOnUiThread(new Runnable() {
            public void run(){
            	 UCGameSdk.defaultSdk().destoryFloatButton(actInstance); //关闭了悬浮按钮
            }
        });
    }
	/**
	 * * 进入用户中心 * * */
	private void ucSdkEnterUserCenter() {
		// Only status -10 is handled, by re-running init; no retry of the user center follows.
		try {
			UCGameSdk.defaultSdk().enterUserCenter(new UCCallbackListener<String>(){
				@Override
				public void callback(int statuscode, String data) {
					switch (statuscode) {
						case -10:
							//没有初始化
							ucSdkInit();
							
							break;
						default:
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/***
	 * * CP实现登录接口时需先设置初始化监听，调用 defaultSdk().login()后用户成功登录后会回调login接口的
	 * * * ucCallbackListener回调，所以在使用login()接口前应该 * 先设置好回调的实现。* *
	 */
	public void ucSdkLogin(){
    	((Cocos2dxActivity)mContext).runOnUiThread(new Runnable() {
	        public void run() {
	
        		try {
        			// On code 0 the session id goes to native setToken after the float button is
        			// created and shown; -10 re-runs init without retrying login, and -11 starts a
        			// new login that is posted to the UI thread again.
        			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
        				@Override
        				public void callback(int code, String msg) {
        					Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code=" + code+ ",msg=" + msg);
        					if(code == 0){
        						String sid = UCGameSdk.defaultSdk().getSid();
        						ucSdkCreateFloatButton();
        						ucSdkShowFloatButton();
        						BasketBall.setToken(sid);
        					}
        					if(code == -10){
        						ucSdkInit();
        					}
	        					if (code == -11) {
	        						ucSdkLogin();
	        					}
        				}
        			};
        			 UCGameSdk.defaultSdk().login(loginCallbackListener);
        		} catch (UCCallbackListenerNullException e) {
        			e.printStackTrace();
        		}
	        }
		});
	}

	/* * 购买通知服务器 * */
	public void doBuy(final String roleName,final String serverId,final String price,final String accid,final String level) {
		// A non-numeric price throws NumberFormatException here, before any SDK call; "60" gives
		// 60.
		mMoney = Integer.parseInt(price); 
		final PaymentInfo pInfo = new PaymentInfo();

		// Packs server and account into one field, e.g. serverId "3" and accid "1001" give
		// "3,1001".
		pInfo.setCustomInfo(serverId.concat(",").concat(accid));
		pInfo.setRoleId(accid);
		pInfo.setRoleName(roleName);
		pInfo.setGrade(level);  
		pInfo.setAmount(mMoney);  
		pInfo.setNotifyUrl("http://203.0.113.10/index.php/UC/notify");		
		// The transaction number is 14 digits of local time followed by accid, so two buys by one
		// account in the same second get the same number.
		pInfo.setTransactionNumCP(getRandString(accid)); 
		
		((Cocos2dxActivity)mContext).runOnUiThread(new Runnable() {
	        public void run() {
		
	    		try {
	    			//设置UC充值界面的充值回调参数
	   			 	UCGameSdk.defaultSdk().pay(pInfo, new UCCallbackListener<OrderInfo>(){
	
	   			 		@Override
	   			 		public void callback(int statudcode, OrderInfo orderInfo) {
	   			 			// Only status 0 with a non-null order calls back into native code,
	   			 			// with the fixed code 2000 and mMoney; other outcomes report nothing.
	   			 			if (statudcode == 0) {
	   			 				//支付成功
	   			 				if(orderInfo != null){
	   			 					String ordereId = orderInfo.getOrderId();
	   			 					float orderAmount = orderInfo.getOrderAmount();
	   			 					int payWay = orderInfo.getPayWay();
	   			 					String payWayName = orderInfo.getPayWayName();
	   			 					System.out.print(ordereId + "," + orderAmount + "," + payWay + "," + payWayName);
	   			 					BasketBall.payResult(2000, mMoney);
	   			 				}
	   			 				
	   			 			}
	   			 		}
	   			 		
	   			 	});
	    		}
	    		catch(UCCallbackListenerNullException e){
	    			
	    		}
	        }
		});
	}

    public void startgame(final String uid,final String roleName,final int level,final int serverid){
    	((Cocos2dxActivity)mContext).runOnUiThread(new Runnable() {
	        public void run() {
	        	try {
	        		JSONObject jsonExData = new JSONObject();  
	        		jsonExData.put("roleId", uid);  
	        		jsonExData.put("roleName", roleName);  
	        		jsonExData.put("roleLevel", level);  
	        		jsonExData.put("zoneId", serverid);  
	        		// Serverid 7 gives "UC7服"; 99 is replaced with "test"; any JSON or SDK
	        		// exception is swallowed.
	        		String zoneName = "UC".concat(Integer.toString(serverid));
	        		zoneName = zoneName.concat("服");
	        		if(serverid == 99) zoneName = "test";
	        		
	        		jsonExData.put("zoneName",zoneName);  
	        	    // Reports the entered role to the SDK under the event name "loginGameRole".
	        	    UCGameSdk.defaultSdk().submitExtendData("loginGameRole",jsonExData); 

	        	} catch (Exception e) {
				}
	        }
		});
    }
    
    public void openAddress(){
    	  // Opens the fixed game page in whatever app handles ACTION_VIEW.
    	  Uri uri = Uri.parse("http://a.9game.cn/mklq/");
  	      Intent it = new Intent(Intent.ACTION_VIEW, uri);
 		  mContext.startActivity(it);    	
    }
    //传递字符串链接
    public void openAddressByUrl(String strUrl){
  	      // The caller's string is parsed as is; the resulting URI picks the app that handles it.
  	      Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
 		  mContext.startActivity(it);    	
    }
    
    public static Object rtnActivity()
    {
        return actInstance;
    }
    
    public static String getUUID(){
    	return UUID;
    }
    
    public void doOpenWeb(final float fScale){
    	runOnUiThread(new Runnable() {
    		@Override
	        public void run() {
	        	// Each call builds a new WebView and overwrites m_webView; doRemoveWeb removes
	        	// only the one held there, so each open should be paired with one remove.
	        	m_webView  = new WebView(actInstance);
	        	m_webView.getSettings().setJavaScriptEnabled(true);
	        	m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	        	 m_webView.loadUrl("http://www.game-portal.example/tanchu/index_uc.html");
	        	m_webView.requestFocus();
	        	m_webView.setWebViewClient(new WebViewClient(){  
	                @Override  
	                public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	                	// Links containing "tel:" are dropped, since returning true stops the
	                	// WebView from handling them; every other link loads in the same view.
	                	if(url.indexOf("tel:") < 0){      
	                		 view.loadUrl(url);  
	                	}
	                     return true;   
	                }  
        	 });

	        	// The 590x400 box is scaled, e.g. fScale 1.5 gives 885x600, a top margin of 22
	        	// (22.5 truncated) and an initial scale of 150.
	        	ViewGroup.LayoutParams parmsx =new ViewGroup.LayoutParams((int)(590 * fScale),(int)(400 * fScale));
	        	FrameLayout.LayoutParams px =new FrameLayout.LayoutParams(parmsx);
	        	px.gravity = Gravity.CENTER;
	        	px.topMargin = (int)(15 * fScale);
	        	m_webView.setLayoutParams(px);  
	        	m_webView.setInitialScale((int)(100 * fScale));
	        	m_webView.getSettings().setNeedInitialFocus(false);
	        	m_webLayout.addView(m_webView);
	        }
	     });
    }
    public void doRemoveWeb(){
    	runOnUiThread(new Runnable() {
    		@Override
	        public void run() {
    			// Needs m_webView to have been set by doOpenWeb, and it must run on the UI thread
    			// because it changes the view tree.
    			m_webLayout.removeView(m_webView);
    			m_webView.destroyDrawingCache();
    			m_webView.destroy();
    		}
    	});
    }
    /**
     * Applies the current native setting; starting an already running service only reaches startX,
     * which keeps the existing thread, while turning it off broadcasts command 1233456, which
     * CommandReceiver answers with stopSelf.
     */
    public void doServices(){	
    	Intent intent = new Intent(this,NotifactionService.class);
        SharedPreferences sp = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sp.edit();
        if(this.getMessageStates() == true){
        	this.startService(intent);
            sharedata.putBoolean("Open",true);
            sharedata.commit();
        }else{
            sharedata.putBoolean("Open",false);
            sharedata.commit();
            Intent myIntent = new Intent();
            myIntent.setAction("cn.fentetra.mcnba.uc.NotifactionService");
            myIntent.putExtra("cmd", 1233456);
            this.sendBroadcast(myIntent);        	
        }    	
    }
    /*
     * 生成以时间戳开头的交易号
     */     
    private String getRandString(String userid){  
         // The pattern has second resolution; a new formatter is made on each call.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); 
         String time = sdf.format(new Date()).toString(); 
         return time + userid; 
     } 
     @Override
     protected void onDestroy() {
    	 // The float button removal is only posted to the UI thread; any exception, including one
    	 // from super.onDestroy, is swallowed.
    	 try{
    		 ucSdkDestoryFloatButton();   
    		 super.onDestroy();
    	 }catch(Exception e){
    		 
    	 }
     }
 }
