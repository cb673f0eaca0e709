/*
 * Holds a server list result and looks up an entry by key. findServer reads the login domain from
 * the current session's semester info. When that domain is non-empty, an entry must match both key
 * and group; otherwise key alone decides. The first match in list order is returned, or null if
 * none matches.
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;

import app.security.AppSession;

/**
 * 서버리스트 결과 모델
 * 
 */
public final class ServerList extends BaseItem {

  public String name;

  public String noticeTitle;

  public String noticeUrl;

  public String stylePath;

  public String userId;

  public String filter;

  public String univSelectYn;

  public String enabled;

  // 서버리스트
  public final ArrayList servers;

  public ServerList() {
    // These defaults stand until the fields are filled in.
    this.filter = "none";
    this.enabled = "N";
    this.servers = new ArrayList();
  }

  public final ServerConfig findServer(String key) {

    ServerConfig config = null;
    AppSession.getInstance();
    String group = AppSession.getInstance().getSemesterInfo().loginDomain;
    Iterator it = servers.iterator();

    while (it.hasNext()) {
      config = (ServerConfig)it.next();
      if (group != null && !"".equals(group)) {
        if (config.key.equals(key) && config.group.equals(group)) {
          return config;
        }
      } else {
        if (config.key.equals(key)) {
          return config;
        }
      }
    }

    return null;
  }
}
