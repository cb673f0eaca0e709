/*
 * Runs one of four background jobs fixed by the constructor and recorded in mode: a course search
 * for the basket (0), core (1) or default (3) screen, or a resource download for the login screen
 * (2). For searches the constructor reads a one-character flag from config; "Y" sends the query to
 * queryByMode and anything else to the local database. onPostExecute then hands the list to the
 * adapter and sets the loading step. For the download, doInBackground rebuilds the resource
 * folder, and onPostExecute decrypts and loads four XML files into the shared AppConfig objects
 * before calling initNetFunnel.
 */
package app.basket;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.util.List;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;
import app.model.ServerConfig;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1Sub;
import kr.co.rennovel.common.activity.core.CoreActivityTab1Sub;
import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Sub;
import kr.co.rennovel.lib.util.SecretAES;

/**
 * 강좌 조회 및 대학 리소스 다운로드 백그라운드 Task
 */
public final class DataLoadTask extends AsyncTask {

  public final BaseActivity target;
  public final Serializable param;
  /**
   * Holds the "Y"/"N" search flag in modes 0, 1 and 3, but in mode 2 it holds the Toast made in
   * onPreExecute, so it is cast according to mode.
   */
  public Object status;
  /**
   * Chooses the branch in all three task methods; mode 3 falls to the default branches.
   */
  public final int mode;

  /**
   * 장바구니 액티비티를 위한 생성자
   */
  public DataLoadTask(BasketActivityTab1Sub _target, String _param) {
    mode = 0;
    target = _target;
    status = "N";
    param = _param;

    try {
      // The key is "outer_dbms" plus startIndex plus "_yn", and the flag is the character of its
      // value at endIndex. For example, startIndex 2, endIndex 1 and value "NYN" give "Y". Any
      // exception, such as a value too short, leaves "N" and so selects the local database.
      String value = AppConfig.searchConfig.getTextWithSuffix("outer_dbms" + _target.startIndex + "_yn", AppConfig.SUFFIX_BASKET);
      status = value.substring(_target.endIndex, _target.endIndex + 1);
    } catch (Exception e) {
      // Do nothing
    }
  }

  /**
   * 코어 액티비티를 위한 생성자
   */
  public DataLoadTask(CoreActivityTab1Sub _target, String _param) {
    mode = 1;
    target = _target;
    status = "N";
    param = _param;

    try {
      String value = AppConfig.searchConfig.getTextWithSuffix("outer_dbms" + _target.startIndex + "_yn", AppConfig.suffix);
      status = value.substring(_target.endIndex, _target.endIndex + 1);
    } catch (Exception e) {
      // Do nothing
    }
  }

  /**
   * 로그인 액티비티를 위한 생성자
   */
  public DataLoadTask(LoginActivity _target, ServerConfig _param) {
    // status stays null here; onPreExecute sets it to the Toast before the other task methods run.
    mode = 2;
    target = _target;
    param = _param;
  }

  /**
   * 수강신청 액티비티를 위한 생성자
   */
  public DataLoadTask(BeldenixActivityTab3Sub _target, String _param) {
    mode = 3;
    target = _target;
    status = "N";
    param = _param;

    try {
      String value = AppConfig.searchConfig.getTextWithSuffix("outer_dbms" + _target.startIndex + "_yn", AppConfig.SUFFIX_BELDENIX);
      status = value.substring(_target.endIndex, _target.endIndex + 1);
    } catch (Exception e) {
      // Do nothing
    }
  }

  @Override
  public final void onPreExecute() {
    switch (mode) {
      case 0:
        // Loading step 1 is shown only for an external ("Y") query with a null search parameter.
        if ("Y".equals(status) && (String) param == null) {
          ((BasketActivityTab1Sub) target).loadingView.showStep(1);
        }
        break;
      case 1:
        if ("Y".equals(status) && (String) param == null) {
          ((CoreActivityTab1Sub) target).loadingView.showStep(1);
        }
        break;
      case 2:
        // The toast is kept in status so onPostExecute can cancel it when loading ends.
        status = Toast.makeText(((LoginActivity) target).self, "대학 정보 다운을 시작합니다.", Toast.LENGTH_SHORT);
        ((Toast) status).show();
        break;
      default:
        if ("Y".equals(status) && (String) param == null) {
          ((BeldenixActivityTab3Sub) target).loadingView.showStep(1);
        }
        break;
    }
  }

  @Override
  public final Object doInBackground(Object[] params) {
    Object result = null; // 결과 객체

    switch (mode) {
      case 0: {
        BasketActivityTab1Sub t = (BasketActivityTab1Sub) target;

        // Joins the first character of tableCode with endIndex, so "K…" and 3 give "K3". An empty
        // tableCode makes substring throw.
        String dbCode = t.tableCode.substring(0, 1) + t.endIndex; // DB 검색용 대표 코드

        // "Y"일때는 외부 DBMS 조회
        if ("Y".equals(status)) {
          // The third argument to queryByMode differs per screen: "1" here, "0" for core and "2"
          // for the default screen.
          t.items = t.dbHelper.queryByMode((String) param, dbCode, "1", t.selectParam);
        } else {
          // Locally the table name is the code plus the basket suffix, and the database is opened
          // only around this one query.
          t.sqliteDb.open();
          t.items = t.sqliteDb.queryItems((String) param, dbCode + AppConfig.SUFFIX_BASKET, t.code);
          t.sqliteDb.close();
        }

        result = t.items;
        break;
      }
      case 1: {
        CoreActivityTab1Sub t = (CoreActivityTab1Sub) target;

        String dbCode = t.tableCode.substring(0, 1) + t.endIndex; // DB 검색용 대표 코드

        // "Y"일때는 외부 DBMS 조회
        if ("Y".equals(status)) {
          t.items = t.dataLoader.queryByMode((String) param, dbCode, "0", t.selectParam);
        } else {
          t.database.open();
          t.items = t.database.queryItems((String) param, dbCode + AppConfig.suffix, t.code);
          t.database.close();
        }

        result = t.items;
        break;
      }
      case 2: {
        LoginActivity t = (LoginActivity) target; // 대상 액티비티

        String resPath = t.getFilesDir().getAbsolutePath() + "/resource/";
        InputStream is = null;

        try {
          // 대학 코드 추출
          String univId = AppSession.getInstance().getSemesterInfo().appImageUrl;
          String urlStr = ThemeSettings.buildUrl((ServerConfig) param, univId); // 다운로드 URL

          // 파일 경로가 없으면 만들고, 있으면 삭제하고 새로 만듦
          File dir = new File(resPath);

          // Any earlier folder is deleted whole so no old files remain. It is then recreated and
          // seeded with the bundled assets before the download is written into it.
          if (dir.exists()) {
            AppUtil.deleteRecursive(dir);
          }

          dir.mkdirs();

          t.copyAssets(resPath, "");

          // 리소스 파일 다운로드
          URL url = new URL(urlStr);
          HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
          is = urlConnection.getInputStream();
          // saveStream writes the downloaded stream under resPath. The stream is closed here and
          // again in finally, which covers exits that skip this close.
          AppUtil.saveStream(is, resPath);
          try {
            is.close();
          } catch (IOException e) {
            // Do nothing
          }

          urlConnection.disconnect();
        } catch (Exception e) {
          File dir = new File(resPath);

          if (dir.exists()) {
            AppUtil.deleteRecursive(dir);
          }

          e.printStackTrace();
          return false; // 예외 발생 시 오류 처리
        } finally {
          try {
            if (is != null) {
              is.close();
            }
          } catch (Exception e) {
            // Do nothing
          }
        }
        return true; // 예외가 발생하지 않으면 성공
      }
      default: {
        BeldenixActivityTab3Sub t = (BeldenixActivityTab3Sub) target;

        String dbCode = t.tableCode.substring(0, 1) + t.endIndex; // DB 검색용 대표 코드

        // "Y"일때는 외부 DBMS 조회
        if ("Y".equals(status)) {
          t.items = t.dbManager.queryByMode((String) param, dbCode, "2", t.selectParam);
        } else {
          t.db.open();
          t.items = t.db.queryItems((String) param, dbCode + AppConfig.SUFFIX_BELDENIX, t.code);
          t.db.close();
        }

        result = t.items;
        break;
      }
    }

    return result;
  }

  @Override
  public final void onPostExecute(Object result) {
    switch (mode) {
      case 0: {
        List rItems = (List) result; // 조회된 결과
        BasketActivityTab1Sub t = (BasketActivityTab1Sub) target; // 대상 액티비티

        int index = AppUtil.visibilityFor(t.searchMode.code, t.endIndex, AppConfig.SUFFIX_BASKET);

        // The adapter is updated unless exactly one item came back and checkResult rejects it. An
        // empty list then shows step 2 and two or more items show step 0, while a rejected single
        // item leaves the adapter and loading view unchanged.
        if (rItems.size() != 1 || t.checkResult(rItems)) {
          t.adapter.setItems(rItems, index);

          if (rItems.size() <= 0) {
            t.loadingView.showStep(2);
          } else {
            t.loadingView.showStep(0);
          }
        }
        break;
      }
      case 1: {
        List rItems = (List) result; // 조회된 결과
        CoreActivityTab1Sub t = (CoreActivityTab1Sub) target; // 대상 액티비티

        int index = AppUtil.visibilityFor(t.searchMode.code, t.endIndex, AppConfig.suffix);

        if (rItems.size() != 1 || t.checkResult(rItems)) {
          t.adapter.setItems(rItems, index);

          if (rItems.size() <= 0) {
            t.loadingView.showStep(2);
          } else {
            t.loadingView.showStep(0);
          }
        }
        break;
      }
      case 2: {
        boolean isSuccess = (Boolean) result;
        ServerConfig option = ((ServerConfig) param);

        LoginActivity t = (LoginActivity) target; // 대상 액티비티

        if (isSuccess) {
          // dialogManager.mode becomes 2 after a successful download and 1 after a failed one.
          AppConfig.dialogManager.mode = 2;
          String resPath = t.getFilesDir().getAbsolutePath() + "/resource/"; // 리소스 경로

          File xmlFile, xmlFileTemp;
          File xmlFileE, xmlFileTempE;
          FileInputStream fis = null;
          FileInputStream fis2 = null;
          FileInputStream fis3 = null;
          FileInputStream fis4 = null;

          // If one of the three caught exceptions is thrown, the remaining decrypt, load and
          // delete steps are skipped without notice. The toast is still cancelled and
          // initNetFunnel is still called.
          try {
            xmlFile = new File(resPath + "images.xml");
            xmlFileTemp = new File(resPath + "messages.xml");
            xmlFileE = new File(resPath + "config.xml");
            xmlFileTempE = new File(resPath + "sqlite.xml");


            File xmlFileEnc = new File(resPath + "images_enc.xml");
            File xmlFileTempEnc = new File(resPath + "messages_enc.xml");
            File xmlFileEEnc = new File(resPath + "config_enc.xml");
            File xmlFileTempEEnc = new File(resPath + "sqlite_enc.xml");


            // Each downloaded XML name is passed to decryptFile with its _enc file and option.key.
            // The _enc files are the ones opened and parsed below.
            SecretAES.decryptFile(xmlFile,xmlFileEnc,option.key);
            SecretAES.decryptFile(xmlFileTemp,xmlFileTempEnc,option.key);
            SecretAES.decryptFile(xmlFileE,xmlFileEEnc,option.key);
            SecretAES.decryptFile(xmlFileTempE,xmlFileTempEEnc,option.key);


            // The four streams go, in order, to loadImages with dialogManager, loadMessages with
            // actionHandler, loadConfig with settings and loadSqlite with searchConfig.
            fis = new FileInputStream(xmlFileEnc);
            fis2 = new FileInputStream(xmlFileTempEnc);
            fis3 = new FileInputStream(xmlFileEEnc);
            fis4 = new FileInputStream(xmlFileTempEEnc);

            // 이미지, 메시지 설정 XML 띄움
            AppUtil.loadImages(fis, AppConfig.dialogManager, true); // 이미지 XML 파싱

            AppUtil.loadMessages(fis2, AppConfig.actionHandler, true); // 메시지 XML 파싱
            AppUtil.loadConfig(fis3,AppConfig.settings,true);
            AppUtil.loadSqlite(fis4,AppConfig.searchConfig,true);


            // Only the plain-named files are deleted after parsing; the _enc files stay in the
            // resource folder.
            if (xmlFile.exists()) {
              xmlFile.delete();
            }

            if (xmlFileTemp.exists()) {
              xmlFileTemp.delete();
            }
            if ( xmlFileE.exists()) {
              xmlFileE.delete();
            }
            if (xmlFileTempE.exists()) {
              xmlFileTempE.delete();
            }




            // loadConfigFile then runs for config, messages and sqlite with the same key; images
            // is not passed to it.
            t.loadConfigFile(true,"config",option.key);
            t.loadConfigFile(true,"messages",option.key);
            t.loadConfigFile(true,"sqlite",option.key);
          } catch (FileNotFoundException e) {
            // Do nothing
          } catch (IOException e) {
            // Do nothing
          } catch (InvalidKeyException e) {
            // Do nothing
          } finally {
            try {
              if (fis != null) {
                fis.close();
              }

              if (fis2 != null) {
                fis2.close();
              }
              if (fis3 != null) {
                fis3.close();
              }

              if (fis4 != null) {
                fis4.close();
              }

            } catch (IOException e) {
              // Do nothing
            }
          }

          ((Toast) status).cancel();
          t.initNetFunnel();
        } else {
          AppConfig.dialogManager.mode = 1;

          // Putting null for "resuniv" and "resdate" removes those keys, and commit writes the
          // change synchronously before the failure toast appears.
          SharedPreferences pref = t.getSharedPreferences("SaveResourceInfo", Context.MODE_PRIVATE);

          if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("resuniv", null);
            editor.putString("resdate", null);
            editor.commit();
          }

          ((Toast) status).cancel();
          Toast.makeText(t.self, "대학 정보 다운에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        }
        break;
      }
      default:
        List rItems = (List) result; // 조회된 결과
        BeldenixActivityTab3Sub t = (BeldenixActivityTab3Sub) target; // 대상 액티비티

        // Same index and adapter rules as the basket branch, using the default screen's suffix.
        int index = AppUtil.visibilityFor(t.searchMode.code, t.endIndex, AppConfig.SUFFIX_BELDENIX);

        if (rItems.size() != 1 || t.checkResult(rItems)) {
          t.adapter.setItems(rItems, index);

          if (rItems.size() <= 0) {
            t.loadingView.showStep(2);
          } else {
            t.loadingView.showStep(0);
          }
        }
        break;
    }
  }
}
