/*
 * Background thread with three behaviours chosen by mode: a once-per-second session-timeout
 * watcher, a GET request whose body is parsed into lectures, and a queue-server request built from
 * the client's static settings. Mode 1 and the default mode report back by sending message 0 to
 * the handler they hold, with the result or null as obj. Mode 0 posts the activity's
 * timeoutRunnable instead.
 */
package app.background;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.security.AppConfig;
import app.security.ThemeSettings;
import app.callback2.HttpUtil;
import app.callback2.NetFunnelClient;
import app.callback2.NetFunnelHandler;
import app.handler.MessageHandler;
import app.lecture.parse.LectureParser;
import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.main.MainActivity;

public final class WorkerThread extends Thread {
    public final int mode;
    public final Object context;
    public final Object data;

    /**
     * Used for mode 0 with a MainActivity, and for the default mode with the queue client in
     * context and its handler in data.
     */
    public WorkerThread(Object obj, Handler handler, int i) {
        mode = i;
        context = obj;
        data = handler;
    }

    /**
     * Always selects mode 1. The parser parameter is not stored; the URL goes in data and the
     * result handler in context.
     */
    public WorkerThread(LectureParser lectureParser, String str, MessageHandler messageHandler) {
        mode = 1;
        context = messageHandler;
        data = str;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) context;
                Handler handler = (Handler) data;
                while (true) {
                    try {
                        Thread.sleep(1000L);
                        // Elapsed time is the absolute difference between nowmsJNI() and
                        // startTime, in whole seconds. For example, a startTime of 10000 and a now
                        // of 70000 give 60, which reaches a timeout of 60.
                        if (Math.max(mainActivity.nowmsJNI() - mainActivity.startTime, mainActivity.startTime - mainActivity.nowmsJNI()) / 1000 >= AppConfig.timeout) {
                            handler.post(MainActivity.appActivity.timeoutRunnable);
                            // When timerThread is this thread, the interrupt makes the next sleep
                            // throw, which ends the loop; the field is then cleared.
                            mainActivity.timerThread.interrupt();
                            mainActivity.timerThread = null;
                        } else if (MainActivity.appActivity instanceof LoginActivity) {
                            mainActivity.timerThread.interrupt();
                            mainActivity.timerThread = null;
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            case 1:
                // Marks the shared busy flag before the fetch starts.
                ThemeSettings.busy = true;
                String str = (String) data;
                Object list = null;
                InputStream inputStream = null;
                try {
                    URL url = new URL(str);
                    // The "https:" prefix is matched case-sensitively; every other URL takes the
                    // plain HttpURLConnection branch, which also calls connect() explicitly.
                    if (str.startsWith("https:")) {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                        if (httpsURLConnection != null) {
                            try {
                                httpsURLConnection.setUseCaches(false);
                                httpsURLConnection.setDoInput(true);
                                httpsURLConnection.setRequestMethod("GET");
                                // Timeouts are configured in seconds and converted to
                                // milliseconds, so 10 becomes 10000.
                                httpsURLConnection.setReadTimeout(ThemeSettings.readTimeout * 1000);
                                httpsURLConnection.setConnectTimeout(ThemeSettings.connectTimeout * 1000);
                                int responseCode = httpsURLConnection.getResponseCode();
                                httpsURLConnection.getResponseMessage();
                                // Only a 200 response is parsed; any other code leaves list null,
                                // and that null is still sent to the handler.
                                if (responseCode == 200) {
                                    inputStream = httpsURLConnection.getInputStream();
                                    list = LectureParser.parseLectures(inputStream);
                                }
                            } catch (Throwable th) {
                                // On failure the stream and connection are released before the
                                // exception is rethrown to the outer catches.
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                httpsURLConnection.disconnect();
                                throw th;
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            httpsURLConnection.disconnect();
                        }
                    } else {
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        if (httpURLConnection != null) {
                            try {
                                httpURLConnection.setUseCaches(false);
                                httpURLConnection.setDoInput(true);
                                httpURLConnection.setRequestMethod("GET");
                                httpURLConnection.setReadTimeout(ThemeSettings.readTimeout * 1000);
                                httpURLConnection.setConnectTimeout(ThemeSettings.connectTimeout * 1000);
                                httpURLConnection.connect();
                                int responseCode = httpURLConnection.getResponseCode();
                                httpURLConnection.getResponseMessage();
                                if (responseCode == 200) {
                                    inputStream = httpURLConnection.getInputStream();
                                    list = LectureParser.parseLectures(inputStream);
                                }
                            } catch (Throwable th2) {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                httpURLConnection.disconnect();
                                throw th2;
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            httpURLConnection.disconnect();
                        }
                    }
                } catch (MalformedURLException e) {
                    // Each catch only reports or ignores the error, then execution falls through
                    // to the message send.
                    e.printStackTrace();
                } catch (IOException e2) {
                    LectureParser.class.getName().concat(" SocketTimeout ...");
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // the parsed result is still delivered when only closing or disconnecting failed
                MessageHandler messageHandler = (MessageHandler) context;
                messageHandler.sendMessage(messageHandler.obtainMessage(0, list));
                return;

            default:
                NetFunnelClient netFunnelClient = (NetFunnelClient) context;
                // The request uses opcode 5101 with the client's static host, service id and
                // action id. The user-data parameter is appended verbatim only when userDataYn is
                // exactly "Y" and the parameter is non-null.
                String url = NetFunnelClient.defaultHost + "/ts.wseq?opcode=5101&sid=" + NetFunnelClient.serviceId + "&aid=" + NetFunnelClient.actionId + (("Y".equals(NetFunnelClient.userDataYn) && NetFunnelClient.userDataParam != null) ? NetFunnelClient.userDataParam : "");

                Object response = null;
                try {
                    HttpUtil httpUtil = netFunnelClient.http;
                    // Any exception from the fetch or the parse leaves response null, and the
                    // handler still receives message 0.
                    response = NetFunnelClient.parseResponse(HttpUtil.fetch(url));
                } catch (Exception e5) {
                }
                NetFunnelHandler netFunnelHandler = (NetFunnelHandler) data;
                netFunnelHandler.sendMessage(netFunnelHandler.obtainMessage(0, response));
        }
    }
}
