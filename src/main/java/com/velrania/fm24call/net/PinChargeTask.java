/*
 * Sends a PIN change request in the background, built on AsyncTask. start takes the current and
 * new PIN, shows a progress dialog and executes the task. requestPinCharge runs on the worker
 * thread. It POSTs both PINs with the stored phone number and a fixed Type of 2, and keeps the
 * reply only if it parses as JSON. onPostExecute dismisses the dialog, then hands the reply to the
 * PinChargeCallback or shows a toast. On failure the listener is not called.
 */
package com.velrania.fm24call.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.velrania.fm24call.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class PinChargeTask extends AsyncTask
{
    /**
     * A single stateless verifier is shared by every connection made here.
     */
    private static final HostnameVerifier hostnameVerifier = new PinChargeHostnameVerifier();

	/**
	 * Set in start and used in onPostExecute only on success.
	 */
	private PinChargeCallback listener;
	private ProgressDialog progressDialog;
	
	private Activity activity;
	
	public PinChargeTask(Activity activity) {
		this.activity = activity;	
	}
	
    /**
     * Builds a POST-ready connection without opening it, attaching the custom verifier to HTTPS
     * URLs. Returns null instead of throwing on any error.
     */
    @SuppressLint("DefaultLocale")
	private static HttpURLConnection openConnection(final String strUrl, final String method)
    {
		HttpURLConnection connectionLocal = null;
		URL url = null;
		
		try
		{
			url = new URL(strUrl);
			if (url.getProtocol().toLowerCase().equals("https"))
			{
				final HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
				connectionLocal = conn;
				conn.setHostnameVerifier(hostnameVerifier);
			}
			else
			{
				connectionLocal = (HttpURLConnection)url.openConnection();
			}
			
			connectionLocal.setRequestMethod(method);
            connectionLocal.setRequestProperty("User-Agent",
                    "Opera/9.80 (Macintosh; Intel Mac OS X 10.7.0; U; en) Presto/2.9.168 Version/11.50");
            connectionLocal.setUseCaches(false);
            connectionLocal.setDoInput(true);
            // Enabling output lets getOutputStream succeed for the form body.
            connectionLocal.setDoOutput(true);
		}
		catch (final Exception e)
		{
			connectionLocal = null;
		}
		
		return connectionLocal;
    }
    
    /**
     * Runs on the worker thread with params[0] as the current PIN and params[1] as the new PIN, in
     * the order start passes them. Only slot 0 is ever filled, with the JSON reply text; slot 1 is
     * never assigned.
     */
    @SuppressLint("DefaultLocale")
	private String[] requestPinCharge(final String... params)
    {
    	HttpURLConnection	connection			= null;
    	OutputStream		outputStream		= null;
    	String				body				= null;
    	String				url					= null;
    	

    	String result			= "";

    	StringBuffer sb = new StringBuffer();
    	String strTemp;
    	BufferedReader reader;
        
    	SharedPreferences preferences = activity.getSharedPreferences("__CALL_PREF__", Activity.MODE_PRIVATE);
    	// Unlike the call tasks, no preference is checked for null before the request is sent.
    	String phoneNumber = preferences.getString("phoneNumber", null);
    	
    	String result_arr[] = new String[2];
    	
    	// Both PINs and the number are percent-encoded into ASCII form fields, so writing them
    	// with the default charset does not alter them.
    	body = "FromNumber=" + Uri.encode(phoneNumber) +
    		"&Type=" + "2" +
    		"&CurrentPIN=" + Uri.encode(params[0]) +
    		"&NewPIN=" + Uri.encode(params[1]);
    	
    	url = "https://call-api.example/zerobase/family/tao-socket.php";
    	connection = openConnection(url, "POST");
    	if (connection != null)
        {
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try
			{
				if (body != null && !body.equals(""))
				{
					outputStream = connection.getOutputStream();
					
					outputStream.write(body.getBytes());
					outputStream.flush();
				}
				
				// Any exception while writing or connecting returns the empty array, which leads
				// to the toast.
				connection.connect();
			}
			catch (final Exception e)
			{
				connection.disconnect();
				return result_arr;
			}
            
            try
            {
                int response = connection.getResponseCode();
                // A non-200 status leaves slot 0 null.
                if (response == HttpURLConnection.HTTP_OK)
                {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.defaultCharset()));
                    
                    boolean bFlag = false;
                    // Lines are trimmed and joined with newlines between them, never after the
                    // last one.
                    while ((strTemp = reader.readLine()) != null)
                    {
                        if (bFlag) sb.append("\n");
                        sb.append(strTemp.trim());
                        
                        bFlag = true;
                    }
                    
                    reader.close();

                    // Throws if the response is not valid JSON, leaving the result empty
                    new JSONObject(sb.toString());
                    
                    // Reached only after the JSON check passes, so slot 0 holds either valid JSON
                    // text or nothing.
                    result = sb.toString();
                    
                    result_arr[0] = result;
                    
                    // Logs the full reply under the soCall tag.
                    Log.d("soCall", "PinChargeManager::doInBackground::Result : " + result_arr[0]);
                }
            }
            catch (final Exception e)
            {
            }
            finally
            {
                // Disconnect always runs once the connection has been opened.
                connection.disconnect();
            }
        }

    	return result_arr;
    }
    
    /**
     * Must be called on the main thread, and only once per task instance, since AsyncTask allows a
     * single execute.
     */
    public final void start(final PinChargeCallback listener, final String currentPIN, final String newPIN)
    {
    	this.listener = listener;
    	
        this.progressDialog = ProgressDialog.show(this.activity,
        		this.activity.getString(R.string.app_name_full),
        		"PIN을 확인 중입니다.\n잠시만 기다려주세요.");
        this.progressDialog.show();
        this.execute(new String[]{currentPIN, newPIN});
    }

	@Override
	protected final Object doInBackground(final Object... params)
	{
		// The two-element String[] from start arrives here unchanged, so the cast succeeds.
		return this.requestPinCharge((String[])params);
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		String result_arr[] = (String[]) result;
		
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		

		this.progressDialog = null;
		
		// Success requires a non-empty slot 0. Every failure, whether network, status or parsing,
		// shows the same toast and skips the listener.
		if (result_arr[0] != null && !result_arr[0].equals(""))
		{
			this.listener.onSuccess(result_arr[0]);
		}
		else
		{
			Toast.makeText(this.activity.getApplicationContext(), "인터넷 연결을 확인 바랍니다.", Toast.LENGTH_SHORT).show();
		}
	}
	
}
