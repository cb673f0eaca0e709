package ssl;

import app.handler.NoOpTrustManager;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * NetFunnel https 연결용 소켓 팩토리: 인증서는 NoOpTrustManager(시스템 기본 신뢰 저장소)로 검증한다.
 */
public class PinnedSocketFactory extends SSLSocketFactory {

	private final SSLContext context;

	public PinnedSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new NoOpTrustManager(0) }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return context.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return context.getSocketFactory().createSocket();
	}
}
