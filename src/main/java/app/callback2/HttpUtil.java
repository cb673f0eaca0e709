package app.callback2;

import java.net.URI;
import java.security.KeyStore;

import ssl.SystemCaSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil
{
	public static HttpClient createHttpClient()
	{
		DefaultHttpClient ret;

		try
		{
			// A KeyStore must be loaded before use. Loading with null creates it empty.
			final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			final SSLSocketFactory sf = new SystemCaSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			final BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			final SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			final SingleClientConnManager clientConnManager = new SingleClientConnManager(params, registry);

			ret = new DefaultHttpClient(clientConnManager, params);
		}
		catch (final Exception e)
		{
			ret = new DefaultHttpClient();
		}

		return ret;
	}

	/**
	 * <p>[개요] GET 방식으로 url의 응답 본문을 문자열로 가져옴.
	 * "http://" 주소는 타임아웃 10초의 기본 클라이언트, 그 외는 https 클라이언트 사용</p>
	 * 
	 * @param url - http/https 프로토콜에 대한 주소. 내장된 DefaultHttpClient 객체에 전달
	 * @return 텍스트화된 웹페이지 단일 데이터
	 */
	public static String fetch(final String url) throws Exception
	{
		HttpClient httpClient = null;

		try
		{
			String result = new String();

			if (url.startsWith("http://"))
			{
				final HttpGet request = new HttpGet(url);
				// 1. 페이지 접속 객체 생성.
				// Http프로토콜에서의 액션은 GET/POST, HEAD, PUT, DELETE, OPTIONS, TRACE, CONNECT
				// 이 중 실생활에서는 일반적으로 GET과 POST 만을 사용.
				//  GET

				final BasicHttpParams httpParameters = new BasicHttpParams();
				// Both connect and read time out after 10 seconds on this branch only.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters, 10000);
				
				httpClient = new DefaultHttpClient(httpParameters);

				final HttpResponse response = httpClient.execute(request);
				// 2. 접속 실행
				final HttpEntity entity = response.getEntity();
				// 3. 내용물 얻기
				result = EntityUtils.toString(entity);
			}
			else
			{
				// https 접속 HttpClient 객체 생성
				httpClient = createHttpClient();

				final URI uri = new URI(url);

				// https 실제로 page 요청 //
				final HttpGet request = new HttpGet();
				request.setURI(uri);

				final HttpResponse httpResponse = httpClient.execute(request);
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
			return result;

		}
		finally
		{
			// httpClient stays null if the failure happens before a client exists, such as a null
			// url. Otherwise the connection manager is shut down on success and on every
			// exception.
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
				// ConnectTimeoutException이 catch더라도 여기로 오며, 리소스 닫기 코드가 실행됨.
			}
		}

	}

}
