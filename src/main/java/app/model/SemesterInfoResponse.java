package app.model;

/**
 * 로그인 응답 (세션 정보)
 */
public final class SemesterInfoResponse extends BaseItem {
  public String id;
  public String year;
  public String term;
  public String name;
  public String key;
  public String info;
  public String stdInfo;
  public String tryCnt;
  public String menuType;
  public String profType;
  public String sbjtType;
  public String hakgwaType;
  public String appImageInfo;
  public String appImageUrl;
  public String studHakgwa;
  public String studProf;
  public String pid;
  public String nid;
  public String mainType;
  public String sqliteInfo;
  public String sqliteUrl;
  public String mainHybridType;
  public String configType;
  public String messagesType;
  public String sqliteType;
  public String univNm;

  // 로그인 후 앱이 채우는 값 (ResultHolder): success = 로그인 상태, univ = 학교 키(ServerConfig.key)
  public boolean success;
  public String univ;
  public String encryptedId;
  public String encryptedPwd;
  public String loginDomain;
  public String failCount;
  public boolean univChanged;

  // 앱 상태
  public boolean forceReload;
  public boolean active = true;
  // 서버 시간 표시 (로그인한 세션이면 켜짐; TimeDisplayUpdater 가 읽는다)
  public boolean timeCheckEnabled = true;
  // 학기 구분 (로그인 응답에 없음, 쓰는 곳: CallbackHolder 의 캐시 키)
  public String semester;
}
