/*
 * Checks HTTPS host names by handing every check to the platform's default HostnameVerifier, so it
 * accepts exactly what that default accepts.
 */
package com.velrania.fm24call.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class CallHostnameVerifier implements HostnameVerifier
{
	CallHostnameVerifier()
	{
	}
	
	@Override
	public final boolean verify(final String hostName, final SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
	}
}
