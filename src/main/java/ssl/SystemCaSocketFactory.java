package ssl;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * NetFunnel https 연결용 소켓 팩토리. 받은 신뢰 저장소가 비어 있으면 시스템 기본 신뢰 인증서(CA)를 채워 쓴다:
 * 서버 인증서는 언제나 검증된다.
 */
public class SystemCaSocketFactory extends SSLSocketFactory {

	public SystemCaSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(withSystemCAs(truststore));
	}

	private static KeyStore withSystemCAs(KeyStore truststore) throws NoSuchAlgorithmException, KeyStoreException {
		if (truststore.size() > 0) {
			return truststore;
		}
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		int n = 0;
		for (TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				for (X509Certificate ca : ((X509TrustManager) tm).getAcceptedIssuers()) {
					truststore.setCertificateEntry("ca" + (n++), ca);
				}
			}
		}
		return truststore;
	}
}
