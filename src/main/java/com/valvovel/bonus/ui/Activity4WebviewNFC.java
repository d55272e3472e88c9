/*
 * Hosts a web page whose script can write text to an NFC tag through the JS interface "page".
 * onResume turns on foreground dispatch with a PendingIntent back to this activity, so each tag
 * discovery arrives in onNewIntent. onNewIntent keeps the Tag in tagFromIntent and reads it
 * through NfcHelper. The script's nfcTransceive call writes its string to that stored tag as a
 * MIME record. The write only happens when the current page's host matches the start URL's host,
 * which onPageStarted keeps up to date through currentPageUrl.
 */
package com.valvovel.bonus.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nfc.card.reader.NfcHelper;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.utils.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class Activity4WebviewNFC extends BaseActivity {

	private static final String TAG = Activity4WebviewNFC.class.getSimpleName();
	public static final String Title_PARAMS = "Title_PARAMS";
	public static final String Share_flag_PARAMS = "Share_flag_PARAMS";
	public static final String URL_PARAMS = "URL_PARAMS";

	/**
	 * url holds the start URL with channelname appended. isOnStartHost also compares against it.
	 */
	private String title, url;
	private View viewRetryNetWork;
	private WebView mWebView;
	private Context mContext;
	private NfcAdapter nfcAdapter;
	private Resources res;
	private PendingIntent pendingIntent;
	/**
	 * Replaced on every onNewIntent and set to null when that intent carries no tag, so
	 * nfcTransceive always writes to the tag from the latest intent.
	 */
	private Tag tagFromIntent;
	/**
	 * Declared volatile because onPageStarted writes it on the UI thread while nfcTransceive reads
	 * it on the WebView's JavaScript bridge thread.
	 */
	private volatile String currentPageUrl;

	/**
	 * webView.url must be non-null. The channelname parameter is added with "?" or "&" in the same
	 * way as in the HTML web screen.
	 */
	public static void getInstance(Context context, Bean4Webview webView) {
		Intent mIntent = new Intent(context, Activity4WebviewNFC.class);
		mIntent.putExtra(Title_PARAMS, webView.title);

		if (webView.url.contains("?")) {
			mIntent.putExtra(URL_PARAMS, webView.url + "&channelname=android");
		} else {
			mIntent.putExtra(URL_PARAMS, webView.url + "?channelname=android");
		}
		context.startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setContentView(R.layout.activity_webview_nfc);

		title = getIntent().getStringExtra(Title_PARAMS);
		url = getIntent().getStringExtra(URL_PARAMS);

		actionBarTitle.setText(title);

		actionbarMoreOperations.setVisibility(View.GONE);

		Logger.d(url);

		initWebView();

		initNFC();

		actionbarShareBtn.setVisibility(View.INVISIBLE);
		actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow steps back through WebView history and closes the screen only
				// when no history remains.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
	}

	private void initNFC() {
		// res must be set before onNewIntent runs below, because onNewIntent passes res to
		// NfcHelper.readTag.
		res = getResources();
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// The PendingIntent targets this same class with FLAG_ACTIVITY_SINGLE_TOP, so a discovered
		// tag is delivered to onNewIntent on the running instance instead of starting a new one.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		// The launch intent is processed the same way. It normally has no EXTRA_TAG, so
		// tagFromIntent starts out null.
		onNewIntent(getIntent());
	}

	private void initWebView() {
		showLoadingDialog();
		viewRetryNetWork = (View) findViewById(R.id.viewRetryNetWork);
		mWebView = (WebView) findViewById(R.id.webview_content);

		mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

		mWebView.setVisibility(View.VISIBLE);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this same WebView. Returning true stops any external
				// handler from opening it.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				currentPageUrl = url;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// The loading dialog is dismissed once progress passes 60, without waiting for the
				// page to finish.
				if (newProgress > 60)
					dismissLoadingDialog();
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(title))
					actionBarTitle.setText(title);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Alerts are confirmed at once and no dialog is shown. Returning true tells the
				// WebView the alert was handled.
				result.confirm();
				return true;
			}
		});

		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// An alpha of 0 makes the WebView background fully transparent.
		mWebView.setBackgroundColor(Color.argb(00, 0, 0, 0)); // 设置背景色

		mWebView.getSettings().setSupportZoom(true);// 设置支持缩放，该设置需要设置setBuiltInZoomControls为ture
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(true);
		mWebView.getSettings().setDomStorageEnabled(true);

		mWebView.getSettings().setCacheMode(2);

		// Page script reaches the methods of JsInterface that carry @JavascriptInterface as
		// page.showInfoFromJs(...) and page.nfcTransceive(...).
		mWebView.addJavascriptInterface(new JsInterface(this), "page");

		mWebView.loadUrl(url);

		viewRetryNetWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

	/**
	 * Compares the page's host with the start URL's host, ignoring case, so hosts "Shop.Example"
	 * and "shop.example" match. A null argument, a null start url or a URL with no host gives
	 * false.
	 */
	private boolean isOnStartHost(String pageUrl) {
		if (pageUrl == null || url == null) {
			return false;
		}
		String pageHost = Uri.parse(pageUrl).getHost();
		String startHost = Uri.parse(url).getHost();
		return pageHost != null && pageHost.equalsIgnoreCase(startHost);
	}

	/**
	 * Creates a player for the default notification sound. It is prepared and started only when
	 * the notification stream volume is non-zero, and the player is returned either way.
	 */
	private MediaPlayer ring() throws Exception, IOException {
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		MediaPlayer mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setDataSource(this, alert);
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		}
		return mMediaPlayer;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Foreground dispatch is enabled only when the device has an NFC adapter. The filters and
		// tech lists come from NfcHelper.
		if (nfcAdapter != null)
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, NfcHelper.FILTERS, NfcHelper.TECHLISTS);
		refreshStatus();
	}

	/**
	 * Picks one of three status strings (no adapter, enabled, disabled) and sets the activity
	 * title to app_name followed by "  --  " and that status.
	 */
	private void refreshStatus() {
		String s;
		if (nfcAdapter == null) {
			s = res.getString(R.string.tip_nfc_notfound);
		} else if (nfcAdapter.isEnabled()) {
			s = res.getString(R.string.tip_nfc_enabled);

		} else {
			s = res.getString(R.string.tip_nfc_disabled);
		}

		StringBuilder sb = new StringBuilder(res.getString(R.string.app_name));
		sb.append("  --  ");
		sb.append(s);
		setTitle(sb);
		Log.d(TAG, "refreshStatus() called  " + " s = " + sb.toString());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same extra is read twice: as a Parcelable for NfcHelper.readTag and as a Tag for
		// later writes.
		Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		String result = null;

		if (tag != null) {
			result = NfcHelper.readTag(tag, res);
		}

		showData(result);

		return;
	}

	private void showData(String data) {

		Log.d(TAG, "showData() called with: " + "data = [" + data + "]");

		// This fixed toast appears on every call, even when data is null, before the empty check
		// returns.
		showToast(" read resutl  =  read data");

		if (data == null || data.length() == 0) {
			return;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the WebView has history, the back key goes back a page and the event is consumed.
		// Otherwise the screen finishes and the event still goes to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 处理自定义的scheme
	 */
	protected boolean parseScheme(String url) {
		System.out.println(url);
		if (url != null) {
			// The id is the productId value up to any following '&'.
			// "data-detail.html?productId=42" gives "42"; "…productId=42&x=7" gives "42".
			if (url.contains("data-detail.html?productId")) {
				int getindex = url.indexOf("=", url.indexOf("data-detail.html?productId"));
				// If no "=" follows the marker, nothing opens and false is returned.
				if (-1 != getindex) {
					int end = url.indexOf("&", getindex);
					Activity4ProductDetail.getInstance(this, url.substring(getindex + 1, end == -1 ? url.length() : end));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 添加一个内部js类，供网页js调用
	 *
	 */
	private class JsInterface {
		/**
		 * Holds the context passed at construction, which the activity supplies, and uses it for
		 * the toast in showInfoFromJs.
		 */
		private Context mContext;

		public JsInterface(Context mContext) {
			this.mContext = mContext;
		}

		/**
		 * 要想使用,必须添加额外的注解
		 */
		@android.webkit.JavascriptInterface
		public void showInfoFromJs(String str) {
			Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
		}

		/**
		 * 与nfc 相关 的 相关事件
		 */
		@android.webkit.JavascriptInterface
		public void nfcTransceive(String code) {

			// Calls that come from pages on another host are dropped, so only pages from the start
			// URL's host can write to the tag.
			if (!isOnStartHost(currentPageUrl)) {
				Log.d(TAG, "nfcTransceive() ignored for page = [" + currentPageUrl + "]");
				return;
			}

			showToast(" from js  invoke nfcTransceive() " + code);
			Log.d(TAG, "nfcTransceive() called with: " + "code = [" + code + "]");

			// write mode
			try {
				// The tag is null if no intent since launch has carried one, or if the latest
				// intent had none.
				if (tagFromIntent == null) {
					showToast("设备与nfc卡连接断开，请重新连接...");
					return;
				}
				// Any exception from connecting or writing is caught here and turned into a
				// failure toast, so the script never receives an error.
				write(tagFromIntent, code);
			} catch (Exception e) {
				e.printStackTrace();
				showToast("写入数据失败，请重试...");
			}

		}
	}

	/**
	 * Uses JSONObject.quote to build a JS string literal, so the value ab"c becomes "ab\"c" inside
	 * resultCallBack(...). loadUrl on the WebView must run on the UI thread.
	 */
	public void sendInfoToJs(String str) {
		// quoted and escaped so the value cannot break out of the JS call
		mWebView.loadUrl("javascript:resultCallBack(" + JSONObject.quote(str) + ")");
	}

	/**
	 * Read the Tag
	 *
	 * @return a string
	 */
	private String read(Tag tag) throws IOException, FormatException {

		// Returns the whole serialized NDEF message, record headers included, decoded as UTF-8
		// rather than only the payload.
		if (tag != null) {
			Ndef ndef = Ndef.get(tag);
			ndef.connect();
			NdefMessage msg = ndef.getNdefMessage();

			byte[] data = msg.toByteArray();

			String str = new String(data, Charset.forName("UTF-8"));
			ndef.close();
			return str;
		} else {
			showToast("设备与nfc卡连接断开，请重新连接...");
			return null;
		}
	}

	/**
	 * Write to the tag
	 */
	private void write(Tag tag, String str) throws IOException, FormatException {
		if (tag != null) {
			// The tag's content is replaced by a message with a single record. The finally block
			// closes the connection even when the write throws, and the success toast appears only
			// after a write completes.
			NdefRecord[] records = {createRecord(str)};
			NdefMessage msg = new NdefMessage(records);
			Ndef ndef = Ndef.get(tag);
			ndef.connect();
			try {
				ndef.writeNdefMessage(msg);
			} finally {
				ndef.close();
			}
			showToast("写入数据成功！\n");
		} else {
			showToast("设备与nfc卡连接断开，请重新连接...");
		}
	}

	/**
	 * Delete the tag
	 */
	private void delete(Tag tag) throws IOException, FormatException {
		if (tag != null) {
			// The content is overwritten with one MIME record whose type, id and payload are all
			// empty.
			NdefRecord[] records = {new NdefRecord(NdefRecord.TNF_MIME_MEDIA, new byte[0], new byte[0], new byte[0])};
			NdefMessage msg = new NdefMessage(records);
			Ndef ndef = Ndef.get(tag);
			ndef.connect();
			ndef.writeNdefMessage(msg);
			ndef.close();
			showToast("删除数据成功！\n");
		} else {
			showToast("设备与nfc卡连接断开，请重新连接...");
		}
	}

	/**
	 * Method to create an NdefRecord
	 *
	 * @return the NdefRecord representation
	 */
	private NdefRecord createRecord(String text) throws UnsupportedEncodingException {
		String paylode = text;

		// getBytes() uses the platform default charset, which is UTF-8 on Android. The record gets
		// type "text/x-vCard" and an empty id.
		byte[] payload = paylode.getBytes();

		String mimeType = "text/x-vCard";
		return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, mimeType.getBytes(), new byte[0], payload);
	}

}
