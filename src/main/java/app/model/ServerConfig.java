/*
 * Holds one server entry and builds its base URL. getUrl first returns the static
 * AppConfig.cachedUrl if it is set, so the first URL built is reused by every entry. Otherwise it
 * picks the scheme, draws a paired random host and port from the CSV fields when no host is set,
 * and passes key and host to SecretAES.decrypt. It then adds a non-default port and a path, and
 * stores the result in that cache.
 */
package app.model;

import java.io.Serializable;
import java.util.Random;

import app.security.AppConfig;
import app.util.AppUtil;
import kr.co.rennovel.lib.util.SecretAES;

/**
 * 서버설정 항목 모델
 * 
 */
public final class ServerConfig implements Serializable {

  // 서버그룹
  public String group;

  public String id;

  // 서버키
  public String key;

  public String name;

  public String label2;

  public String note;

  public String status;

  public String type;

  public String description;

  // 기본호스트
  public String host;

  public String hosts;

  public String hostCount;

  public String port;

  public String ports;

  // 경로
  public String path;

  public String memo;

  // 스키마
  public String scheme;

  public String nfPage;

  public String nfAid;

  public String nfSid;

  public String univName;

  public String lang;

  public String locale;

  public String option;

  public int timeout;

  // hosts, ports를 Random Host 선정 시 사용하려면 hosts, ports 에서 각각 Split, respective index에 해당하는 값 사용
  public static String[] splitCsv(String param) {

    int pos = 0;
    int searchPos = 0;
    int count = 0;
    int index = 0;
    int end = 0;

    // The first pass only counts commas, so the array can be sized at count + 1.
    while (param.indexOf(",", searchPos) >= 0) {
      pos = param.indexOf(",", searchPos);
      searchPos = pos + 1;
      count++;
    }

    String[] csv = new String[count + 1];
    searchPos = 0;
    index = 0;

    while (param.indexOf(",", searchPos) >= 0) {
      pos = param.indexOf(",", searchPos);
      csv[index] = param.substring(searchPos, pos);
      searchPos = pos + 1;
      index++;
    }

    // With no comma the whole string is the only element; otherwise the text after the last comma
    // is the final element.
    if (count == 0) {
      csv[index] = param;
    } else {
      end = searchPos;
      csv[index] = param.substring(end);
    }

    return csv;
  }

  // URL을 가져옵니다
  public final String getUrl() {

    String url = AppConfig.cachedUrl;
    if (url != null) {
      return url;
    }

    StringBuffer sb = new StringBuffer();

    if (scheme != null && scheme.equalsIgnoreCase("https")) {
      sb.append("https://");
    } else {
      sb.append("http://");
    }

    // A random choice is made only while host is still null, and the chosen host and port are
    // written back into the fields.
    if (hosts != null && !"".equals(hosts) && host == null) {

      Random random = new Random();
      int numHosts = 0;

      if (hostCount != null) {
        numHosts = AppUtil.toInt(hostCount);
      }

      // If hostCount is null or gives no positive number, nothing is chosen and host stays as it
      // was.
      if (numHosts > 0) {

        // One index serves both lists so that host and port stay paired. nextInt(3) yields 0, 1 or
        // 2, so hostCount must not exceed the number of entries in hosts or in ports, and ports
        // must not be null.
        int randomNumber = random.nextInt(numHosts);
        String[] hostList = splitCsv(hosts);
        String[] portList = splitCsv(ports);

        if (hostList.length > 0) {
          host = hostList[randomNumber];
        }

        if (portList.length > 0) {
          port = portList[randomNumber];
        }
      }
    }

    try {
      // If decrypt throws, the stack trace is printed and host is appended unchanged.
      sb.append(SecretAES.decrypt(key, host));
    } catch (Exception e) {
      e.printStackTrace();
      sb.append(host);
    }

    // Ports 80 and 443 are left out for either scheme; any other non-null port, such as 8080, is
    // appended as :8080.
    if (port != null && !"80".equals(port) && !"443".equals(port)) {
      sb.append(":").append(port);
    }

    // The path is joined with one leading slash, so api becomes /api; an empty path or a bare
    // slash adds nothing.
    if (path != null && !"".equals(path) && !"/".equals(path)) {
      sb.append("/").append(path);
    }

    return AppConfig.cachedUrl = sb.toString();
  }

}
