/*
 * Polls a message server every five minutes in a background thread and shows each non-empty reply
 * as a status-bar notification that opens BasketBall. onCreate registers a receiver for a stop
 * broadcast, and onStartCommand calls startX, which starts a thread only when none is alive. Each
 * loop POSTs the device id, reads the whole reply, posts the notification and sleeps. The bRunning
 * flag is shared by the thread, the receiver and onDestroy; clearing it ends the loop only at its
 * next check.
 */
package cn.fentetra.mcnba.uc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NotifactionService extends Service {

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	CommandReceiver cmdReceiver;
	Thread xThread;
	/**
	 * Cleared by the stop command and by onDestroy; the thread may sleep up to five minutes before
	 * it sees the change.
	 */
	boolean bRunning = false;
	private SharedPreferences.Editor editor;
	public static String msgUrl = "http://203.0.113.10/index.php/Public/getmsg";	//消息服务器地址
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}
	
	@Override
	public void onStart(Intent intent,int startId){
		Log.v("Mcnba","onStart");
	}
	
	@Override
	public int onStartCommand(Intent intent,int flags,int startId){
		this.startX();
        // Keeps the base class's restart behaviour for a started service.
        return super.onStartCommand(intent, flags, startId);
	}

	public void startX(){
		// Each start command arrives here, and the alive check keeps it to one polling thread.
		if(xThread != null && xThread.isAlive())
			Log.v("Mcnba","当前已有线程在运行");
		else{
			Log.v("Mcnba","ServiceStart");
			Log.v("Mcnba","ServiceStart1");
			bRunning = true;
			xThread = new Thread(){		
				public void run(){
					
					// Each pass makes a new HTTP client and shuts its connection manager down in
					// finally, even after an error.
					while(bRunning){	//每5分钟拉取一次消息
						Log.v("Mcnba","ServiceStart2");
						String result = null;
						BufferedReader br = null;	
						HttpClient 		huClient = null;
						try{	
							huClient = new DefaultHttpClient();
							HttpPost   		request = new HttpPost();
							URI				uri = new URI(msgUrl);			
							TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);            
                
							request.setURI(uri);
							List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();    
							// Identifies the device by the same telephony id that BasketBall
							// reads.
							postParameters.add(new BasicNameValuePair("devicetoken",tm.getDeviceId()));    			
							//实例化UrlEncodedFormEntity对象    
							UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters);         
							request.setEntity(formEntity);       
						    
							//使用execute方法发送HTTP Post请求，并返回HttpResponse对象
							HttpResponse  response =  huClient.execute(request);				
							//使用getEntity方法活得返回结果
							br = new BufferedReader(
							new InputStreamReader(response.getEntity().getContent()));
							StringBuffer sb = new StringBuffer("");
							String line = "";
							// Lines are joined without separators, so a multi-line reply becomes
							// one string.
							while((line = br.readLine()) != null){
								sb.append(line);
							}
							result = sb.toString();
							Log.v("Mcnba","ServiceStart6");
							Log.v("Mcnba",result+"ServiceStart7");
						}catch(Exception e){
							e.printStackTrace();
							Log.v("Mcnba",String.valueOf(e.getMessage()));
						}finally{
							if(br != null){
								try{
									br.close();
								}catch(IOException e){
									e.printStackTrace();
								}
							}
							if(huClient != null){
								huClient.getConnectionManager().shutdown();
							}
						}
					
						// A failed request leaves result null, and an empty reply is skipped, so
						// neither shows a notification.
						if(result!=null&&result.compareTo("")!=0){
							Log.v("Mcnba","捕获信息");
							String ns = Context.NOTIFICATION_SERVICE;
							NotificationManager nm = (NotificationManager) getSystemService(ns);

							int icon = R.drawable.icon;        // 通知图标
							CharSequence tickerText = "萌卡篮球";      // 状态栏显示的通知文本提示
							long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示

							Notification n = new Notification(icon, tickerText, when);
							n.flags = Notification.FLAG_AUTO_CANCEL;  //设置点击通知后通知自动消除
							CharSequence contentTitle = "萌卡篮球";  // 通知栏标题
							CharSequence contentText = result;      // 通知栏内容
							Intent notificationIntent = new Intent(NotifactionService.this, BasketBall.class); 
							notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							// R.string.app_name is both the request code and the notification id,
							// so each new message replaces the previous notification and refreshes
							// its intent.
							PendingIntent contentIntent = PendingIntent.getActivity(NotifactionService.this, R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 点击该通知后要跳转的页面

							n.setLatestEventInfo(NotifactionService.this, contentTitle, contentText, contentIntent);
                
							n.defaults = Notification.DEFAULT_SOUND;
							nm.notify(R.string.app_name, n);
						} 
					
						try{
							// 5 × 60 × 1000 = 300000 ms, five minutes between polls.
							Thread.sleep(5 * 60 * 1000);
							Log.v("Mcnba","ServiceIsRuning:YES");
						}catch(Exception e){
						}
					
				}
				
			}
			};            
			xThread.start();
			Log.v("Mcnba","Service已被销毁");
		}
	}
	
	@Override
	public void onCreate() {
        cmdReceiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fentetra.mcnba.uc.NotifactionService");
        this.registerReceiver(cmdReceiver, filter);
        Log.v("Mcnba","注册广播");
        super.onCreate();
	}

	@Override
	public void onDestroy() {
		
		// The thread finishes only after its current request or sleep ends.
		bRunning = false;
		this.unregisterReceiver(cmdReceiver);
		Log.v("Mcnba","销毁Service");
		super.onDestroy();
	}

	private class CommandReceiver extends BroadcastReceiver {
		 
		@Override
		public void onReceive(Context context, Intent intent) {
			// Without an extra cmd is -1; only 1233456, the value doServices sends, stops the
			// service.
			int cmd = intent.getIntExtra("cmd", -1);
			Log.v("Mcnba","收到消息");
			switch (cmd) {
				
				case 1233456: {
					bRunning = false;
					stopSelf();
					break;
				}
				default:{
					break;
				}

			}			
		}		
	}
	
	public native static boolean getMessageStates();
}
