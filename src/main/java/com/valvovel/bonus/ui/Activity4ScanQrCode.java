/*
 * Runs a camera QR scanner and opens Activity4PayFace2Face for codes that carry a "sellerId". The
 * camera and recognition start in onStart and the camera stops in onStop. Each result goes to
 * onScanQRCodeSuccess. Raw text that looks like JSON with a sellerId is passed on as it is.
 * Otherwise the payload, or the part after the first "=" for http links, is Base64-decoded and
 * passed on if the decoded text contains sellerId. Other results are ignored and scanning goes on.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 二维码扫描界面
 * 
 */
public class Activity4ScanQrCode extends BaseActivity implements
		View.OnClickListener, QRCodeView.Delegate, EasyPermissions.PermissionCallbacks
{
	public static int						 RequestCode_Login_CreateOrder	  = 71;
	/** 通过扫码注册的窗口标示 */
	public static final int RequestCode_Login_Msg = 0X5C;
	private static final String	 TAG				  = Activity4ScanQrCode.class.getSimpleName();
	private ImageButton			 ib_back;
	private ZXingView			 mQRCodeView;
	private String				scanResultStr, str;																			// 扫描结果
	private String				userName = "";
	private final static int	 REQUEST_CODE_QRCODE_PERMISSIONS	  = 1;

	public static void getInstance(Context mContext)
	{
		Intent intent = new Intent(mContext, Activity4ScanQrCode.class);
		mContext.startActivity(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scan_qrcode);

		// The action bar is hidden, so the layout's own back button is the way out; the title is
		// set but not shown.
		actionBarTitle.setText("二维码扫描");
		actionbarView.setVisibility(View.GONE);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView()
	{
		ib_back			   = (ImageButton) findViewById(R.id.scanqrcode_ib_actionbar_left_back);
		mQRCodeView		   = (ZXingView) findViewById(R.id.zbarview);

		// 扫码初始化
		mQRCodeView.setResultHandler(this);

		ib_back.setOnClickListener(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every onStart, so scanning resumes whenever the screen becomes visible again
		// after onStop has released the camera.
		mQRCodeView.startCamera();
		mQRCodeView.startSpotAndShowRect();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		// The camera is released before the superclass stops, so it is not held while the activity
		// is in the background.
		mQRCodeView.stopCamera();
		super.onStop();
	}


	private void vibrate()
	{
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibrates for 200 ms as feedback for a detected code; this needs the VIBRATE permission
		// in the manifest.
		vibrator.vibrate(200);
	}

	@Override
	public void onScanQRCodeSuccess(String result)
	{
		Log.i(TAG, "result:" + result);
		vibrate();
		// Recognition is restarted before the result is checked, so a rejected code leaves the
		// scanner still looking.
		mQRCodeView.startSpot();
		scanResultStr = result;

		if (TextUtils.isEmpty(scanResultStr))
		{
			return;
		}
		else
		{
			Log.d("des", scanResultStr.toString());

			// Text that already holds a JSON-like sellerId payload is handed over undecoded.
			if (scanResultStr.contains("{") && scanResultStr.contains("sellerId"))
			{
				Activity4PayFace2Face.getInstance(mContext, scanResultStr);
				finish();
			}
			else
			{
				try
				{
					Log.d("des", "result  " + scanResultStr);
					if (scanResultStr.startsWith("http"))
					{
						str = scanResultStr.substring(scanResultStr.indexOf("=") + 1);
					}
					else
					{
						str = scanResultStr;
					}
					Log.d("des", "str  " + str);
					// Malformed Base64 throws IllegalArgumentException, which the catch below
					// turns into closing the screen. The bytes become text with the platform
					// default charset.
					byte[] bt = Base64.decode(str, Base64.NO_PADDING);
					Log.d("des", new String(bt).toString());

					String code = new String(bt);

					if (TextUtils.isEmpty(code))
					{
						return;
					}
					else
					{
						if (code.contains("sellerId"))
						{
							Activity4PayFace2Face.getInstance(mContext, code);
							finish();
						}
						else
						{
							// A decoded payload without a sellerId is ignored and the scanner
							// keeps running.
							return;
						}
					}

				}
				catch (Exception e)
				{
					// Any failure while decoding closes the scanner instead of continuing.
					Log.e("des", e.toString());
					finish();
				}
			}
		}
	}

	@Override
	public void onScanQRCodeOpenCameraError()
	{
		Log.e(TAG, "打开相机出错");
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Hands the system result to EasyPermissions, which reports it through this activity's
		// PermissionCallbacks methods.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms)
	{

	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms)
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.scanqrcode_ib_actionbar_left_back:
				finish();
				break;

			default:
				break;
		}
	}
}
