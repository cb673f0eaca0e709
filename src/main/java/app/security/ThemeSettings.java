/*
 * Holds shared client settings (dark mode, dialog theme, timeouts, retry count) and relative
 * endpoint paths, and builds full request URLs from them. For .zip and .xml paths on a server with
 * an id, buildUrl caches a base URL in AppConfig.serverUrl. That base takes a random host and port
 * pair from the server's list and decrypts the host with the server key. Other paths use
 * server.getUrl(). The login path gets its placeholders filled, and other non-file paths get the
 * semester session as query parameters. The result is wrapped with the server key, then gets lang,
 * device, an optional dark flag and a timestamp.
 */
package app.security;

import android.app.AlertDialog;

import java.util.Random;

import app.util.AppUtil;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import kr.co.rennovel.lib.util.SecretAES;

public abstract class ThemeSettings {
	
	public static boolean busy = false;
	
	public static boolean darkMode = false;
	
	public static int dialogTheme = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
	
	public static int retryCount = 0;
	
	public static String[] hostNames = {"","",""};
	
	public static int connectTimeout = 30;
	public static int readTimeout = 30;
	
	/**
	 * buildUrl replaces $id$ and $pwd$ with its first and second arguments, in that order.
	 */
	public static final String loginCheckUrl			    = "/m/d/l/loginCheck?id=$id$&pwd=$pwd$";
	public static final String logoutUrl	                = "/m/d/l/logout";

	
	public static final String deptCourseDetailUrl        = "/m/d/c/detail";
	public static final String deptCourseCheckUrl         = "/m/d/c/check";
	public static final String deptCourseSpareCheckUrl    = "/m/d/c/spareCheck";
	public static final String deptCourseOuterUrl         = "/m/d/c/outer";
	public static final String deptCourseTempListUrl      = "/m/d/c/tempList";
	
	public static final String profNoticeListUrl          = "/m/p/c/notice";
	/**
	 * Same path as the notice list entry above.
	 */
	public static final String profNoticeUrl              = "/m/p/c/notice";
	public static final String profLectPlanUrl            = "/m/p/c/lectPlan";
	public static final String profCourseDetailUrl        = "/m/p/c/detail";
	public static final String profBasketListUrl          = "/m/p/c/basketList";
	public static final String profBeldenixListUrl          = "/m/p/c/beldenixList";
	public static final String profTempListUrl            = "/m/p/c/tempList";
	public static final String profSpareListUrl           = "/m/p/c/spareList";
	public static final String profMainListUrl            = "/m/p/c/mainList";
	public static final String profTopButtonListUrl       = "/m/p/c/topButtonList";
	
	public static final String deptSubjectCheckUrl        = "/m/d/s/check";
	public static final String deptSubjectListUrl         = "/m/d/s/list";
	public static final String deptSubjectAddUrl          = "/m/d/s/add";
	public static final String deptSubjectDelUrl          = "/m/d/s/del";
	public static final String deptSubjectTimetableUrl    = "/m/d/s/timetable";
	public static final String profSubjectBasketListUrl   = "/m/p/s/basketList";
	public static final String profSubjectDetailUrl       = "/m/p/s/detail";
	public static final String profSubjectFastInputUrl    = "/m/p/s/fastInput";
	public static final String profSubjectBeldenixListUrl   = "/m/p/s/beldenixList";
	public static final String profSubjectReBeldenixUrl     = "/m/p/s/reBeldenix";
	public static final String profSubjectModifyBeldenixUrl = "/m/p/s/modifyBeldenix";
	public static final String profSubjectTimetableUrl    = "/m/p/s/timetable";
	
	public static final String deptBoardCheckUrl          = "/m/d/b/check";
	public static final String deptBoardListUrl           = "/m/d/b/list";
	public static final String deptBoardAddUrl            = "/m/d/b/add";
	public static final String deptBoardDelUrl            = "/m/d/b/del";
	public static final String deptBoardTimetableUrl      = "/m/d/b/timetable";
	public static final String profBoardDetailUrl         = "/m/p/b/detail";
	public static final String profBoardFastInputUrl      = "/m/p/b/fastInput";
	public static final String profBoardBeldenixListUrl     = "/m/p/b/beldenixList";
	public static final String profBoardReBeldenixUrl       = "/m/p/b/reBeldenix";
	public static final String profBoardModifyBeldenixUrl   = "/m/p/b/modifyBeldenix";
	public static final String profBoardTimetableUrl      = "/m/p/b/timetable";

	
	
    /**
     * The arguments are used only for the login path, where their count must equal the placeholder
     * count or an Exception is thrown.
     */
    public static String buildUrl(ServerConfig server, String message, Object... arguments) throws Exception {
        String target;
        StringBuffer hostHeader = new StringBuffer();
        if (message.contains(".zip") || message.contains(".xml")) {
        	
            if (server.id != null && !"".equals(server.id)) {
        		
                // The base URL is built once per process; later calls reuse the cached value
                // whatever server they pass.
                if (AppConfig.serverUrl == null) {
                    StringBuffer body = new StringBuffer();
                    
                    // "https" in any letter case gives https; anything else, null included, gives
                    // http.
                    if(server.scheme!=null&&server.scheme.equalsIgnoreCase("https")) {
                    	
                        body.append("https://");
                    	
                    } else {
                    	
                        body.append("http://");
                    }
                    
                    // A random pick happens only when a host list is set and no host has been
                    // chosen yet. The pick is written back into server, so later calls keep it.
                    if (server.hosts!=null && !"".equals(server.hosts) && server.host == null) {
                    	
                    	int hostCount = 0;
                    	
                        Random rand = new Random();
                    	
                    	String sHostCount = server.hostCount;// 호스트 개수
                    	
                    	if(sHostCount!=null) {
                    		
                        	// An unset count leaves hostCount at 0, which skips the random pick.
                        	hostCount = AppUtil.toInt(sHostCount);
                        	
                    	}
                    	
                    	if(hostCount>0) {
                    		
                            
                               // One index in [0, hostCount) picks both the host and the port, so
                               // they stay paired. Example: hosts "a,b,c", ports "80,8080,443" and
                               // index 1 give host b on port 8080.
                               int randomNumber = rand.nextInt(hostCount);
                               String[] hostArr = ServerConfig.splitCsv(server.hosts);
                             String[] portArr = ServerConfig.splitCsv(server.ports);
                             if (hostArr.length > 0) {

                                  server.host = hostArr[randomNumber];
                            
                             }                            
                             if (portArr.length > 0) {

                                  server.port = portArr[randomNumber];
                            
                             }                        		
                    	}
                    }
                    
					try {
                    	 
                    	// If decryption fails, the host is appended as stored.
                    	target = SecretAES.decrypt(server.key, server.host);
                    	 
                    	body.append(target);
                    } catch(Exception e) {
                    	e.printStackTrace();
                    	body.append(server.host);                    	
                    }
                    
                    // Null, 80 and 443 add no port suffix; 8080 adds ":8080".
                    if(server.port!=null&&!"80".equals(server.port) && !"443".equals(server.port)) {
                    	
                        body.append(":").append(server.port);
                    }
                    
                    body.append("/").append(server.id);
                    
                    AppConfig.serverUrl = body.toString();
                }

                hostHeader.append(AppConfig.serverUrl);
            } else {
            	
                hostHeader.append(server.getUrl());
            }
			target = message;
        } else {
            hostHeader.append(server.getUrl());
            target = message;

        } 

        String template = null;
            // Only the login path has a placeholder template.
            if(target.equals(ThemeSettings.loginCheckUrl)){
                template = "$id$,$pwd$";
            }
        if(template!=null) {
        	String[] templates = template.split(",");
        	// Example: login with ("u","p") fills u and p; a single argument throws "Parameter Not
        	// Match Error. [key:2][param:1]".
        	if(templates.length != arguments.length) {
        		throw new Exception("Parameter Not Match Error. [key:"+templates.length+"][param:"+arguments.length+"]");
        	}
        	
        	for(int i=0;i<templates.length;i++) {
        		// Appending "" turns each argument into text, so a null argument becomes "null".
        		target = target.replace(templates[i], arguments[i]+"");
        		
        	}
        } else {
            // File paths get no session parameters.
            if (!target.contains(".zip") && !target.contains(".xml")) {
            	
                // The session record is created empty if none exists, and any unset field is
                // appended as the text "null".
                SemesterInfoResponse mainSession = AppSession.getInstance().getSemesterInfo();
                
                StringBuffer variables = new StringBuffer();
                
                String[] forNames = new String[]{"year","term","id", "key","pid"};
                String[] forValues = new String[]{mainSession.year,
                		                          mainSession.term,
                		                          mainSession.id,
                		                          mainSession.key,
                		                          mainSession.pid};
                
                for(int i=0;i<forValues.length;i++) {
                	variables.append(forNames[i]).append("=").append(forValues[i]);
                	if(i<forValues.length-1) {
                		variables.append("&");
                	}
                }

                // Example: "/m/d/s/list" becomes
                // "/m/d/s/list?year=...&term=...&id=...&key=...&pid=...".
                target = target + (target.contains("?") ? "&" : "?") + variables.toString();
            }
        }

        hostHeader.append(target);
        target = hostHeader.toString();
        try {
            // The login URL goes through its own wrapper. If either wrapper throws, target keeps
            // the unwrapped URL.
            if(message.equals(ThemeSettings.loginCheckUrl)){
                target = AppUtil.wrapLoginUrl(server.key, hostHeader.toString());
            } else {
                target = AppUtil.wrapUrl(server.key, hostHeader.toString());
            }
        } catch(Exception e) {
            String lang = AppConfig.language;
            e.getMessage();
        }
        
        // The separator depends on whether the wrapped URL already has a query string.
        if(!target.contains("?")) {
        	target = target + "?";
        } else {
        	target = target + "&";
        }
        
        target = target + "lang="+AppConfig.language;
        target = target + "&device=android";
        
        if(darkMode) {
            target = target + "&dark=Y";
        }
        // The millisecond timestamp makes calls in different milliseconds produce different URLs.
        target = target + "&fake="+System.currentTimeMillis();
        return target;
    }
}
