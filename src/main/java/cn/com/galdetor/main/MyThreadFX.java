/*
 * Polls a payment server on a background thread while an order is pending. Every 800 ms the loop
 * checks FXIptvPay.mIsOnPayOrderSuccess and, when it is set, handData asks the server for that
 * order's status over HTTP GET and reports success or failure back to FXIptvPay. readInputStream
 * turns a response body into a string for JSON parsing, and handPrice makes the same kind of
 * request to a price endpoint.
 */
package cn.com.galdetor.main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyThreadFX extends Thread{
	
	/**
	 * Clearing it stops the loop after the current sleep and check.
	 */
	public boolean mFlag = true;
	
	@Override
	public void run() {
		while (mFlag) {
			try {
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (FXIptvPay.mIsOnPayOrderSuccess) {
				handData();
			}
		}
	}
	
	/**
	 * Only a 200 response is parsed. Other codes, I/O errors and status values other than the two
	 * matched leave the payment state alone, so the next poll asks again while the flag stays set.
	 */
	public void handData() {
		/* 发送数据给服务器，查询用户是否支付成功 */
		System.out.println(" ----handData handDataUrlPath = ");
		String handDataUrlPath = "http://" + Main.NETROOT + "/androidgame_manage/gameData/getPayStatus?appPkgName="
				+ FXIptvPay.mPackageName + "&appOrderCode=" + FXIptvPay.mAppOrderCode;
		try {
			System.out.println(" ---- handDataUrlPath = " + handDataUrlPath);
			URL url = new URL(handDataUrlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(2000);
			System.out.println(" ---- handData() ---- conn.getResponseCode() = " + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				// 调用下面方法得到
				JSONObject jsonObject = JSON.parseObject(readInputStream(inputStream));
				String message = jsonObject.getString("status");
				System.out.println(" ---- message = " + message + " ---- ");
				if (message.equals("sucess")) {
					System.out.println(" ---- sucess ---- ");
					FXIptvPay.paySuccess();
				}
				else if (message.equals("failed")) {
					FXIptvPay.payFailed();
				}
			}
		} catch (MalformedURLException e) {
			System.out.println(" ----- MalformedURLException ----- e = " + e);
		} catch (IOException e) {
			System.out.println(" ----- IOException ---- e = " + e);
		}
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1 and decodes with the platform default
	 * charset. On any exception it returns a fixed fallback text instead of null.
	 */
	public static String readInputStream(InputStream inputStream) {
		ByteArrayOutputStream baos;
		String gbkString = null;

		try {
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}

			inputStream.close();
			baos.close();

			byte[] staff = baos.toByteArray();
			gbkString = new String(staff);
		} catch (Exception e) {
			e.printStackTrace();
			gbkString = "获取失败";
		}
		return gbkString;
	}
	
	/* 用服务器来控制价格 */
	public static void handPrice() {
		System.out.println(" ----handPrice handDataUrlPath = ");
		String handDataUrlPath = "http://" + Main.NETROOT + "/androidgame_manage/gameData/getPrice?appPkgName="
				+ FXIptvPay.mPackageName;
		try {
			System.out.println("handPrice ---- handDataUrlPath = " + handDataUrlPath);
			URL url = new URL(handDataUrlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(2000);
			System.out.println(" ---- handData() ---- conn.getResponseCode() = " + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				// 调用下面方法得到
				JSONObject jsonObject = JSON.parseObject(readInputStream(inputStream));
				String message = jsonObject.getString("result");
				System.out.println("handPrice ---- message = " + message + " ---- ");
				if (message.equals("sucess")) {
					System.out.println(" ---- sucess ---- ");
					FXIptvPay.paySuccess();
				}
			}
		} catch (MalformedURLException e) {
			System.out.println(" ----- MalformedURLException ----- e = " + e);
		} catch (IOException e) {
			System.out.println(" ----- IOException ---- e = " + e);
		}
	}

}
