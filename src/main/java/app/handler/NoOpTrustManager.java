/*
 * Checks certificate chains against the platform's default trust store. Both check methods reject
 * a null or empty chain first. They then pass the chain and auth type to the first
 * X509TrustManager from a TrustManagerFactory initialised with a null KeyStore, and a new factory
 * is built on each check.
 */
package app.handler;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 시스템 기본 신뢰 저장소로 인증서를 검증하는 클래스
 */
public final class NoOpTrustManager implements X509TrustManager {

  public final int mode;

  public NoOpTrustManager(int mode) {
    this.mode = mode;
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    switch (mode) {
    case 0:
      return null;
    case 1:
      return null;
    case 2:
      return null;
    case 3:
      return null;
    case 4:
      return null;
    case 5:
      return null;
    default:
      return null;
    }
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
    // This test runs before any factory is built, so such input fails with this message rather
    // than reaching the default manager.
    if (certs == null || certs.length == 0) {
      throw new CertificateException("Empty certificate chain");
    }
    defaultTrustManager().checkServerTrusted(certs, authType);
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
    if (certs == null || certs.length == 0) {
      throw new CertificateException("Empty certificate chain");
    }
    defaultTrustManager().checkClientTrusted(certs, authType);
  }

  // 시스템 기본 X509TrustManager를 가져옵니다
  private static X509TrustManager defaultTrustManager() throws CertificateException {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore tells the factory to load the platform's default trust anchors for the
      // default algorithm.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      // Factory or keystore failures are wrapped so that callers only ever see
      // CertificateException, the one checked exception the interface allows.
      throw new CertificateException(e);
    }
    // Reached only when the factory offers no X509TrustManager at all.
    throw new CertificateException("No default X509TrustManager");
  }

  private final void ignoreCheck1(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck2(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck3(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck4(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck5(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck6(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck7(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck8(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck9(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck10(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck11(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck12(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck13(X509Certificate[] certs, String authType) {
  }

  private final void ignoreCheck14(X509Certificate[] certs, String authType) {
  }
}
